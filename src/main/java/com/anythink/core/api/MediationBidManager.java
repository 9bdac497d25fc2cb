package com.anythink.core.api;

/** The host's bid manager, handed to BidCache. */
public interface MediationBidManager {
}
