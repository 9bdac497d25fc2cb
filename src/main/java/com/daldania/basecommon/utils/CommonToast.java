package com.daldania.basecommon.utils;

import com.hjq.toast.ToastUtils;

/**
 * 通用Toast工具类
 * 基于toaster封装，提供简洁的Toast显示功能
 */
public class CommonToast {

    /**
     * 显示Toast消息
     * 
     * @param message 要显示的消息内容
     */
    public static void showToast(String message) {
        // Requires ToastUtils to be initialized first, which BaseCommonUtil.init does.
        ToastUtils.show(message);
    }
}
