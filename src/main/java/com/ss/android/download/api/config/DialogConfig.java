package com.ss.android.download.api.config;

/** Dialogs the ad download layer shows. */
public interface DialogConfig {

}
