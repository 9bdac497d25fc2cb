/*
 * An OkHttp interceptor that passes each request on unchanged. When the chain fails with the
 * missing-INTERNET-permission message or a SecurityException, it passes a message asking the user
 * to grant network permission to ToastUtils.postToast.
 */
package com.galmetra.network.impl;

import com.galmetra.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class InternetPermissionExceptionInterceptor implements Interceptor {

    public static final String permissionDeniedMessage = "Permission denied (missing INTERNET permission?)";
    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (Exception e) {
            if (permissionDeniedMessage.equals(e.getMessage()) || e instanceof SecurityException) {
                String target = "请在应用-权限设置-授予网络权限";
                ToastUtils.postToast(target);
            }
            // Interceptor.intercept may only throw IOException, so any other exception is wrapped
            // before it is rethrown.
            if (e instanceof IOException) {
                throw e;
            } else {
                throw new IOException(e);
            }
        }
    }
}
