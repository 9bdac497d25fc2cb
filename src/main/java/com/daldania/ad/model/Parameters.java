/*
 * Carries one ad request through loading and callbacks: the Activity, the ad position, a parent
 * View, template width and height, scheduling and click-view settings, and the aggregation
 * listener. The request code reads the position and listener from this object and may rewrite the
 * position after a CDN response.
 */
package com.daldania.ad.model;

import android.app.Activity;
import android.view.View;

import com.daldania.ad.listener.OnAggregationListener;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 广告参数
 *
 **/

public class Parameters {
    public static final int LOAD_TYPE_SELF_SPLASH = 1;//自投开屏
    public static final int LOAD_TYPE_SELF_INSERTSCREEN = 2;//自投插屏



    public Activity activity; //adLoad需要的上下文Activity
    /**
     * AdRequest may overwrite this with the position returned by a CDN response.
     */
    public int position; //广告位置(唯一标识)
    public View parentView; //若使用自渲染需要执行广告跳转方法View

    public float width;//适用于模板广告，需要设置宽度
    public float height;//适用于模板广告，需要设置高度

    //聚合参数
    public List<Integer> forceAdTypeArrays; //加入广告排期计划
    public boolean isForceDesire;
    public List<View> clickViews;//加载需要添加监听的view
    public OnAggregationListener mOnAggregationListener;//聚合广告监听

    //混合广告
    public boolean isPred;

    //自渲染需要资源
    public int nativeRes;

    /**
     * Same as assigning mOnAggregationListener directly. AdRequest and AggregationRequest check it
     * for null before calling onAggregationError.
     */
    public void setOnAggregationListener(OnAggregationListener onAggregationListener) {
        mOnAggregationListener = onAggregationListener;
    }

    public Parameters() {
    }

    /**
     * Shorter constructors chain down to the seven-argument one, so width and height become -1 and
     * isPred false unless passed.
     */
    public Parameters(Activity activity, int position) {
        this(activity, position, null);
    }

    public Parameters(Activity activity, int position, View parentView) {
        this(activity, position, parentView, false);
    }

    public Parameters(Activity activity, int position, View parentView, boolean b) {
        this(activity, position, parentView, false, -1, -1);
    }

    public Parameters(Activity activity, int position, View parentView, boolean b, float width, float height) {
        this(activity, position, parentView, false, width, height, false);
    }

    /**
     * Only this constructor sets isPred from its argument. Every shorter overload reaches it with
     * false.
     */
    public Parameters(Activity activity, int position, View parentView, boolean b, float width, float height, boolean isPred) {
        SoftReference<Activity> softReference = new SoftReference<>(activity);
        this.activity = softReference.get();
        this.position = position;

        this.parentView = parentView;

        this.width = width;
        this.height = height;

        this.isPred = isPred;
    }

    @Override
    public String toString() {
        return "Parameters{" +
                "activity=" + activity +
                ", position=" + position +
                ", parentView=" + parentView +
                ", width=" + width +
                ", height=" + height +
                ", isPred=" + isPred +
                ", nativeRes=" + nativeRes +
                ", clicViews=" + clickViews +
                '}';
    }


}
