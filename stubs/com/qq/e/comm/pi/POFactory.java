// Stand-in for the GDT (Tencent ads) plug-in factory of express-view cores.
package com.qq.e.comm.pi;

import android.content.Context;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.json.JSONObject;

import java.util.HashMap;

public interface POFactory {
    NEADVI getNativeExpressADView(NEADI neadi, Context context, NativeExpressADView view, ADSize size, String appId, String posId, JSONObject json, HashMap<String, Object> extra);
}
