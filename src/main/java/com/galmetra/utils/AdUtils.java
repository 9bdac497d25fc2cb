/*
 * Static helpers for ad setup: loading the saved ad configuration off the calling path, passing a
 * Baidu app id to a web view, ordering two strings, and picking a fallback label.
 */
package com.galmetra.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.orhanobut.logger.Logger;
import com.galmetra.bean.ad.AdConfigNew;
import com.galmetra.control.myjsbridge.BridgeWebView;
import com.galmetra.network.RxSchedulers;
import com.galmetra.network.action.Action1;
import com.galmetra.preference.PreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public class AdUtils {
    /**
     * A null configAction skips the load entirely. The stored JSON under preference key 50 is
     * parsed, and an empty AdConfigNew is sent if parsing gives null. Results are delivered
     * through mainThreadTransformer, and an exception in the source goes to failAction.
     */
    public static void loadAdConfig(Action1<AdConfigNew> configAction, Runnable failAction) {
        if (configAction == null) {
            return;
        }

        Observable.create((ObservableOnSubscribe<AdConfigNew>) e -> {
            final AdConfigNew adConfig = JsonUtils.fromJson(
                    PreferencesUtils.getString(50),
                    AdConfigNew.class);
            if (adConfig != null) {
                e.onNext(adConfig);
            } else {
                e.onNext(new AdConfigNew());
            }

            e.onComplete();
        }).compose(RxSchedulers.mainThreadTransformer())
                .subscribe(
                        adConfig -> configAction.call(adConfig),
                        throwable -> failAction.run());
    }

    public static void setBaiduAppId(String baiduAppId) {
        setBaiduAppId(baiduAppId, null);
    }

    /**
     * An empty id does nothing. Without a web view, the id is only logged.
     */
    public static void setBaiduAppId(String baiduAppId, BridgeWebView webView) {
        if (TextUtils.isEmpty(baiduAppId)) {
            return;
        }

        if (webView != null) {
            webView.setBaidu_appid(baiduAppId);
        }

        Logger.d("setBaiDuAppId %s", baiduAppId);
    }

    /**
     * Puts the longer non-empty string first, moves a lone second value into first, and turns
     * empty values into "". For example, ("ab","abcd") gives ("abcd","ab"), (null,"x") gives
     * ("x",""), and two nulls give ("","").
     */
    public static Pair<String, String> pairNonEmpty(String first, String second) {
        if (!TextUtils.isEmpty(first)
                && !TextUtils.isEmpty(second)
                && first.length() < second.length()) {
            String temp = first;
            first = second;
            second = temp;
        }

        if (TextUtils.isEmpty(first)) {
            first = second;
            second = null;
        }

        if (TextUtils.isEmpty(first)) {
            first = "";
        }

        if (TextUtils.isEmpty(second)) {
            second = "";
        }

        return new Pair<>(first, second);
    }

    /**
     * Null or empty text falls back to a fixed label.
     */
    public static String getDisplayText(String text) {
        return TextUtils.isEmpty(text) ? "查看详情" : text;
    }

    public enum AdType {
        SPLASH,
        HOME_FLOWAD,
        SUB_CHANNEL_FLOWAD,
        RANK_LIST_FLOWAD,
        WALL
    }
}
