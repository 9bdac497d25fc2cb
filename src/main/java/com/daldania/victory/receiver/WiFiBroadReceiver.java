/*
 * Forwards every broadcast it receives to VitroHelper.dispatchAction, wrapping the context and
 * intent in a VitroInfo tagged with 200.
 */
package com.daldania.victory.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daldania.victory.model.VitroInfo;
import com.daldania.victory.vitro.VitroHelper;

public class WiFiBroadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VitroHelper.dispatchAction(new VitroInfo(context, intent, 200));
    }
}
