package com.daldania.ad.listener;

import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Parameters;

/**
 * Values for the error argument of onAdError: 1 for a first failure, 2 for a second one.
 */
public interface OnAdErrorListener {
    int TYPE_PRIMARY = 1;
    int TYPE_SECONDARY = 2;

    /**
     *
     * @param error 错误类型，一次为1，二次为2
     * @param type 广告类型
     * @param position 广告位置
     * @param parameter 参数
     * @param extraParameters 广告数据
     * @param msg 错误提示
     */
    void onAdError(int error, Integer type, int position, Parameters parameter, AdData extraParameters, String msg);
}
