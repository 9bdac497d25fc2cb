package com.anythink.core.api;

/** The reward a network gives for a rewarded ad. */
public class ATRewardInfo {
}
