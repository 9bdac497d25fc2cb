/*
 * Turns telephony call-state callbacks into LockerWindowHelper's inCallFlag. lastState keeps the
 * previous state, so each callback is judged as a transition rather than as a single state.
 */
package com.daldania.window.phone;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.daldania.basecommon.utils.CommonLog;
import com.daldania.window.LockerWindowHelper;

public class LockerPhoneStateListener extends PhoneStateListener {

    /**
     * Starts idle, so the first ringing or off-hook callback counts as a call beginning.
     */
    public int lastState = TelephonyManager.CALL_STATE_IDLE;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // Incoming, answered and dialled calls all set the flag true. A transition that matches no
        // branch, such as off-hook to ringing for a waiting call, changes neither the flag nor
        // lastState.
        if(lastState == TelephonyManager.CALL_STATE_IDLE && state == TelephonyManager.CALL_STATE_RINGING) {
            //来电
            CommonLog.logDebug(LockerPhoneStateListener.class.getSimpleName(), "LockerPhoneStateListener -> 来电");
            LockerWindowHelper.getInstance().setInCall(true);
            lastState = state;
            return;
        }else if(lastState == TelephonyManager.CALL_STATE_RINGING && state == TelephonyManager.CALL_STATE_OFFHOOK) {
            //接听
            CommonLog.logDebug(LockerPhoneStateListener.class.getSimpleName(), "LockerPhoneStateListener -> 接听");
            LockerWindowHelper.getInstance().setInCall(true);
            lastState = state;
            return;
        } else if(lastState == TelephonyManager.CALL_STATE_IDLE && state == TelephonyManager.CALL_STATE_OFFHOOK) {
            //拨打
            CommonLog.logDebug(LockerPhoneStateListener.class.getSimpleName(), "LockerPhoneStateListener -> 拨打");
            LockerWindowHelper.getInstance().setInCall(true);
            lastState = state;
            return;
        } else if(lastState != TelephonyManager.CALL_STATE_IDLE && state == TelephonyManager.CALL_STATE_IDLE) {
            //挂断，如果接听前一定还是有来电状态
            CommonLog.logDebug(LockerPhoneStateListener.class.getSimpleName(), "LockerPhoneStateListener -> 挂断");
            // Any non-idle to idle change clears the flag, so a missed or rejected call (ringing
            // to idle) ends it just as a hang-up does.
            LockerWindowHelper.getInstance().setInCall(false);
            lastState = state;
            return;
        }
    }
}
