/*
 * A horizontal strip of equally weighted tab views (text or image children) that tracks one
 * selected index, tints tabs with a selected or unselected color and can draw a small dot beside
 * text tabs. Taps go through setSpecCheck, which may first ask the user to log in, then recolors
 * the old and new tab, notifies the click listener and moves an attached ViewPager. Once
 * setViewPager is called, this view is the pager's page listener: scroll offsets blend the colors
 * of the two adjacent tabs, and every callback is forwarded to an optional second listener. The
 * checkStates array runs parallel to the children and is resized on each add; dispatchDraw reads
 * it to place the dots.
 */
package com.galmetra.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.ViewPager;

import com.galmetra.control.anim.AnimationUtils;
import com.galmetra.control.util.UnitUtils;
import com.galmetra.listener.LoginHelper;
import com.galmetra.listener.ViewImageClickListener;
import com.galmetra.network.RxActionSubscriber;
import com.galmetra.utils.AppUserInfoManager;
import com.galmetra.utils.RunUtils;
import com.galmetra.utils.SelectorUtil;

/**
 * 横向排列tab
 */

public class TabHost extends DivideLinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Text color for tabs that are not selected; also one end of the color blend while the pager
     * scrolls.
     */
    public int unselectColor;
    public int selectColor;
    public int indicateBackgroundColor;
    public int specPadding;
    public int textSize;
    /**
     * Dot radius in pixels; it also sets the dot's vertical center (twice the radius) and its
     * horizontal gap from the text.
     */
    public float indicateSize;
    /**
     * Page index last reported by onPageScrolled.
     */
    public int currentPosition;
    public Paint paint;
    /**
     * One flag per child, matched by index; a true flag makes dispatchDraw put a dot on that text
     * tab.
     */
    public boolean[] checkStates;
    /**
     * Receives every pager callback after this view has handled it, because setViewPager installs
     * this view as the pager's only listener.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    public OnTabItemClickListener tabItemClickListener;
    public ViewPager viewPager;
    /**
     * 选中索引
     */
    public int selectedIndex;

    public TabHost(Context context) {
        this(context, null);
    }

    /**
     * Styled attributes are read by position within the TabHost styleable, so the indices here
     * must match that attribute order.
     */
    public TabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        // View groups skip their own drawing by default; clearing the flag lets this view take
        // part in drawing.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.galmetra.bwguesssong.R.styleable.TabHost);
        setColor(typedArray.getColor(0, Color.WHITE));
        setSelectColor(typedArray.getColor(4, Color.BLUE));
        setSpecPadding((int) typedArray.getDimension(5, UnitUtils.dp2px(context, 8.0F)));
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // The dimension comes back in pixels and is turned back into sp, because
        // TextView.setTextSize(int) reads sp. With scaledDensity 3 the default is 31.5 px, 31.5 /
        // 3 = 10.5, and the int cast gives 10.
        setTextSize((int) (typedArray.getDimension(6, 10.5f * scaledDensity) / scaledDensity));
        setIndicateColor(typedArray.getColor(2, Color.WHITE));
        setIndicateSize(typedArray.getDimension(3, UnitUtils.dp2px(context, 4.0F)));
        setIndicateBackgroundColor(typedArray.getColor(1, context.getResources().getColor(com.daldania.ad.R.color.white)));
        typedArray.recycle();
    }

    /**
     * Handles a tap on a child. The view's tag holds the needLogin flag set by the add*Tab
     * methods; a null tag means no login gate.
     */
    public void setSpecCheck(View view) {
        int index = indexOfChild(view);
        //需要登录的状态
        Object loginRequiredTag = view.getTag();
        if (loginRequiredTag != null && ((boolean) loginRequiredTag)) {
            if (AppUserInfoManager.getInstance().isUserConfigInvalid()) {
                // The context must be an Activity. After a successful login the tapped tab is
                // selected. If login fails, nothing changes.
                LoginHelper.showLogin((Activity) getContext(), success -> {
                    if (success) {
                        // Runs the whole check again, so the login state is tested once more
                        // before the tab is selected.
                        setSpecCheck(view);
                    }
                });
                return;
            }
        }
        // Colors and selectedIndex change here only when a click listener is set; otherwise a
        // pager's onPageSelected updates selectedIndex.
        if (tabItemClickListener != null) {
            if (index != selectedIndex) {
                setChildSelected(index, true);
                setChildSelected(selectedIndex, false);
            }
            // The listener gets the new index and the previous one, so selectedIndex is updated
            // only after the call.
            tabItemClickListener.onTabItemClick(view, index, selectedIndex);
            selectedIndex = index;
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }


    /**
     * 应用文字颜色、字号以及图片内边距
     */
    private void applyStyle() {
        // Applies only to children present at call time. The setters run in the constructor before
        // any children exist, so the loop does nothing then.
        int childrenCount = getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                textView.setTextColor(i == selectedIndex ? selectColor : unselectColor);
                textView.setTextSize(textSize);
            } else if (child instanceof ImageView) {
                child.setPadding(specPadding, specPadding, specPadding, specPadding);
            }
        }
    }

    public int getCount() {
        return getChildCount();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children inflated from XML get the same click handling as tabs added in code, and
        // checkStates is sized to match them.
        int recreationCount = getChildCount();
        for (int i = 0; i < recreationCount; i++) {
            View child = getChildAt(i);
            setOnSpecClickListener(child);
        }
        resizeCheckStates();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (checkStates == null) {
            return;
        }
        paint.setColor(indicateBackgroundColor);
        // The loop length comes from checkStates, which resizeCheckStates keeps equal to the child
        // count.
        int childCount = checkStates.length;
        Rect rect = new Rect();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (checkStates[i]) {
                if (child instanceof TextView) {
                    TextView textView = ((TextView) child);
                    TextPaint textPaint = textView.getPaint();
                    String text = textView.getText().toString();
                    textPaint.getTextBounds(text, 0, text.length(), rect);
                    //在文字右上方绘制小圆点
                    int width = rect.width();
                    int itemWidth = textView.getWidth();
                    // Integer halves of the item width and the text width give the text's right
                    // edge inside the item. Item 200 px and text 60 px give 100 + 30 = 130; with
                    // left 400 the edge is at 530.
                    float textCenterOffset = itemWidth / 2 + width / 2;
                    float textCenterX = textView.getLeft() + textCenterOffset;
                    // The dot sits one radius right of the text edge and two radii below the top.
                    // With a radius of 8 and the edge at 530, it is centered at (538, 16).
                    canvas.drawCircle(textCenterX + indicateSize,
                            indicateSize * 2, indicateSize, paint);
                }
            }
        }
    }

    private void resizeCheckStates() {
        int childCount = getChildCount();
        // Builds a fresh array sized to the current child count and copies the old flags by index,
        // so existing dots keep their state and new tabs start unchecked.
        boolean[] checkStates = new boolean[childCount];
        if (this.checkStates != null) {
            System.arraycopy(this.checkStates, 0, checkStates, 0, this.checkStates.length);
        }
        this.checkStates = checkStates;
    }

    private void setOnSpecClickListener(View view) {
        if (view != null) {
            // Every tap goes to setSpecCheck, which works out the tapped index with indexOfChild.
            view.setOnClickListener(new ViewImageClickListener(this::setSpecCheck));
        }
    }

    /**
     * 状态变化时创建刷新动画（动画未启动）
     */
    public void animateCheck(int checkIndex, boolean isAnimate) {
        // Out-of-range indices and calls that would not change the current flag return early.
        if (checkIndex < 0 || checkIndex >= checkStates.length) {
            return;
        }
        boolean preState = checkStates[checkIndex];
        if (preState == isAnimate) {
            return;
        }
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(1f);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> invalidate());
    }

    public void setCheckState(int position, boolean state) {
        // Indices outside the array are ignored. A valid change redraws the view so dispatchDraw
        // shows or hides the dot.
        if (position >= 0 && position < checkStates.length) {
            checkStates[position] = state;
            invalidate();
        }
    }

    public void setChildSelected(int index, boolean selected) {
        int childCount = getChildCount();
        // Indices at or past the child count return without any change.
        if (index >= childCount) {
            return;
        }
        View view = getChildAt(index);
        if (view instanceof TextView) {
            view.setSelected(selected);
            ((TextView) view).setTextColor(selected ? selectColor : unselectColor);
        } else if (view instanceof ImageView) {
            view.setSelected(selected);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setOnTabItemClickListener(OnTabItemClickListener tabItemClickListener) {
        this.tabItemClickListener = tabItemClickListener;
    }

    /**
     * Adds a text tab with its icon above the text. The first tab added starts selected, and
     * needLogin is kept in the view's tag for setSpecCheck.
     */
    public TextView addTextTab(String text, @DrawableRes int drawable, boolean needLogin) {
        Context context = getContext();
        CenterTextView textView = new CenterTextView(context);
        textView.setCompoundDrawablePadding(UnitUtils.dp2px(context, 5.0F));
        textView.setDrawableMode(1);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
        textView.setTextSize(textSize);
        boolean selected = getChildCount() == 0;
        textView.setTextColor(selected ? selectColor : unselectColor);
        textView.setSelected(selected);
        textView.setText(text);
        textView.setBackgroundResource(com.daldania.bingo.R.drawable.tag_oval_item);
        // Zero width with weight 1 gives every tab an equal share of the row.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.gravity = Gravity.CENTER;
        addView(textView, layoutParams);
        setOnSpecClickListener(textView);
        textView.setTag(needLogin);
        resizeCheckStates();
        return textView;
    }

    public View addImageTab(@DrawableRes int drawable, boolean needLogin) {
        Context context = getContext();
        ImageView imageView = new ImageView(context);
        boolean selected = getChildCount() == 0;
        imageView.setSelected(selected);
        imageView.setBackgroundResource(com.daldania.bingo.R.drawable.tag_oval_item);
        imageView.setImageResource(drawable);
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.gravity = Gravity.CENTER;
        addView(imageView, layoutParams);
        setOnSpecClickListener(imageView);
        imageView.setTag(needLogin);
        resizeCheckStates();
        return imageView;
    }

    public TextView addSelectorTextTab(String text, String icon, String activeIcon, boolean needLogin) {
        Context context = getContext();
        CenterTextView textView = new CenterTextView(context);
        // The state-list icon loads asynchronously. When it arrives, the view is marked selected
        // only if it is then the first child, whatever taps happened meanwhile.
        SelectorUtil.loadSelectorAsync(activeIcon, icon, new RxActionSubscriber<StateListDrawable>(drawable -> {
            textView.setCompoundDrawablePadding(UnitUtils.dp2px(context, 2.0F));
            textView.setDrawableMode(1);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            RunUtils.runSafely(() -> textView.setSelected(getChildAt(0) == textView));
        }));
        textView.setTextSize(textSize);
        boolean selected = getChildCount() == 0;
        textView.setTextColor(selected ? selectColor : unselectColor);
        textView.setSelected(selected);
        textView.setText(text);
        textView.setBackgroundResource(com.daldania.bingo.R.drawable.tag_oval_item);
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.gravity = Gravity.CENTER;
        addView(textView, layoutParams);
        setOnSpecClickListener(textView);
        textView.setTag(needLogin);
        resizeCheckStates();
        return textView;
    }

    public View addSelectorImageTab(String icon, String activeIcon, boolean needLogin) {
        Context context = getContext();
        ImageView imageView = new ImageView(context);
        SelectorUtil.loadSelectorAsync(activeIcon, icon, new RxActionSubscriber<StateListDrawable>(drawable -> {
            imageView.setImageDrawable(drawable);
            RunUtils.runSafely(() -> imageView.setSelected(getChildAt(0) == imageView));
        }));
        boolean selected = getChildCount() == 0;
        imageView.setSelected(selected);
        imageView.setBackgroundResource(com.daldania.bingo.R.drawable.tag_oval_item);
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.gravity = Gravity.CENTER;
        addView(imageView, layoutParams);
        setOnSpecClickListener(imageView);
        imageView.setTag(needLogin);
        resizeCheckStates();
        return imageView;
    }

    /**
     * Adds an image tab padded by specPadding. No tag is set, so setSpecCheck never asks for login
     * for this tab.
     */
    public void addPaddedImageTab(int drawable) {
        Context context = getContext();
        ImageView imageView = new ImageView(context);
        imageView.setPadding(specPadding, specPadding, specPadding, specPadding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(drawable);
        boolean selected = getChildCount() == 0;
        imageView.setSelected(selected);
        addView(imageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        setOnSpecClickListener(imageView);
        resizeCheckStates();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        applyStyle();
    }

    public void setSpecPadding(int specPadding) {
        this.specPadding = specPadding;
        applyStyle();
    }

    public void setIndicateSize(float indicateSize) {
        this.indicateSize = indicateSize;
        invalidate();
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
        applyStyle();
    }

    public void setColor(int unselectColor) {
        this.unselectColor = unselectColor;
        applyStyle();
    }

    public void setIndicateColor(int indicateColor) {
        invalidate();
    }

    public void setIndicateBackgroundColor(int indicateBackgroundColor) {
        this.indicateBackgroundColor = indicateBackgroundColor;
        invalidate();
    }


    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Replaces the pager's page listener with this view. Other page listeners have to be
        // passed to setOnPageChangeListener to keep receiving callbacks.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Set before updateScrollColors, so its currentPosition check there reduces to the offset
        // being exactly zero.
        currentPosition = position;
        updateScrollColors(position, positionOffset);
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }


    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    private void updateScrollColors(int position, float positionOffset) {
        int tabCount = getChildCount();
        // Between pages, the left tab blends from selectColor toward unselectColor while the right
        // tab blends the opposite way, with 1 - positionOffset as the ratio for both.
        if (position < tabCount) {
            View leftTab = getChildAt(position);
            int nextPosition = position + 1;
            View rightTab = nextPosition < tabCount ? getChildAt(nextPosition) : null;
            if (rightTab != null) {
                tintView(rightTab, AnimationUtils.blendColors(1 - positionOffset, selectColor, unselectColor));
            }
            tintView(leftTab, AnimationUtils.blendColors(1 - positionOffset, unselectColor, selectColor));
        }
        // When the pager comes to rest on a page, the blended tints give way to setChildSelected,
        // which resets every tab's selected state and text color.
        boolean isSelected = currentPosition == position && 0f == positionOffset;
        if (isSelected) {
            for (int i = 0; i < tabCount; i++) {
                setChildSelected(i, i == position);
            }
        }
    }


    private void tintView(View tab, int color) {
        if (tab instanceof TextView) {
            TextView textView = ((TextView) tab);
            textView.setTextColor(color);
            Drawable[] compoundDrawables = textView.getCompoundDrawables();
            // Index 1 of the compound drawables is the top icon, set by the add*Tab methods, so
            // the icon is tinted together with the text.
            if (compoundDrawables != null && compoundDrawables[1] != null) {
                compoundDrawables[1].setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }
        } else if (tab instanceof ImageView) {
            ImageView imageView = ((ImageView) tab);
            Drawable imageDrawable = imageView.getDrawable();
            if (imageDrawable != null) {
                imageDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }
        }
    }


    /**
     * Called from setSpecCheck with the tapped view, its index and the index selected before the
     * tap.
     */
    public interface OnTabItemClickListener {
        void onTabItemClick(View view, int currentIndex, int preIndex);
    }


}
