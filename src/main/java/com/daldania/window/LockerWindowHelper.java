/*
 * Keeps process-wide call flags for the locker window in one shared instance.
 * registerPhoneListener attaches the static LockerPhoneStateListener to the telephony service, and
 * that listener writes inCallFlag through setInCall, which isInCall reads back. The separate
 * calling flag is written by setCalling and read by isCalling, which lets it expire after two
 * minutes.
 */
package com.daldania.window;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.content.PermissionChecker;

import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.lock.utils.SystemHelper;
import com.daldania.window.phone.LockerPhoneStateListener;

import java.util.concurrent.TimeUnit;

public class LockerWindowHelper {

    public static final int STATE_IDLE = 0;//空闲状态
    public static final int STATE_RINGING = 1;//响铃状态
    /**
     * Two minutes (120000 ms), measured from the last setCalling(true).
     */
    public static final long CALL_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(2);

    public final static LockerPhoneStateListener phoneStateListener = new LockerPhoneStateListener();

    public boolean calling;
    public boolean inCallFlag;
    public long callStartTime;

    public static LockerWindowHelper getInstance() {
        return LockerWindowHelper.Holder.getInstance();
    }

    public void registerPhoneListener() {
        // Registers only in the main process, and only once the application object exists.
        if (!SystemHelper.isMainProcess() || BaseCommonUtil.getApplication() == null) {
            return;
        }
        // 未授权, 返回
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M &&
                PermissionChecker.checkSelfPermission(BaseCommonUtil.getApplication(), Manifest.permission.READ_PHONE_STATE) != PermissionChecker.PERMISSION_GRANTED) {
            return;
        }
        // On SDK levels below M, the method has already returned if READ_PHONE_STATE is not
        // granted; failures while getting the service or registering are logged by message and
        // otherwise ignored.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) BaseCommonUtil.getApplication().
                    getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            CommonLog.logError(e.getMessage());
        }
    }

    public boolean isCalling() {
        // Clears the flag when it is at least two minutes old, or when the stored start lies in
        // the future after a clock change; e.g. set at t=1000 and checked at t=121000 gives 120000
        // >= 120000, so false.
        if (System.currentTimeMillis() - callStartTime >= CALL_TIMEOUT_MILLIS
                || callStartTime > System.currentTimeMillis()) {
            calling = false;
            callStartTime = 0;
        }
        return calling;
    }

    public boolean isInCall() {
        CommonLog.logError("当前的电话状态：" + inCallFlag);
        return inCallFlag;
    }

    private LockerWindowHelper() {

    }


    public void setCalling(boolean isCalling) {
        if (isCalling) {
            // Only true restamps the start time; false leaves the old stamp, which isCalling then
            // ignores because calling is already false.
            callStartTime = System.currentTimeMillis();
        }
        calling = isCalling;
    }

    /**
     * 设置当前是否来电状态
     *
     * @param inCallFlag TRUE:来电 FALSE:挂断
     */
    public void setInCall(boolean inCallFlag) {
        this.inCallFlag = inCallFlag;
    }

    public static class Holder {
        /**
         * Built when Holder is first initialised, on the first getInstance call.
         */
        public static final LockerWindowHelper INSTANCE = new LockerWindowHelper();

        public static LockerWindowHelper getInstance() {
            return INSTANCE;
        }
    }
}
