package com.galmetra.listener;

/**
 * 配置
 */
public interface OnCheckListener {
    /**
     * 配置检查
     *
     * @param code
     * @param msg  描述
     */
    void onCheck(int code, String msg);
}
