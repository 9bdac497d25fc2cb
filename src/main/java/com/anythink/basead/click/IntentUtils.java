/*
 * Turns URLs into Android VIEW intents. openUrlOrMarket rewrites store web links into market URLs
 * via isMarketUrl and toMarketUrl, passes other non-http schemes to openIntent unchanged and
 * leaves http(s) links to the caller; openUrl is a browser-style launch whose errors are only
 * printed.
 */
package com.anythink.basead.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.anythink.core.common.setting.SdkManager;

public final class IntentUtils {

    public static final String MARKET_SCHEME = "market";
    public static final String PLAY_STORE_HOST = "play.google.com";
    public static final String MARKET_HOST = "market.android.com";
    public static final String DETAILS_PARAM = "details?";
    public static final String MARKET_URL_PREFIX = "market://";

    /**
     * Returns true only if an activity started. Example: an https link on one of the store hosts
     * is rewritten to the market scheme, an app scheme such as myapp: is opened as is, and a plain
     * https link or a string without a scheme returns false without launching.
     */
    public static boolean openUrlOrMarket(final Context context, String url, boolean showError) {
        if (IntentUtils.isMarketUrl(url)) {
            return openIntent(context, toMarketUrl(url), showError);
        }

        String scheme = Uri.parse(url).getScheme();
        if (scheme != null && !scheme.startsWith("http")) {
            return openIntent(context, url, showError);
        }

        return false;
    }

    public static String toMarketUrl(String url) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(MARKET_URL_PREFIX);
            // Keeps the text from "details?" onward after the market prefix, so a store path
            // ending in details?id=x becomes the prefix plus details?id=x; without "details?"
            // indexOf gives -1, substring throws and null is returned.
            sb.append(url.substring(url.indexOf(DETAILS_PARAM)));
            return sb.toString();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Failures from startActivity are caught and return false; with showError the toast is posted
     * to the UI thread. NEW_TASK lets a non-Activity context start the activity.
     */
    public static boolean openIntent(final Context context, String url, final boolean showError) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable ignored) {
            if (showError) {
                SdkManager.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Detect that the App Market is not installed and cannot be opened through the App Market.", Toast.LENGTH_LONG).show();
                    }
                });
            }

            return false;
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isMarketUrl(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }

            // Only the two exact hosts match, so a subdomain, a null host or a parse error gives
            // false.
            Uri uri = Uri.parse(url);
            if (uri != null && uri.getHost() != null) {
                return uri.getHost().equals(PLAY_STORE_HOST) || uri.getHost().equals(MARKET_HOST);
            }
        } catch (Throwable ignored) {
        }

        return false;
    }
}
