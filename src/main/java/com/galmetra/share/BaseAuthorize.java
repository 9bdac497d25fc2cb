/*
 * Defines the contract each login and sharing provider implements: authorization, sharing, account
 * binding, user-info requests and listener management. AuthorizeManager creates subclasses through
 * the String constructor, so each one needs a public constructor of that form. That constructor
 * stores the key and the application context; the no-argument constructor leaves both null.
 */
package com.galmetra.share;

import android.app.Activity;
import android.content.Context;

import com.galmetra.App;
import com.galmetra.share.listener.AuthListener;

import java.util.Map;

public abstract class BaseAuthorize<T> {
    public String mKey;
    public Context mContext;

    public BaseAuthorize() {
    }

    public BaseAuthorize(String key) {
        mKey = key;
        mContext = App.getAppContext();
    }

    public abstract void setAuthListener(AuthListener<T> authListener);

    public abstract void authorize(Activity context);

    public abstract void share(Activity context, int shareType, final ShareInfo shareInfo, final Runnable runnable);

    public abstract void removeAllListener();

    public abstract void setRequestListener(ResponseParamsListener listener);

    public abstract void bindAccount(Activity context, Object... objs);

    public abstract void requestUserInfo(Activity context, Object... objs);

    public interface ResponseParamsListener {
        /**
         * WeixinImpl passes true on success, and on failure only for a network-kind
         * RetrofitException.
         */
        void onSuccess(boolean isOnline, int requestId, Map<String, String> params, String data);

        void onFail(boolean isOnline, Exception ex);
    }
}
