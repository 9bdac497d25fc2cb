/*
 * A vertical LinearLayout that shows a TextView clipped to a maximum line count, plus an
 * ImageButton that animates the view between the clipped and full heights. setText and bind raise
 * pendingMeasure; the next onMeasure then measures the text unclipped, shows the button only when
 * the text has more than maxLines lines, and records fullTextHeight, expandedHeight and
 * offsetHeight. onClick flips expanded, saves it per position in the shared SparseBooleanArray and
 * runs ExpandCollapseAnimation, which resizes the layout and the text's max height on each frame.
 * The layout must contain children with the ids expandable_text and expand_collapse, because
 * bindViews looks them up after inflation and setText and bind use them directly.
 */
package com.galmetra.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmetra.bwguesssong.R;

/**
 * When expanded is true the text is clipped to maxLines. When it is false the full text is shown.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    public static final String TAG = ExpandableTextView.class.getSimpleName();

    /**
     * 最大行数
     */
    public static final int DEFAULT_MAX_LINES = 8;

    /**
     * 变换时间
     */
    public int animDuration;

    public static final int DEFAULT_DURATION = 300;

    public TextView contentText;
    public ImageButton toggleButton;

    public Drawable expandIcon;
    public Drawable collapseIcon;

    /**
     * 默认アルファ透明度
     */
    public static final float DEFAULT_TEXT_ALPHA = 0.7f;
    public float textAlpha;

    public int maxLines;
    /**
     * Height of the unclipped text including its compound padding, from getTextHeight. It is set
     * only when the text overflows maxLines.
     */
    public int fullTextHeight;
    /**
     * Height of this layout minus the TextView's height, read after layout. Each animation frame
     * subtracts it to turn the layout height into the TextView's max height.
     */
    public int offsetHeight;
    /**
     * Measured height of the layout in the clipped state. Clicking animates back to this height.
     */
    public int expandedHeight;
    /**
     * Key under which this view's state is saved in expandStates.
     */
    public int position;

    public boolean expanded = true;
    public boolean pendingMeasure;
    public boolean animating;

    /**
     * Shared state map that outlives this view, keyed by position. It is set only by bind.
     */
    public SparseBooleanArray expandStates;
    public OnExpandStateChangeListener expandStateListener;

    /**
     * 展開状態更新
     */
    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Same setup as the two-argument constructor, passing defStyleAttr on to LinearLayout.
     */
    @TargetApi(11)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Reads the styleable values by index, falling back to the defaults. Bundled drawables are
     * used when no icons are given. The TypedArray must be recycled once read. The view starts
     * GONE and becomes visible only when setText receives non-empty text.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxLines = a.getInt(4, DEFAULT_MAX_LINES);
        animDuration = a.getInt(1, DEFAULT_DURATION);
        textAlpha = a.getFloat(0, DEFAULT_TEXT_ALPHA);
        expandIcon = a.getDrawable(3);
        collapseIcon = a.getDrawable(2);

        if (expandIcon == null) {
            expandIcon = getDrawableCompat(getContext(), com.daldania.bingo.R.drawable.ic_expand_small_holo_light);
        }

        if (collapseIcon == null) {
            collapseIcon = getDrawableCompat(getContext(), com.daldania.bingo.R.drawable.ic_collapse_small_holo_light);
        }

        a.recycle();

        setOrientation(VERTICAL);
        /**
         * GONE指定
         */
        setVisibility(View.GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        bindViews();
    }

    /**
     * Throws a ClassCastException or NullPointerException if the inflated children lack these ids
     * or types.
     */
    private void bindViews() {
        contentText = (TextView) findViewById(com.daldania.bingo.R.id.expandable_text);
        contentText.setOnClickListener(this);

        toggleButton = (ImageButton) findViewById(com.daldania.bingo.R.id.expand_collapse);
        toggleButton.setImageDrawable(expanded ? expandIcon : collapseIcon);
        toggleButton.setOnClickListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return animating;
    }

    @Override
    public void onClick(View view) {
        // The button is hidden when the text fits within maxLines, so clicks on the text then do
        // nothing.
        if (toggleButton.getVisibility() != View.VISIBLE) {
            return;
        }
        expanded = !expanded;
        // イメージ変更
        toggleButton.setImageDrawable(expanded ? expandIcon : collapseIcon);

        if (expandStates != null) {
            expandStates.put(position, expanded);
        }

        animating = true;
        Animation animation;
        // Going to the clipped state animates to the height recorded in onMeasure. Going to the
        // full state grows by the hidden part of the text. For example, a 300 px layout with a 240
        // px TextView and 600 px of full text animates to 300 + 600 − 240 = 660.
        if (expanded) {
            animation = new ExpandCollapseAnimation(this, getHeight(), expandedHeight);
        } else {
            animation = new ExpandCollapseAnimation(this, getHeight(), getHeight() + fullTextHeight - contentText.getHeight());
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                applyAlphaAnimation(contentText, textAlpha);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the finished animation. The final height stays in the layout params set
                // by applyTransformation.
                clearAnimation();
                animating = false;
                if (expandStateListener != null) {
                    // The listener receives the inverse of the field, true after a switch to the
                    // full text.
                    expandStateListener.onExpandStateChanged(contentText, !expanded);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }
        });

        // アニメーション開始
        clearAnimation();
        startAnimation(animation);
    }

    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        expandStateListener = listener;
    }

    @Nullable
    public CharSequence getText() {
        // Before inflation binds the children, an empty string is returned instead of throwing.
        if (contentText == null) {
            return "";
        }
        return contentText.getText();
    }

    /**
     * Marks the text for re-measuring, so the next onMeasure decides again whether the toggle is
     * needed.
     */
    public void setText(@Nullable CharSequence text) {
        pendingMeasure = true;
        contentText.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Restores the state saved for this position, defaulting to true (clipped) for a new position.
     * The pending animation is cleared first so a recycled view doesn't keep an old height.
     */
    public void bind(@Nullable CharSequence text, @NonNull SparseBooleanArray expandStates, int position) {
        this.expandStates = expandStates;
        this.position = position;

        boolean isExpanded = expandStates.get(position, true);
        clearAnimation();
        expanded = isExpanded;

        toggleButton.setImageDrawable(isExpanded ? expandIcon : collapseIcon);

        setText(text);

        // 高さ指定
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;

        requestLayout();
    }

    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measuring steps run only once per setText, and only while the view is visible. All
        // other passes use the plain LinearLayout measure.
        if (!pendingMeasure || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        pendingMeasure = false;

        toggleButton.setVisibility(GONE);

        // 展開
        contentText.setMaxLines(Integer.MAX_VALUE);
        // The first measure pass uses unlimited lines, so getLineCount and getTextHeight see the
        // whole text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contentText.getLineCount() <= maxLines) {
            // Text that fits keeps the toggle hidden and is shown in full, with no heights
            // recorded.
            return;
        }

        fullTextHeight = getTextHeight(contentText);

        if (expanded) {
            contentText.setMaxLines(maxLines);
        }
        // 折り畳み
        toggleButton.setVisibility(VISIBLE);

        // The second pass measures again with the clipped line count and the visible button.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (expanded) {
            // Posted because getHeight values are valid only after layout, which comes after this
            // measure.
            contentText.post(new Runnable() {
                @Override
                public void run() {
                    offsetHeight = getHeight() - contentText.getHeight();
                }
            });
            expandedHeight = getMeasuredHeight();
        }
    }

    /**
     * The top of the line just past the last line is the text's bottom edge. Adding the compound
     * padding gives the full TextView height. The TextView must already have a Layout, so it must
     * have been measured.
     */
    public static int getTextHeight(@NonNull TextView textView) {
        return textView.getLayout().getLineTop(textView.getLineCount())
                + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }

    /**
     * Reads animDuration, contentText, offsetHeight and textAlpha from the enclosing view.
     */
    public class ExpandCollapseAnimation extends Animation {
        public final View view;
        public final int fromHeight;
        public final int toHeight;

        public ExpandCollapseAnimation(View view, int fromHeight, int toHeight) {
            this.view = view;
            this.fromHeight = fromHeight;
            this.toHeight = toHeight;
            setDuration(animDuration);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear step between the two heights. From 300 to 660 at 0.5 this gives 480, and with
            // an offsetHeight of 60 the text gets a max height of 420.
            int newHeight = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
            contentText.setMaxHeight(newHeight - offsetHeight);
            //透明度アニメーション
            if (Float.compare(textAlpha, 1.0f) != 0) {
                applyAlphaAnimation(contentText, textAlpha + (1.0f - textAlpha) * interpolatedTime);
            }

            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }
    }

    public static void applyAlphaAnimation(View view, float alpha) {
        setAlphaCompat(view, alpha);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setAlphaCompat(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static boolean canAnimateCompat() {
        return true;
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable getDrawableCompat(@NonNull Context ctx, @DrawableRes int resId) {
        final Resources res = ctx.getResources();
        if (isLollipop()) {
            return res.getDrawable(resId, ctx.getTheme());
        } else {
            return res.getDrawable(resId);
        }
    }
}
