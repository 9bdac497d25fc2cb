package com.galmetra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldania.bingo.R;

import butterknife.ButterKnife;

/** The loading / empty / retry overlay of the web pages: shows the content container or the retry view. */
public class FrameView extends FrameLayout {
    public RelativeLayout mViewContainer;
    public LinearLayout mEmptyLayout;
    public ImageView mEmptyView;
    public TextView mEmptyInfo;
    public TextView mEmptySubtitle;
    public TextView mErrorView;
    public LinearLayout mRepeatLayout;
    public TextView mLoadInfo;
    public ImageView mRepeatView;
    public TextView mRepeatInfo;

    private Runnable repeatRunnable;

    public FrameView(Context context) {
        this(context, null);
    }

    public FrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_frame, this, true);
        ButterKnife.bind(this);
        mRepeatLayout.setOnClickListener(v -> {
            if (repeatRunnable != null) {
                repeatRunnable.run();
            }
        });
    }

    /** The views given inside the FrameView tag are the content: they go into the content container. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 1) {
            View content = getChildAt(1);
            removeViewAt(1);
            mViewContainer.addView(content);
        }
    }

    /** Shows the content, hiding the other states, or hides it. */
    public void setContainerShown(boolean shown) {
        mViewContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            mEmptyLayout.setVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
            mRepeatLayout.setVisibility(View.GONE);
        }
    }

    /** Shows the retry view in place of the content, or hides it. */
    public void setRepeatShown(boolean shown) {
        mRepeatLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            mViewContainer.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /** What a tap on the retry view runs. */
    public void setRepeatRunnable(Runnable runnable) {
        repeatRunnable = runnable;
    }
}
