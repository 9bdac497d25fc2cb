/*
 * Derives key strings from the app's own signing certificate. The first signature's X.509 public
 * key is Base64-encoded (URL-safe, no line breaks); its first 36 characters become publicKey and
 * its last 32 become aesKey, both cached in static fields. getTrimmedPublicKey and getSignTag
 * build on getPublicKey, while getAesKey can fill its own cache independently. Failures are
 * printed and leave the cache empty, so the next call tries again.
 */
package com.galmetra.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.galmetra.App;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class PubKeySignature {
    /**
     * Cap on the cached publicKey length; an encoding that is shorter is kept whole.
     */
    public static final int MAX_PUBLIC_KEY_LENGTH = 36;
    /**
     * aesKey is taken from the end of the full encoding, not from the truncated publicKey.
     */
    public static final int AES_KEY_LENGTH = 32;
    public static String publicKey = "";
    public static String aesKey = "";

    public static String getTrimmedPublicKey(Context context, char flag) {
        String key = getPublicKey(context);
        if (!TextUtils.isEmpty(key)) {
            // Drops flag % 10 characters from the end, using the char's numeric code. The flag '7'
            // is code 55, so 5 characters go and a 36-character key becomes 31. An empty key is
            // returned unchanged.
            key = key.substring(0, key.length() - flag % 10);
        }
        return key;
    }

    public static String getPublicKey(Context context) {
        // Cached after the first successful read; while the field is empty, each call reads the
        // package manager again.
        if (TextUtils.isEmpty(publicKey)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                Signature signature = packageInfo.signatures[0];
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
                String key = new String(Base64.encode(x509Cert.getPublicKey().getEncoded(), Base64.URL_SAFE | Base64.NO_WRAP));
                // Example: a 392-character encoding gives publicKey = characters 0–35 and aesKey =
                // characters 360–391. Both fields are set in this one pass, so a later getAesKey
                // call skips its own read.
                publicKey = key.length() > MAX_PUBLIC_KEY_LENGTH ? key.substring(0, MAX_PUBLIC_KEY_LENGTH) : key;
                aesKey = key.substring(key.length() - AES_KEY_LENGTH);
                Logger.t("public_key")
                        .d("public_key %s size %s AES_PUBLIC_KEY %s ", publicKey, publicKey.length(), aesKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return publicKey;
    }

    public static String getSignTag(Context context) {
        String publicKey = getPublicKey(context);
        // Hashes the public key and keeps characters 8 through 23 of the md5 string, 16 characters
        // in all.
        String tag = EncryptUtils.md5(getPublicKey(context)).substring(8, 24);
        // The key and the tag are logged only in debug mode.
        if (App.isDebugMode()) {
            Log.d("PubKeySignature", " publicKey  " + publicKey);
            Log.d("PubKeySignature", " signTag    " + tag);
        }
        return tag;
    }

    public static String getAesKey(Context context) {
        // If getPublicKey has already run, aesKey already holds the last 32 characters and this
        // block is skipped. Otherwise the last 32 are stored here as well.
        if (TextUtils.isEmpty(aesKey)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                Signature signature = packageInfo.signatures[0];
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
                String key = new String(Base64.encode(x509Cert.getPublicKey().getEncoded(), Base64.URL_SAFE | Base64.NO_WRAP));
                Logger.t("public_key").d("public_key %s length %s ", key, key.length());
                key = key.substring(key.length() - AES_KEY_LENGTH);
                aesKey = key;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return aesKey;
    }

}
