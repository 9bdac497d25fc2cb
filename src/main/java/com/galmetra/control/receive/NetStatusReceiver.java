package com.galmetra.control.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galmetra.control.BusProvider;
import com.galmetra.event.NetEvent;

/** Registered by MainActivity for CONNECTIVITY_CHANGE: tells the screens through the bus. */
public class NetStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BusProvider.post(new NetEvent());
    }
}
