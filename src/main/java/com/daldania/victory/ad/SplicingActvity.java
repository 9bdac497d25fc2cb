package com.daldania.victory.ad;

import android.app.Application;
import android.content.Intent;

import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.lock.manager.BackEngine;

/** The splice screen for the other positions, started from the background with the application context. */
public class SplicingActvity extends SplicingActvity2 {

    public static void start(int position, int style, int adType) {
        Application application = BaseCommonUtil.getApplication();
        Intent intent = new Intent(application, SplicingActvity.class);
        intent.putExtra("postion", position);
        intent.putExtra("style", style);
        intent.putExtra("ad_type", adType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        BackEngine.getListener().startActivity(application, intent);
    }
}
