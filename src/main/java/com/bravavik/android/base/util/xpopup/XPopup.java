/*
 * Holds app-wide popup defaults as mutable statics, plus a builder that fills one PopupInfo
 * through chained setters. Each setter writes a single field and returns the same builder.
 * asCustom picks the popup type from the view's class and gives the view that same PopupInfo
 * object. Setters called on the builder afterwards therefore still change the view's
 * configuration, and views made from one builder share it.
 */
package com.bravavik.android.base.util.xpopup;

import android.content.Context;
import android.graphics.Color;

import com.bravavik.android.base.util.xpopup.core.AttachPopupView;
import com.bravavik.android.base.util.xpopup.core.BasePopupView;
import com.bravavik.android.base.util.xpopup.core.BottomPopupView;
import com.bravavik.android.base.util.xpopup.core.CenterPopupView;
import com.bravavik.android.base.util.xpopup.core.PopupInfo;
import com.bravavik.android.base.util.xpopup.enums.PopupType;
import com.bravavik.android.base.util.xpopup.interfaces.PopupListener;

/**
 * Description: 弹窗的配置类，使用建造者模式。
 *
 */
public class XPopup {
    /**
     * parseColor reads six hex digits as an opaque RGB colour. Eight digits, as in shadowColor,
     * are read as ARGB, with the first pair giving the alpha.
     */
    public static int backgroundColor =  Color.parseColor("#121212");
    public static int getBackgroundColor() {
        return backgroundColor;
    }
    /**
     * 默认宽度
     */
    public static int defaultWidth =  360;
    public static int getDefaultWidth() {
        return defaultWidth;
    }

    /**遮罩阴影的颜色*/
    public static int shadowColor=Color.parseColor("#55343434");

    /**
     * 建造者
     */
    public static class Builder {
        /**
         * Final, so each builder makes exactly one PopupInfo during construction and hands that
         * same object to every view passed to asCustom.
         */
        public final PopupInfo popupInfo;
        public Context context;
        public Builder(Context context) {
            this.context = context;
            popupInfo = new PopupInfo();
        }

        /**
         * 设置弹窗的类型
         * @param popupType 弹窗的类型，见枚举类{@link PopupType}
         */
        public Builder popupType(PopupType popupType){
            popupInfo.popupType=popupType;
            return this;
        }
        /**
         * 是否有遮罩的阴影背景
         */
        public Builder hasShadowBg(Boolean hasShadowBg){
            // The boxed Boolean parameters here and in the setters below let a null value be
            // stored in PopupInfo.
            popupInfo.hasShadowBg=hasShadowBg;
            return this;
        }
        /**
         * 点击外部后是否自动隐藏（消失）
         */
        public Builder autoDismiss(Boolean autoDismiss){
            popupInfo.autoDismiss=autoDismiss;
            return this;
        }
        /**
         * 是否有状态栏阴影
         */
        public Builder hasStatusBar( Boolean hasStatusBar){
            popupInfo.hasStatusBar=hasStatusBar;
            return this;
        }
        /**
         * 是否使用暗色主题
         */
        public Builder isDarkTheme( Boolean isDarkTheme){
            popupInfo.isDarkTheme=isDarkTheme;
            return this;
        }
        /**
         * 是否有模糊背景
         */
        public Builder hasBlurBg(Boolean hasBlurBg){
            popupInfo.hasBlurBg=hasBlurBg;
            return this;
        }
        /**
         * 点击弹窗外部时是否消失
         */
        public Builder dismissOnTouchOutside(Boolean dismissOnTouchOutside){
            popupInfo.dismissOnTouchOutside=dismissOnTouchOutside;
            return this;
        }
        /**
         * 是否为View模式
         */
        public Builder isViewMode(boolean isViewMode){
            popupInfo.isViewMode=isViewMode;
            return this;
        }
        /**
         * 是否启用拖动手势
         */
        public Builder enableDrag(boolean enableDrag) {
            popupInfo.enableDrag = enableDrag;
            return this;
        }
        /**
         * 设置弹窗的监听器
         */
        public Builder listener(PopupListener listener){
            this.popupInfo.listener=listener;
            return this;
        }

        /**
         * 按自定义弹窗的种类设置弹窗类型，并把配置交给该弹窗。
         */
        public BasePopupView asCustom(BasePopupView basePopupView) {
            // The checks run in this order and the first match wins. A view of none of these
            // classes keeps whatever type was set on the builder before.
            if (basePopupView instanceof CenterPopupView) {
                popupType(PopupType.Center);
            } else if (basePopupView instanceof BottomPopupView) {
                popupType(PopupType.Bottom);
            } else if (basePopupView instanceof AttachPopupView) {
                popupType(PopupType.AttachView);
            }

            // The view receives the builder's own object, not a copy.
            basePopupView.popupInfo = popupInfo;
            return basePopupView;
        }
    }

}
