/*
 * Shows one full-screen overlay window through the WindowManager obtained from the application
 * context, and removes it again. show uses the caller's view as the window root when isLock is
 * true; otherwise it places the view inside the float_window layout according to gravity. The
 * window view is recorded in viewList, and isShowing turns away further show calls until dismiss
 * removes every recorded view. checkPermission reports whether overlays may be drawn, and
 * requestPermission opens the system settings page for that permission. show and dismiss are
 * synchronized on the singleton.
 */
package com.daldania.basecommon.manager;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.daldania.basecommon.databinding.FloatWindowBinding;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.CommonLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FloatWindow {

    /**
     * Passed to startActivityForResult so the activity can recognise the result from the overlay
     * settings screen.
     */
    public static final int OVERLAY_REQUEST_CODE = 10098;
    public List<View> viewList = new ArrayList<>();
    /**
     * Set before the window is added, and reset by dismiss, or by show when it fails before
     * anything was recorded.
     */
    public boolean isShowing = false;
    public static class Holder {
        public static FloatWindow INSTANCE = new FloatWindow();
    }

    public static FloatWindow getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void show(View contentView,boolean isLock,int gravity) {
        try {
            // Repeat calls are ignored while a window is up, even if they bring different content.
            if(isShowing){
                return;
            }
            isShowing = true;
            CommonLog.logError("========展示=====isLock==="+isLock);
            Context mContext = BaseCommonUtil.getApplication().getApplicationContext();
            WindowManager mWm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            View windowView = contentView;
            if(!isLock) {
                FloatWindowBinding binding = FloatWindowBinding.inflate(LayoutInflater.from(mContext));
                // TOP puts the content in frameContent2 with viewBottom shown below it; BOTTOM
                // mirrors that with viewTop; CENTER uses frameContent with both spacers. Any other
                // gravity adds contentView nowhere, so the wrapper appears with the layout's
                // default visibility.
                if(gravity == Gravity.TOP){
                    binding.viewTop.setVisibility(View.GONE);
                    binding.viewBottom.setVisibility(View.VISIBLE);
                    binding.frameContent.setVisibility(View.GONE);
                    binding.frameContent2.setVisibility(View.VISIBLE);
                    // addView throws IllegalStateException if contentView already has a parent;
                    // the catch below handles it.
                    binding.frameContent2.addView(contentView);
                }else if(gravity == Gravity.BOTTOM){
                    binding.viewTop.setVisibility(View.VISIBLE);
                    binding.viewBottom.setVisibility(View.GONE);
                    binding.frameContent.setVisibility(View.GONE);
                    binding.frameContent2.setVisibility(View.VISIBLE);
                    binding.frameContent2.addView(contentView);
                }else if(gravity == Gravity.CENTER){
                    binding.viewTop.setVisibility(View.VISIBLE);
                    binding.viewBottom.setVisibility(View.VISIBLE);
                    binding.frameContent.setVisibility(View.VISIBLE);
                    binding.frameContent2.setVisibility(View.GONE);
                    binding.frameContent.addView(contentView);
                }
                windowView = binding.getRoot();
            }

            WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
            mParams.packageName = mContext.getPackageName();
            mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Without FLAG_NOT_FOCUSABLE or FLAG_NOT_TOUCHABLE, this full-screen window takes
            // focus and every touch on the screen.
            mParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // TYPE_APPLICATION_OVERLAY is required from API 26; older releases use
            // TYPE_SYSTEM_ALERT. Both need the overlay permission.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            mParams.gravity = Gravity.CENTER;
            mParams.format = PixelFormat.TRANSLUCENT;
            // Lets the root take focus in touch mode, so it can receive key events.
            windowView.setFocusableInTouchMode(true);
            CommonLog.logError("通用打印","========展示=====addView==="+windowView);
            // Recorded before addView. If addView then throws, the view stays in the list and
            // isShowing stays true, and the next dismiss tries to remove it inside its own catch.
            viewList.add(windowView);
            mWm.addView(windowView, mParams);
        }catch (Exception e){
            e.printStackTrace();
            // Reset only when the failure came before anything was recorded.
            if (viewList.isEmpty()) {
                isShowing = false;
            }
        }

    }

    public synchronized void dismiss() {
        try {
            WindowManager mWm = (WindowManager) BaseCommonUtil.getApplication().getSystemService(Context.WINDOW_SERVICE);
            // On a thread without a Looper nothing is removed, so the views stay and isShowing
            // stays true.
            if (Looper.myLooper() == null) {
                return;
            }
            if (mWm != null) {
                if (viewList != null && viewList.size() > 0) {
                    Iterator<View> iterator = viewList.iterator();
                    while (iterator.hasNext()) {
                        View windowView = iterator.next();
                        if (windowView != null) {
                            try {
                                mWm.removeView(windowView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The view is dropped from the list even if removeView failed, so the list
                        // always ends empty.
                        iterator.remove();
                    }
                    isShowing = false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * On API 23 and above the framework check is used; older releases go through app-ops via
     * checkOp.
     */
    public boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            return checkOp(context, 24); // AppOpsManager.OP_SYSTEM_ALERT_WINDOW
        }
    }

    /**
     * Calls AppOpsManager.checkOp(op, uid, package) by reflection and returns false only when that
     * call succeeds with a mode other than MODE_ALLOWED. Reflection errors, any other exception
     * and API levels below 19 all lead to true.
     */
    public static boolean checkOp(Context context, int op) {
        try {
            final int version = Build.VERSION.SDK_INT;
            if (version >= 19) {
                AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Method m = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                    // The boxed Integer is unboxed; a null result would throw and be caught by the
                    // outer catch.
                    int result = (Integer) m.invoke(manager, op, android.os.Process.myUid(), context.getPackageName());
                    return result == AppOpsManager.MODE_ALLOWED;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } else {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    public void requestPermission(Activity activity) {
        // The package: URI opens the settings page for this app rather than the list of all apps.
        Intent mIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        if (!(activity instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The screen is started only if some activity resolves the intent; otherwise nothing
        // happens and no result arrives.
        if (mIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(mIntent, OVERLAY_REQUEST_CODE);
        }
    }

}
