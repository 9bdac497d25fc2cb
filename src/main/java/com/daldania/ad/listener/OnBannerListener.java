package com.daldania.ad.listener;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Callbacks for banner ads. Both methods get the container so the handler can act on that ad slot.
 */
public interface OnBannerListener {
    /**
     * banner 类型广告渲染成功
     * @param image_parent ：广告容器
     * @param banner_view ：banner视图
     * @param width ：渲染宽度
     * @param height ：渲染高度
     */
    void onBannerRendered(FrameLayout image_parent,
                          View banner_view,
                          float width,
                          float height);

    /**
     * banner类型广告播放异常
     * @param image_parent ：广告容器
     * @param what ： 错误类型
     * @param extra ： 错误信息
     */
    void onBannerError(FrameLayout image_parent,
                       int what, String extra);

}
