package com.ss.android.download.api.config;

/** Notifications of the ad download layer. */
public interface NotificationConfig {

}
