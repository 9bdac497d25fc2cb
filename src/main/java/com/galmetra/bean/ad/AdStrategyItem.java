package com.galmetra.bean.ad;

/** One entry of the ad strategy. */
public class AdStrategyItem {
    public AdPosition adPosition;
}
