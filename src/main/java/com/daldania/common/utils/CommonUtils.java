package com.daldania.common.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.daldania.basecommon.utils.BaseCommonUtil;

public class CommonUtils {

    public static final String DEFAULT_CHANNEL = "default";

    /** The install channel: the manifest's UMENG_CHANNEL meta-data, else "default". */
    public static String getChannelId() {
        try {
            ApplicationInfo info = BaseCommonUtil.getApplication().getPackageManager()
                    .getApplicationInfo(BaseCommonUtil.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String channel = metaData == null ? null : metaData.getString("UMENG_CHANNEL");
            return channel == null || channel.isEmpty() ? DEFAULT_CHANNEL : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }
}
