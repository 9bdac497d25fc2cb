package com.galmetra.control.receive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.galmetra.StartPath;
import com.galmetra.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The phone's connectivity broadcasts reach the home screen: offline shows the no-network view, online hides it. */
@RunWith(RobolectricTestRunner.class)
public class NetStatusReceiverTest {

    @Test
    public void homeScreenShowsTheNoNetworkViewWhileOffline() throws Exception {
        StartPath.pointAtServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View netEmpty = main.mainFragment.layout_net_empty;
        assertEquals(View.GONE, netEmpty.getVisibility());

        connect(false);
        assertEquals(View.VISIBLE, netEmpty.getVisibility());
        connect(true);
        assertEquals(View.GONE, netEmpty.getVisibility());
    }

    private static void connect(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected
                        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }
}
