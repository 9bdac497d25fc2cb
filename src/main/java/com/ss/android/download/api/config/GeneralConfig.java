package com.ss.android.download.api.config;

/** General settings of the ad download layer. */
public interface GeneralConfig {

}
