/*
 * Popup menu built from a layout resource that is inflated as its content, sized to a given width
 * (200dp by default) and to the content height. An optional ITask styles the inflated group first.
 * Then each direct child gets this popup as its click listener. A click goes to the caller's
 * listener, and the popup is dismissed 100 ms later. The optional showCallback runs after each
 * showAsDropDown with offsets.
 */
package com.galmetra.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galmetra.control.util.UnitUtils;
import com.galmetra.listener.ITask;

/**
 * 点击事件抽取，让调用更轻
 *
 */

public class MenuPopup extends PopupWindow implements View.OnClickListener {

    /**
     * 菜单容器
     */
    public ViewGroup contentGroup;

    /**
     * 菜单项点击回调
     */
    public View.OnClickListener clickListener;

    /**
     * popup展示时回调
     */
    public Runnable showCallback;

    public MenuPopup(Context context, int layout, View.OnClickListener clickListener, ITask<View> uiTask) {
        // The constructors without a width use a 200dp width and pass a null show callback when
        // none is given.
        this(context, layout, UnitUtils.dp2px(context, 200), clickListener, uiTask, null);
    }

    public MenuPopup(Context context, int layout, View.OnClickListener clickListener, ITask<View> uiTask, Runnable showCallback) {
        this(context, layout, UnitUtils.dp2px(context, 200), clickListener, uiTask, showCallback);
    }


    public MenuPopup(Context context, int layout, int itemWidth, View.OnClickListener clickListener, ITask<View> uiTask) {
        this(context, layout, itemWidth, clickListener, uiTask, null);
    }

    public MenuPopup(Context context, int layout, int itemWidth, View.OnClickListener clickListener, ITask<View> uiTask, Runnable showCallback) {
        super(View.inflate(context, layout, null), itemWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Color value 0 is fully transparent, so only the inflated layout's own background is
        // visible.
        setBackgroundDrawable(new ColorDrawable(0));

        this.clickListener = clickListener;
        this.showCallback = showCallback;
        // The root of the inflated layout is cast to ViewGroup, so a layout whose root is a single
        // non-group view throws ClassCastException here.
        contentGroup = (ViewGroup) getContentView();

        // 设置item样式
        if (null != uiTask) {
            // Runs before the click listeners are attached, so children the task adds also become
            // clickable items.
            uiTask.execute(contentGroup);
        }
        // 设置点击事件
        int childCount = contentGroup.getChildCount();
        // Only direct children get the listener. Views nested deeper inside a child do not dismiss
        // the popup on their own.
        for (int i = 0; i < childCount; i++) {
            View child = contentGroup.getChildAt(i);
            child.setOnClickListener(MenuPopup.this);
        }
    }

    @Override
    public void onClick(View view) {
        if (null != clickListener) {
            clickListener.onClick(view);
        }
        // 稍微延迟隐藏
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 100);
    }


    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        super.showAsDropDown(anchor, xOff, yOff);

        // The callback runs after super has shown the popup, so it sees the popup already showing.
        if (null != showCallback) {
            showCallback.run();
        }
    }

    public View getContentGroup() {
        return contentGroup;
    }
}
