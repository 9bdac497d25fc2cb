/*
 * Re-runs its owner's requestId with its stored type and appId whenever the observed provider URI
 * changes, keeping the cached value current.
 */
package com.velbeno.kuaishou.addfp.vivo.cache;

import android.database.ContentObserver;

public final class VivoIdObserver extends ContentObserver {

    public int type;
    public String appId;
    public VivoIdHelper owner;

    public VivoIdObserver(VivoIdHelper vivoIdHelper, int type, String appId) {
        // With no Handler, onChange runs directly on the thread that delivers the notification.
        super(null);
        this.owner = vivoIdHelper;
        this.type = type;
        this.appId = appId;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (this.owner != null) {
            this.owner.requestId(this.type, this.appId);
        }
    }
}
