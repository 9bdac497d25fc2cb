/*
 * Reads identifiers from a vendor content provider and caches the OAID. The constructor checks a
 * system property and, only when support is reported, starts a HandlerThread with a VivoIdHandler.
 * getOaid returns the cached value or calls requestId. requestId posts a query to that thread and
 * waits on lock for up to two seconds while the handler publishes the result in tempOaid. A type-0
 * answer received within that time becomes cachedOaid. A VivoIdObserver on the OAID URI repeats
 * requestId whenever the provider signals a change.
 */
package com.velbeno.kuaishou.addfp.vivo.cache;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velbeno.kuaishou.addfp.android.util.IdLog;

/**
 * 提供全端获取vivo oaid接口能力
 */
public class VivoIdHelper {

    /**
     * persist.sys.identifierid.supported=1(支持oaid), persist.sys.identifierid.supported=0（不支持oaid）
     */
    public boolean supported = false;



    /**
     * Shared by all instances. It is null until a type-0 query is answered in time, and can become
     * null again if the provider returns nothing.
     */
    public static String cachedOaid;

    /**
     * Held by requestId for its whole send-and-wait step, and the monitor that the handler
     * notifies.
     */
    public static Object lock = new Object();
    /**
     * Hand-off slot written on the worker thread, then read and cleared by requestId.
     */
    public static String tempOaid;

    /**
     * Created only when supported. Otherwise workThread and handler stay null.
     */
    public static HandlerThread workThread;
    public static Handler handler;
    public Context context;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile VivoIdHelper instance;


    public static VivoIdObserver oaidObserver;
    public static VivoIdObserver vaidObserver;
    public static VivoIdObserver appIdObserver;

    public VivoIdHelper (Context context) {
        this.context = context;
        // A missing property or a failed lookup gives the default "0", so such devices count as
        // unsupported.
        this.supported = "1".equals(getSystemProperty("persist.sys.identifierid.supported", "0"));

        if (!supported) {
            return;
        }
        workThread = new HandlerThread("vivo_work");
        workThread.start();
        handler = new VivoIdHandler(this, workThread.getLooper(), context);

    }

    /**
     *  获取到单例客户端
     * @return 获取到的单例
     */
    public static VivoIdHelper getInstance(Context context) {
        // Only the first call's context is kept; contexts passed later are ignored.
        if (instance == null) {
            synchronized (VivoIdHelper.class) {
                if (instance == null) {
                    instance = new VivoIdHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 从vivo设备获取到对应的信息
     */
    public static String getIdentifier(Context context, int type, String appid) {
        return queryIdentifier(context, type, appid);
    }


    public static String setTempOaid(String oaid) {
        tempOaid = oaid;
        return oaid;
    }

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class clz = Class.forName("android.os.SystemProperties");
            // SystemProperties is a hidden platform class reached by reflection. The class passed
            // as receiver is ignored because get is static. Any failure returns the default.
            String ret = (String)clz.getMethod("get", new Class[]{String.class, String.class}).invoke(clz, new Object[]{key, defaultValue});
            return ret;
        } catch (Throwable e) {
            return defaultValue;
        }
    }

    public static String queryIdentifier(Context context, int type, String appid) {
        Cursor cursor = null;
        String identifier = null;
        try {
            Uri uri = null;
            // Type 0 is OAID, 1 is VAID and 2 is AAID. Types 1 and 2 append appid to the path, and
            // any other type leaves uri null.
            switch (type) {
                case 0:
                    uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                    break;
                case 1:
                    uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_" + appid);
                    break;
                case 2:
                    uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_" + appid);
                    break;
                default:
            }
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // Only the first row's "value" column is read. A null or empty cursor yields null.
            if (cursor == null || !cursor.moveToNext()) {
                return identifier;
            }
            identifier = cursor.getString(cursor.getColumnIndex("value"));
        } catch (Throwable e) {
            IdLog.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return identifier;
    }

    public final boolean isSupported() {
        return supported;
    }

    public final String getOaid() {
        // Returns null, not "", when unsupported. VivoIdSource maps that to "".
        if (!supported) {
            return null;
        }

        if (cachedOaid != null) {
            return cachedOaid;
        } else {
            // Blocks up to two seconds. If no answer comes, cachedOaid stays null and the next
            // call queries again.
            requestId(0, null);
            if (oaidObserver == null) {
                oaidObserver = new VivoIdObserver(instance, 0, null);
                // Registered once per process, with descendant URIs included. Later provider
                // changes refresh cachedOaid through the observer.
                context.getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), true, oaidObserver);
            }
        }
        return cachedOaid;
    }

    public static Object getLock() {
        return lock;
    }

    public final void requestId(int type, String appId) {
        try {
            // The message is sent while lock is held, so the handler's notify cannot happen before
            // wait releases the lock, and the wake-up is not missed.
            synchronized (lock) {
                // handler is set only on supported devices. If it is null, this throws
                // NullPointerException, which the outer catch logs.
                Message msg = handler.obtainMessage();
                msg.what = 666;
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                if (type == 1 || type == 2) {
                    bundle.putString("appid", appId);
                }

                msg.setData(bundle);
                handler.sendMessage(msg);
                long startTime = SystemClock.uptimeMillis();
                try {
                    lock.wait(2000L);
                } catch (InterruptedException e) {
                }

                // Waking before 2000 ms is taken to mean the handler answered. For example, waking
                // after 150 ms copies tempOaid into cachedOaid, while waking at 2000 ms leaves the
                // cache unchanged.
                if (SystemClock.uptimeMillis() - startTime < 2000L) {
                    // VAID and AAID results are only cleared here; they are never kept.
                    if (type != 0) {
                        if (type == 1) {
                            if (!TextUtils.isEmpty(tempOaid)) {
                                tempOaid = null;
                            }
                        } else if (type == 2) {
                            if (!TextUtils.isEmpty(tempOaid)) {
                                tempOaid = null;
                            }
                        }
                    } else {
                        // Can store null when the provider returned nothing, so a later getOaid
                        // queries again.
                        cachedOaid = tempOaid;
                        tempOaid = null;
                    }
                }
            }
        } catch (Throwable e) {
            IdLog.logException(e);
        }

    }
}
