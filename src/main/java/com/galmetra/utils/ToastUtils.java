/*
 * Shows toasts in several styles (plain, titled, iconed, coin, sticky and single) using the app
 * context. It keeps repeats down by adding a key for each request to one shared list of recent
 * keys, which a delayed callback clears one to three seconds later. Most paths move to the UI
 * thread through RunUtils or a main-looper Handler before building views. The static fields
 * customToast and lastToast each hold one Toast that is reused across calls. On API 24 and 25,
 * hookToast uses reflection to swap the toast's internal handler for a wrapper that logs and drops
 * exceptions thrown while the system shows or hides the toast.
 */
package com.galmetra.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.network.model.ApiError;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Toast处理工具类
 */
public class ToastUtils {
    public static final String TAG = "ToastUtil";
    /**
     * Reused by ToastRunnable and cancelled by cancelToast; it stays null until the first
     * showToast(Context, ...) run.
     */
    public static Toast lastToast;
    /**
     * The toast from showSingleToast, which the next showSingleToast call cancels first.
     */
    public static Toast currentToast;
    /**
     * Text of the last message showSingleToast let through; it is set on the calling thread before
     * the posted toast is built.
     */
    public static String s_lastToastMsg;

    public static void showMessage(String message) {
        ToastUtils.showCustomToast("", message);
    }

    public static Toast getLastToast() {
        return lastToast;
    }

    public static void hookToastSafely(Toast toast) {
        hookToast(toast);
    }

    public static void showTitledMessage(String title, String message) {
        ToastUtils.showCustomToast(title, message);
    }

    public static void showIconToast(String title, boolean isIcon) {
        RunUtils.runOnUiThread(() -> {
            // The key is the title plus the current whole second. For example, "Saved" at 12,345
            // ms gives "Saved12", so the same title within that second is dropped, and the key is
            // cleared 1000 ms after the toast is shown.
            final String uuid = title + (System.currentTimeMillis() / 1000);
            if (containsRecentMessage(uuid)) {
                return;
            }
            Context context = App.getAppContext();
            if (context != null) {
                addRecentMessage(uuid); // 记录一段时间内显示的Toast信息
                // The shared toast is created once and gets a freshly inflated view on each call.
                if (customToast == null) {
                    customToast = new Toast(context);//创建一个Toast对象
                    customToast.setDuration(Toast.LENGTH_SHORT);//设置显示时间
                }
                View layout = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);

                TextView text = layout.findViewById(com.daldania.ad.R.id.tv_content);
                text.setText(title);
                if (isIcon) {
                    text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.login_sigh_icon, 0, 0, 0);
                }
                customToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                customToast.setView(layout);//设置布局
                hookToast(customToast);//HOOK一下
                customToast.show();
                text.postDelayed(() -> removeRecentMessage(uuid), 1000);
            }
        });
    }


    /**
     * Cancels the previous single toast every time, then shows the new one only if its text
     * differs from the last message shown here. For example, "A" then "A" cancels the first toast
     * and shows nothing, while "A", "B", "A" shows all three.
     */
    public static void showSingleToast(String message) {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
        if (TextUtils.isEmpty(s_lastToastMsg) || (!TextUtils.isEmpty(s_lastToastMsg) && !s_lastToastMsg.equals(message))) {
            RunUtils.runSafely(() -> {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    currentToast = Toast.makeText(App.getAppContext(), message, Toast.LENGTH_SHORT);
                    currentToast.show();
                } else {
                    // Off the main thread, the toast is created and shown on the main looper.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        currentToast = Toast.makeText(App.getAppContext(), message, Toast.LENGTH_SHORT);
                        currentToast.show();
                    });
                }
            });
            // Recorded at once rather than when the toast appears, so a repeat that arrives before
            // the post runs is already blocked.
            s_lastToastMsg = message;
        }
    }

    /**
     * The raw message is the key and is added on the calling thread before the hop, so the same
     * text is dropped until 2000 ms after the first toast shows. The title fills tv_text and the
     * message fills tv_text_des of prompt_item.
     */
    public static void showCustomToast(String title, String message) {
        if (!addRecentMessage(message)) {
            return;
        }

        RunUtils.runOnUiThread(() -> {
            Context context = App.getAppContext();

            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            // The offsets shift the centered toast 1 px right and 16 px down.
            toast.setGravity(Gravity.CENTER, 1, 16);
            View layout = View.inflate(context, R.layout.prompt_item, null);
            ImageView imageView = layout.findViewById(R.id.iv_cold);
            imageView.setVisibility(View.VISIBLE);
            TextView text = layout.findViewById(R.id.tv_text);
            TextView textDes = layout.findViewById(R.id.tv_text_des);
            text.setText(title);
            textDes.setText(message);
            toast.setView(layout);

            hookToast(toast);
            toast.show();
            text.postDelayed(() -> removeRecentMessage(message), 2000);
        });
    }


    /**
     * Long toast with a close view. Empty text is ignored, the message stays keyed for 3000 ms,
     * and unlike most methods here it runs on the calling thread.
     */
    public static void showStayToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (!addRecentMessage(message)) {
            return;
        }
        Context context = App.getAppContext();
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 1, 16);
        View layout = View.inflate(context, R.layout.prompt_stay_toast_item, null);
        TextView textDes = layout.findViewById(R.id.msg);
        View closeImage = layout.findViewById(R.id.close);
        textDes.setText(message);
        closeImage.setOnClickListener(v -> toast.cancel());
        toast.setView(layout);
        try {
            // Reads the toast's TN object and its window params by reflection. Assigning flags
            // replaces every flag they held, so only keep-screen-on and not-focusable remain and
            // any touch-blocking flag is dropped. A reflection failure is printed and the toast
            // still shows.
            Object mTN = ToastUtils.getFieldValue(toast, TN_FIELD_NAME);
            if (mTN != null) {
                Object mParams = ToastUtils.getFieldValue(mTN, "mParams");
                if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
                    ((WindowManager.LayoutParams) mParams).flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        toast.show();
        layout.postDelayed(() -> removeRecentMessage(message), 3000);
    }

    /**
     * Shows the sticky toast only in debug mode or for a test user.
     */
    public static void showTestStayToast(String message) {
        if (App.isDebugMode() || (App.getCurrentUser() != null && App.getCurrentUser().isTest())) {
            showStayToast(message);
        }
    }

    public static void postToast(final String text) {
        // Moves to the UI thread, then shows the text as an icon-less showIconToast.
        RunUtils.runOnUiThread(() -> ToastUtils.showToast(text));
    }

    public static void showToast(String msg) {
        ToastUtils.showIconToast(msg, false);
    }

    public static void showDebugToast(String msg) {
        // Uses the same check as showTestStayToast, then shows a plain short system toast with no
        // dedup and no hook.
        if (App.isDebugMode() || App.getCurrentUser() != null && App.getCurrentUser().isTest()) {
            Toast.makeText(App.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static Toast setLastToast(Toast toast) {
        return lastToast = toast;
    }

    public static void showToast(Context context, CharSequence text) {
        // Duration 0 equals Toast.LENGTH_SHORT.
        ToastUtils.showToast(context, text, 0);
    }

    /**
     * 在主线程显示Toast, 复用同一个Toast对象
     */
    public static void showToast(Context context, CharSequence text, int duration) {
        ToastRunnable runnable = new ToastRunnable(context, text, duration);

        // An Activity that is finishing drops the toast silently; any other context posts to its
        // main looper.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(runnable);
            }
        } else {
            new Handler(context.getMainLooper())
                    .post(runnable);
        }
    }

    public static void showToastRes(@StringRes int id) {
        // Resolves the id through App.getFormattedString with no format arguments, then shows it
        // through postToast.
        postToast(App.getFormattedString(id, new Object[0]));
    }

    public static void showErrorToast(Throwable t) {
        // An ApiError's message is shown as is; any other throwable shows a fixed generic failure
        // text.
        if (t instanceof ApiError) {
            showToast(t.getMessage());
        } else {
            showToast("操作失败，请稍后重试");
        }
    }

    public static void showErrorToast(Throwable t, String message) {
        if (t instanceof ApiError) {
            showToast(t.getMessage());
        } else {
            // A non-ApiError uses the given message when it is non-empty, otherwise the generic
            // failure text.
            showToast(TextUtils.isEmpty(message) ? "操作失败，请稍后重试" : message);
        }
    }

    /**
     * Runs on the UI thread. The first run creates lastToast with its own context; later runs only
     * update text and duration on that same toast, so their context goes unused. The hook is
     * reapplied on every show.
     */
    public static class ToastRunnable implements Runnable {
        public CharSequence message;
        public int duration;
        public Context context;

        public ToastRunnable(Context context, CharSequence message, int duration) {
            this.context = context;
            this.message = message;
            this.duration = duration;
        }

        @Override
        public void run() {
            if (ToastUtils.getLastToast() == null) {
                ToastUtils.setLastToast(Toast.makeText(context, message, duration));
            } else {
                ToastUtils.getLastToast().setText(message);
                ToastUtils.getLastToast().setDuration(duration);
            }
            ToastUtils.hookToastSafely(ToastUtils.getLastToast());
            ToastUtils.getLastToast().show();
        }
    }

    public static void showCoinToast(String title, String message) {
        // Keyed by the message plus the current whole second. The key is added before the UI hop
        // and cleared 2000 ms after the toast shows.
        final String uuid = message + (System.currentTimeMillis() / 1000);
        if (!addRecentMessage(uuid)) {
            return;
        }
        RunUtils.runOnUiThread(() -> {
            Context context = App.getAppContext();

            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 1, 16);
            View layout = View.inflate(context, R.layout.prompt_coin_des_item, null);
            TextView coinCountText = layout.findViewById(R.id.coin_count);
            TextView toastDesText = layout.findViewById(R.id.toast_des);
            String oneCoin =  title;
            // The title goes to coin_count and the message to toast_des, both converted by
            // StringUtils.toSpannedOrEmpty.
            coinCountText.setText(StringUtils.toSpannedOrEmpty(oneCoin));
            toastDesText.setText(StringUtils.toSpannedOrEmpty(message));

            // Uses the same flag rewrite as showStayToast. Because hookToast sits inside this try,
            // a reflection failure also skips the hook.
            try {
                Object mTN = ToastUtils.getFieldValue(toast, TN_FIELD_NAME);
                if (mTN != null) {
                    Object mParams = ToastUtils.getFieldValue(mTN, "mParams");
                    if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
                        ((WindowManager.LayoutParams) mParams).flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    }
                }
                hookToast(toast);
            } catch (Exception e) {
                e.printStackTrace();
            }
            toast.setView(layout);
            toast.show();
            coinCountText.postDelayed(() -> removeRecentMessage(uuid), 2000);
        });
    }

    /**
     * Lazily created toast shared by showIconToast and showStringToast; its view is replaced on
     * each call.
     */
    public static Toast customToast;
    /**
     * Holds the dedup keys shared by every keyed method. It is locked on its own monitor because
     * adds can run on caller threads while the delayed removals run on the UI thread.
     */
    public static final ArrayList<String> recentMessages = new ArrayList<>();

    private static boolean containsRecentMessage(String key) {
        synchronized (recentMessages) {
            return recentMessages.contains(key);
        }
    }

    /**
     * Returns false when the key is already present, otherwise adds it and returns true, so the
     * check and the insert happen under one lock.
     */
    private static boolean addRecentMessage(String key) {
        synchronized (recentMessages) {
            if (recentMessages.contains(key)) {
                return false;
            }
            return recentMessages.add(key);
        }
    }

    /**
     * Removes one occurrence of the key; a missing key is ignored.
     */
    private static void removeRecentMessage(String key) {
        synchronized (recentMessages) {
            recentMessages.remove(key);
        }
    }

    public static final String TN_FIELD_NAME = "mTN";
    public static final String HANDLER_FIELD_NAME = "mHandler";

    /**
     * Field handles cached after the first successful lookup; reflectionReady marks that both are
     * set.
     */
    public static Field tnField;
    public static Field handlerField;
    public static boolean reflectionReady = false;

    /**
     * Does nothing for a null toast or outside API 24–25. Replaces the TN's mHandler with a
     * SafelyHandlerWarpper around the old handler, and logs any reflection error.
     */
    public static void hookToast(Toast toast) {
        if (toast == null) {
            return;
        }

        if (!isHookSupported()) {
            return;
        }

        try {
            if (!reflectionReady) {
                tnField = Toast.class.getDeclaredField(TN_FIELD_NAME);
                tnField.setAccessible(true);
                handlerField = tnField.getType().getDeclaredField(HANDLER_FIELD_NAME);
                handlerField.setAccessible(true);
                reflectionReady = true;
            }
            Object tn = tnField.get(toast);
            // Each call wraps whatever handler is current, so hooking the same toast twice nests
            // wrappers.
            Handler preHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafelyHandlerWarpper(preHandler));
        } catch (Exception e) {
            Log.e(TAG, "Hook toast exception=" + e);
        }
    }

    /**
     * dispatchMessage logs and swallows exceptions. Handler.dispatchMessage runs a message's
     * callback directly and otherwise reaches handleMessage, which forwards to the original
     * handler.
     */
    public static class SafelyHandlerWarpper extends Handler {

        public Handler wrappedHandler;

        public SafelyHandlerWarpper(Handler handler) {
            this.wrappedHandler = handler;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                Log.e(TAG, "Catch system toast exception:" + e);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (wrappedHandler != null) {
                wrappedHandler.handleMessage(msg);
            }
        }
    }

    public static boolean isHookSupported() {
        final int sdkInt = Build.VERSION.SDK_INT;
        // True only for API 24 and 25.
        return sdkInt == Build.VERSION_CODES.N_MR1|| sdkInt == Build.VERSION_CODES.N ;
    }

    /**
     * Works like showIconToast without the icon, but takes a string resource, uses 2-second
     * buckets, and runs on the calling thread instead of moving to the UI thread.
     */
    public static void showStringToast(@StringRes int title) {

        // The int id and the 2-second window count are joined by an underscore. For
        // example, id 100 at 6000 ms gives "100_3".
        final String uuid = title + "_" + (System.currentTimeMillis() / 2000);
        if (containsRecentMessage(uuid)) {
            return;
        }
        Context context = App.getAppContext();

        if (context != null) {
            addRecentMessage(uuid); // 记录一段时间内显示的Toast信息
            if (customToast == null) {
                customToast = new Toast(context);//创建一个Toast对象
                customToast.setDuration(Toast.LENGTH_SHORT);//设置显示时间
            }
            View layout = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);

            TextView text = layout.findViewById(com.daldania.ad.R.id.tv_content);
            text.setText(context.getString(title));
            customToast.setDuration(Toast.LENGTH_SHORT);
            customToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            customToast.setView(layout);//设置布局
            hookToast(customToast);//HOOK一下
            customToast.show();

            text.postDelayed(() -> removeRecentMessage(uuid), 2000);
        }
    }

    /**
     * 获取一个对象的指定成员变量,包括所有访问权限
     *
     * @param object    要获取成员变量的对象
     * @param fieldName 成员变量的名称
     */
    public static Object getFieldValue(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField searches only the object's own runtime class, not its superclasses, and
        // throws NoSuchFieldException when the field is absent.
        Field field = object.getClass().getDeclaredField(fieldName);
        if (field != null) {
            field.setAccessible(true);
            return field.get(object);
        }
        return null;
    }

    /**
     * Cancels lastToast immediately on the main thread; from any other thread it posts the cancel,
     * and lastToast is read when the post runs.
     */
    public static void cancelToast() {
        Looper main = Looper.getMainLooper();
        if (main.getThread() == Thread.currentThread()) {
            lastToast.cancel();
        } else {
            new Handler(main).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.getLastToast().cancel();
                }
            });
        }
    }
}
