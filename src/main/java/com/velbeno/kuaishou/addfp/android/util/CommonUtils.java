package com.velbeno.kuaishou.addfp.android.util;

import android.content.Context;
import android.os.Environment;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CommonUtils {
    private static File sharedRoot;

    /** Finds the shared storage root the id copy is kept under. */
    public static synchronized void init() {
        if (sharedRoot == null) {
            sharedRoot = Environment.getExternalStorageDirectory();
        }
    }

    /** The app's own files dir, or the shared storage root that other apps can read too. */
    public static File getStorageDir(Context context, boolean own) {
        if (own) {
            return context.getFilesDir();
        }
        init();
        return sharedRoot;
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
    }

    /** AES with a 128-bit key made from the MD5 of the given key bytes. */
    private static Cipher cipher(int mode, byte[] key) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(key);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, "AES"));
        return cipher;
    }

    /** The ICC ids of the first two SIM slots ("" for an empty slot or when they can't be read). */
    public static String[] getSimSerials(Context context) {
        String[] serials = {"", ""};
        try {
            List<SubscriptionInfo> list = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
            for (int i = 0; list != null && i < list.size() && i < 2; i++) {
                String iccId = list.get(i).getIccId();
                serials[i] = iccId == null ? "" : iccId;
            }
        } catch (Throwable e) {
            IdLog.error(e);
        }
        return serials;
    }
}
