/*
 * Keeps one process-wide instance, reached through getInstance, which can hold a loading dialog
 * and the time it was shown. show, dismiss and reset have empty bodies. isShowing tolerates a null
 * dialog, but setTimedOut needs dialog to be assigned first.
 */
package com.daldania.ad.dialog;

import android.os.SystemClock;

public class AdvLoadDialogManager {

    public AdvLoadDialog dialog;
    public long lastShownAt;


    public static AdvLoadDialogManager getInstance() {
        // Holder's static field is created when Holder is first loaded, which happens on the first
        // getInstance call.
        return AdvLoadDialogManager.Holder.INSTANCE;
    }

    private void recordElapsedRealtime() {
        SystemClock.elapsedRealtime();
    }

    public void show (Object data, String message) {

    }

    public void dismiss () {

    }

    public void setTimedOut(boolean timedOut) {
        dialog.setTimedOut(timedOut);
    }

    public void reset () {

    }

    public boolean isShowing() {
        return dialog != null && dialog.isDialogShowing();
    }

    public static class Holder {
        public static AdvLoadDialogManager INSTANCE = new AdvLoadDialogManager();
    }
}
