/*
 * Wraps the Retrofit service in a singleton: requestHkInfo puts the position into a query map and
 * hands the resulting Observable, with the context, the position and the listener, to the
 * inherited doRequest.
 */
package com.daldania.victory.network;

import android.content.Context;

import com.daldania.network.listener.OnServerResponseListener;
import com.daldania.network.request.BaseNetRequst;
import com.daldania.victory.model.HkInfo;

import java.util.HashMap;
import java.util.Map;

public class VictoryRequest extends BaseNetRequst {
    /**
     * Field initializers run after the superclass constructor, so the inherited retrofit must
     * already be set by then.
     */
    public VictoryRequestService service = retrofit.create(VictoryRequestService.class);

    public static VictoryRequest getInstance() {
        return Holder.instance;
    }

    public static class Holder {
        public static VictoryRequest instance = new VictoryRequest();
    }

    public void requestHkInfo(Context context, int position, OnServerResponseListener<HkInfo> listener) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("position", position);
            doRequest(service.getModuleConfig(map), context, 0, position, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
