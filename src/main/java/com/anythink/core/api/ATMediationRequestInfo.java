package com.anythink.core.api;

/** The host's own request details for a mediation request. */
public class ATMediationRequestInfo {
}
