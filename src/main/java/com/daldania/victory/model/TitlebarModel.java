/*
 * Title-bar settings built through chained constructors that fall through to shared defaults.
 */
package com.daldania.victory.model;

import android.graphics.Color;

import com.daldania.victory.R;

public class TitlebarModel {

    /**
     * 标题
     */
    public String title;
    /**
     * 副标题
     */
    public String subtitle;

    /**
     * 背景色
     */
    public int backgroundColor;

    /**
     * 图标
     */
    public int iconRes;

    /**
     * 是否显示返回
     */
    public boolean showBack;

    /**
     * 是否显示阴影
     */
    public boolean showShadow;

    /**
     * Delegates to the two-argument form with showBack false, which ends at the three-argument
     * constructor.
     */
    public TitlebarModel(String title) {
        this(title, false);
    }

    public TitlebarModel(String title, boolean showBack) {
        this(title, null, showBack);
    }

    public TitlebarModel(String title, String subtitle) {
        this(title, subtitle, false);
    }

    /**
     * This is the only constructor that lets the caller choose the colour and icon. The subtitle
     * stays null, and the back button and shadow stay off.
     */
    public TitlebarModel(String title, int backgroundColor, int iconRes) {
        this.title = title;
        showBack = false;
        this.backgroundColor = backgroundColor;
        this.iconRes = iconRes;
        this.showShadow = false;
    }

    /**
     * The chained constructors end here, with a white background, the back-arrow icon and no
     * shadow.
     */
    public TitlebarModel(String title, String subtitle, boolean showBack) {
        this.title = title;
        this.subtitle = subtitle;
        this.showBack = showBack;
        this.backgroundColor = Color.WHITE;
        this.iconRes = R.drawable.main_icon_title_back_ic;
        this.showShadow = false;
    }
}
