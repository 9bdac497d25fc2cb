/*
 * Singleton, created when the nested Holder class first initialises, whose postEvent broadcasts an
 * EventMessage with code 1006 via EventBusUtils.
 */
package com.daldania.victory.manager;

import com.daldania.basecommon.model.EventMessage;
import com.daldania.basecommon.utils.EventBusUtils;

public class VcManager {

    public static class Holder {
        public static VcManager instance = new VcManager();
    }

    public static VcManager getInstance() {
        return Holder.instance;
    }

    public void postEvent() {
        EventBusUtils.postEvent(new EventMessage(1006));
    }

}
