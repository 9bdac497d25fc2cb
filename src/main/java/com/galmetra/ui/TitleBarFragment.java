/*
 * Gives fragments a title bar above their own content. onCreateView asks the subclass for its
 * content view, inflates the title bar, and stacks both in a vertical LinearLayout that becomes
 * the fragment's root. The title setters and the back handler wired in onActivityCreated all act
 * on the titleBar field, so they need onCreateView to have run first.
 */
package com.galmetra.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.widget.TitleBar;

public abstract class TitleBarFragment extends MyFragment {

    /**
     * Stays null until onCreateView assigns it.
     */
    public TitleBar titleBar;

    public TitleBar getTitleBar() {
        return titleBar;
    }

    // Wraps the subclass content in a vertical layout with the title bar on top
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // The content view is built before titleBar is assigned, so createContentView cannot use
        // the title bar of the current view creation.
        final View viewBind = createContentView(context, inflater, container, savedInstanceState);
        LinearLayout rootLy = new LinearLayout(context);

        // Inflated with no parent, so it carries no layout params; addView below supplies width
        // and height.
        titleBar = (TitleBar) View.inflate(inflater.getContext(), R.layout.title_bar, null);

        // A clickable root consumes touches that reach it, so they do not pass through to views
        // beneath the fragment.
        rootLy.setClickable(true);
        rootLy.setOrientation(LinearLayout.VERTICAL);
        // The bar's height comes from a dimension resource, truncated to whole pixels by the int
        // cast.
        rootLy.addView(titleBar, ViewGroup.LayoutParams.MATCH_PARENT, (int) App.getDimensionValue(R.dimen.actionBar_Size));
        rootLy.addView(viewBind, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return rootLy;
    }


    public void setTitle(@StringRes int resId) {
        titleBar.setTitle(resId);
    }

    public void setTitleBarEnabled(boolean enabled) {
        // Despite the method name, this only switches the title bar's progress indicator on or
        // off.
        titleBar.setProgressVisible(enabled);
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pressing back on the title bar calls finishActivity().
        titleBar.setBackListener(v -> {
            finishActivity();
        });
    }

    public abstract View createContentView(Context context, LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState);
}
