/*
 * Callbacks tracing one ad request at a position. Start, success and failure each come in a plain
 * form and in a form that adds a source count, alongside timeout and user cancel.
 */
package com.daldania.ad.listener;

public interface OnEventAdRequestListener {
    void onRequestStart(int position);//广告请求开始
    void onRequestStartWithCount(int position, int source_count);//广告请求开始
    void onRequestSuccess(int position);//广告请求成功
    void onRequestSuccessWithCount(int position, int source_count);//广告请求成功
    void onRequestFail(int position);//广告请求失败
    void onRequestFailWithCount(int position, int source_count);//广告请求失败

    void onRequestTimeout(int position);//广告请求超时
    void onRequestCancel(int position);//广告请求结束-用户取消
}
