package com.ss.android.download.api.config;

/** Event listeners of the ad download layer. */
public interface EventListenerConfig {

}
