package com.ss.android.download.api.config;

/** Resume settings of the ad download layer. */
public interface ResumeConfig {

}
