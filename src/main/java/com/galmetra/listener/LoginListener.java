/*
 * Callback that receives a single login outcome, true on success.
 */
package com.galmetra.listener;

/**
 * 登录回调
 */
public interface LoginListener {
    void onResult(boolean success);
}
