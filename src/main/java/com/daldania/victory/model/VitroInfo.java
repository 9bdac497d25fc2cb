/*
 * Bundles the context, an optional activity or intent, and a type number handed to vitro code.
 */
package com.daldania.victory.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.daldania.basecommon.utils.BaseCommonUtil;

/**
 * vitro的activity 上下文参数构造
 **/
public class VitroInfo {
    public Activity activity;
    public Context context;
    public Intent intent;
    public int type;

    /**
     * The activity also becomes the context, so context is set even when only an activity is
     * given.
     */
    public VitroInfo(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
        this.context  = activity;
    }

    /**
     * Falls back to the application context from BaseCommonUtil; activity and intent stay null.
     */
    public VitroInfo(int type) {
        this.context =  BaseCommonUtil.getApplication();
        this.type = type;
    }

    public VitroInfo(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public VitroInfo(Context context, Intent intent, int type) {
        this.context = context;
        this.intent = intent;
        this.type = type;
    }

}
