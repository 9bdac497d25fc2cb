package com.daldania.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.daldania.ad.LuBanAdSDK;
import com.daldania.ad.helper.AdEventHepler;
import com.daldania.basecommon.track.CommonTracking;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.common.interceptor.CommonInterceptor;
import com.daldania.common.interceptor.CommonLogInterceptor;
import com.daldania.network.NetConfig;
import com.daldania.network.request.RequestHelper;
import com.galmetra.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Interceptor;

/** Job 1: the app's start (App extends CommonApplication) sets up the modules, the ad SDKs and the network layer. */
@RunWith(RobolectricTestRunner.class)
public class CommonApplicationTest {

    @Test
    public void appStartInitialisesModulesSdksAndNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertSame(app, BaseCommonUtil.getApplication());
        assertEquals("http://h.example/", NetConfig.getUrl());
        java.util.List<Interceptor> interceptors = RequestHelper.getInstance().okHttpsCacheClient().interceptors();
        assertTrue(interceptors.stream().anyMatch(i -> i instanceof CommonInterceptor));
        assertTrue(interceptors.stream().anyMatch(i -> i instanceof CommonLogInterceptor));
        assertEquals(500, RequestHelper.getInstance().okHttpsCacheClient().connectTimeoutMillis());
        assertEquals("3", LuBanAdSDK.appKey);
        assertNotNull(AdEventHepler.eventChangeListener);
        assertNotNull(AdEventHepler.adErrorListener);
        assertNotNull(AdEventHepler.adRequestListener);
        assertSame(((CommonApplication) app).umengEvent, CommonTracking.umengEventListener);
    }
}
