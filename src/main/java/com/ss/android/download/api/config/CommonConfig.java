package com.ss.android.download.api.config;

/** Common settings of the ad download layer. */
public interface CommonConfig {

}
