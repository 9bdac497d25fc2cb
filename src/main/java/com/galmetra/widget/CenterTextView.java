/*
 * Draws text together with up to four side icons and centres the text and its icon as one group,
 * instead of letting the base text view lay them out. setText and
 * setCompoundDrawablesWithIntrinsicBounds hand null to the superclass and keep the text and icons
 * in fields, so the base view draws neither and onDraw places everything by hand. onDraw first
 * positions the icons, through drawDrawable and setDrawableBounds or, in MODE_CENTER, through
 * drawCenteredDrawables. It then draws the text with drawTextInMode, which uses the same width and
 * padding arithmetic so text and icons line up. The icon array exists only after
 * setCompoundDrawablesWithIntrinsicBounds has run, and drawing, measuring and the enabled and
 * selected setters all index into it.
 */
package com.galmetra.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.galmetra.bwguesssong.R;

/**
 * 居中文本框
 * <p>
 */
@SuppressLint("AppCompatCustomView")
public class CenterTextView  extends AppCompatTextView {

    /**
     * 图标显示模式：左
     */
    public static final int MODE_LEFT = 0;

    /**
     * 图标显示模式：上
     */
    public static final int MODE_TOP = 1;

    /**
     * 图标显示模式：右
     */
    public static final int MODE_RIGHT = 2;

    /**
     * 图标显示模式：下
     */
    public static final int MODE_BOTTOM = 3;

    /**
     * 图标显示模式：居中显示
     */
    public static final int MODE_CENTER = 4;

    /**
     * 图标大小模式：仅使用文件图标大小
     */
    public static final int SIZE_NONE = 0;

    /**
     * 图标大小模式：左
     */
    public static final int SIZE_LEFT = 0x01;

    /**
     * 图标大小模式：上
     */
    public static final int SIZE_TOP = 0x02;

    /**
     * 图标大小模式：右
     */
    public static final int SIZE_RIGHT = 0x04;

    /**
     * 图标大小模式：下
     */
    public static final int SIZE_BOTTOM = 0x08;

    /**
     * 图标大小模式：以上4种方式结合（全覆盖）
     */
    public static final int SIZE_ALL = SIZE_LEFT | SIZE_TOP | SIZE_RIGHT | SIZE_BOTTOM;


    public boolean center;

    /**
     * Replacement icon width, used only for sides whose SIZE_ bit is set in sizeMode; it is -1
     * when the attribute is absent.
     */
    public int drawableWidth;

    /**
     * Replacement icon height, used under the same sizeMode rule as drawableWidth; it is -1 when
     * the attribute is absent.
     */
    public int drawableHeight;

    /**
     * Bit mask of SIZE_ flags. For example, SIZE_LEFT | SIZE_RIGHT = 5 overrides the left and
     * right icons but not the top one, because 5 | 2 = 7, which is not 5.
     */
    public int sizeMode;

    public static final boolean DEFAULT_CENTER = false;

    /**
     * One of the MODE_ values. The side it names is drawn hugging the text, and MODE_CENTER
     * switches icon placement to drawCenteredDrawables.
     */
    public int drawableMode;

    public Paint paint;

    /**
     * Icons in left, top, right, bottom order, kept here because the superclass is given null. The
     * array is created on the first setCompoundDrawablesWithIntrinsicBounds call.
     */
    public Drawable[] drawables;

    /**
     * The text that is actually drawn; the superclass only ever receives null, so this field is
     * the only copy.
     */
    public CharSequence text;

    public CenterTextView(Context context) {
        this(context, null, 0);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 在 Studio 的 Layout 模式下，不初始化属性
        if (isInEditMode()) {
            return;
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Attributes are read by positional index, so each number here must match the attribute
        // order in the generated styleable array. Any missing attribute falls back to the default
        // passed with it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CenterTextView);
        boolean center = typedArray.getBoolean(0, true);
        setCenter(center);

        int drawableWidth = (int) typedArray.getDimension(3, -1);
        setDrawableWidth(drawableWidth);
        int drawableHeight = (int) typedArray.getDimension(1, -1);
        setDrawableHeight(drawableHeight);
        int drawableMode = typedArray.getInt(2, MODE_LEFT);
        setDrawableMode(drawableMode);
        int sizeMode = typedArray.getInt(4, SIZE_NONE);
        setSizeMode(sizeMode);
        typedArray.recycle();
    }


    /**
     * Places the icons for MODE_CENTER. Left and right icons sit against the text's horizontal
     * edges and are centred vertically on the view; top and bottom icons sit against its vertical
     * edges and are centred horizontally. For example, width 200 and text 80 wide give remainWidth
     * 60, so a 24-wide left icon with padding 8 spans 28 to 52 and a right icon starts at 148.
     */
    private void drawCenteredDrawables(Canvas canvas) {
        TextPaint paint = getPaint();
        int textLength = 0, textHeight = 0;
        int width = getWidth();
        int height = getHeight();
        // With no text, remainWidth and remainHeight are the centre, so the icons meet there.
        int remainWidth = width / 2;
        int remainHeight = height / 2;
        int drawablePadding = getCompoundDrawablePadding();
        CharSequence text = this.text;
        if (!TextUtils.isEmpty(text)) {
            String string = text.toString();
            textLength = (int) paint.measureText(string);
            Rect rect = new Rect();
            paint.getTextBounds(string, 0, string.length(), rect);
            textHeight = rect.height();
            // With text present, remainWidth and remainHeight become the left and top edges of the
            // text block. The width comes from measureText and the height from getTextBounds.
            remainWidth = (width - textLength) / 2;
            remainHeight = (height - textHeight) / 2;
        }

        Drawable[] drawables = this.drawables;
        // 左
        if (drawables[0] != null) {
            // Bit test that is true only when SIZE_LEFT is set in sizeMode; then the override size
            // replaces the intrinsic one.
            int newDrawableWidth = resolveWidth(drawables[0], (sizeMode | SIZE_LEFT) == sizeMode);
            int newDrawableHeight = resolveHeight(drawables[0], (sizeMode | SIZE_LEFT) == sizeMode);
            int newDrawableTop = (height - newDrawableHeight) / 2;
            drawables[0].setBounds(remainWidth - drawablePadding - newDrawableWidth, newDrawableTop,
                    remainWidth - drawablePadding, newDrawableHeight + newDrawableTop);
            drawables[0].draw(canvas);
        }
        // 上
        if (drawables[1] != null) {
            int newDrawableWidth = resolveWidth(drawables[1], (sizeMode | SIZE_TOP) == sizeMode);
            int newDrawableHeight = resolveHeight(drawables[1], (sizeMode | SIZE_TOP) == sizeMode);
            int newDrawableLeft = (width - newDrawableWidth) / 2;
            // The top icon ends drawablePadding above the text block's top edge.
            drawables[1].setBounds(newDrawableLeft, remainHeight - drawablePadding - newDrawableHeight, newDrawableLeft + newDrawableWidth, remainHeight - drawablePadding);
            drawables[1].draw(canvas);

        }
        // 右
        if (drawables[2] != null) {
            int newDrawableWidth = resolveWidth(drawables[2], (sizeMode | SIZE_RIGHT) == sizeMode);
            int newDrawableHeight = resolveHeight(drawables[2], (sizeMode | SIZE_RIGHT) == sizeMode);
            int newDrawableTop = (height - newDrawableHeight) / 2;
            // The right icon starts drawablePadding past the text's right edge, at remainWidth
            // plus the text width.
            drawables[2].setBounds(remainWidth + drawablePadding + textLength, newDrawableTop,
                    remainWidth + textLength + drawablePadding + newDrawableWidth, newDrawableTop + newDrawableHeight);
            drawables[2].draw(canvas);
        }

        // 下
        if (drawables[3] != null) {
            int newDrawableWidth = resolveWidth(drawables[3], (sizeMode | SIZE_BOTTOM) == sizeMode);
            int newDrawableHeight = resolveHeight(drawables[3], (sizeMode | SIZE_BOTTOM) == sizeMode);
            int newDrawableLeft = (width - newDrawableWidth) / 2;
            // The bottom icon starts drawablePadding below the text block's bottom edge.
            drawables[3].setBounds(newDrawableLeft, remainHeight + drawablePadding + textHeight, newDrawableLeft + newDrawableWidth,
                    remainHeight + newDrawableHeight + drawablePadding + textHeight);
            drawables[3].draw(canvas);
        }
    }

    /**
     * 重绘文字 <p>
     *
     * @param drawableMode    文本和文件绘制模式
     * @param canvas          画布
     * @param drawablePadding 图标与文字间距
     */
    private void drawTextInMode(int drawableMode, Canvas canvas, int drawablePadding) {
        TextPaint paint = getPaint();
        int width = getWidth();
        int height = getHeight();
        CharSequence text = this.text;
        // With no stored text nothing is drawn here; onDraw still places the icons.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String textString = text.toString();
        Drawable[] drawables = this.drawables;
        float textLength = paint.measureText(textString);
        Rect rect = new Rect();
        paint.getTextBounds(textString, 0, textString.length(), rect);
        // Baseline that centres the font's ascent-to-descent box. Ascent is negative, so height
        // 100, ascent -30 and descent 8 give (100 + 22) / 2 = 61.
        float remainHeight = (height - (paint.ascent() + paint.descent())) / 2;
        switch (drawableMode) {
            case MODE_LEFT:
                int leftDrawableWidth = resolveWidth(drawables[0], (sizeMode | SIZE_LEFT) == sizeMode);
                // The padding is dropped only when the resolved width is exactly 0; a null icon
                // resolves to -1, not 0.
                int leftPadding = leftDrawableWidth == 0 ? 0 : drawablePadding;
                // Centres icon, padding and text as one block and starts the text after the icon.
                // Width 200, icon 24, padding 8 and text 80 give (200 - 112) / 2 + 32 = 76, which
                // matches setDrawableBounds placing the icon at 44 to 68.
                canvas.drawText(textString,
                        (width - leftDrawableWidth - leftPadding - textLength) / 2.0f + leftDrawableWidth + leftPadding,
                        remainHeight, paint);
                break;
            case MODE_TOP:
                int topDrawableHeight = resolveHeight(drawables[1], (sizeMode | SIZE_TOP) == sizeMode);
                int topPadding = topDrawableHeight == 0 ? 0 : drawablePadding;
                // Net effect is to move the baseline down by roughly half of icon plus padding,
                // using integer division. With icon 24 and padding 8 that is -16 + 32 = +16.
                canvas.drawText(textString, (width - textLength) / 2.0f,
                        remainHeight - (topDrawableHeight + topPadding) / 2 + topDrawableHeight + topPadding, paint);
                break;
            case MODE_RIGHT:
                int newDrawableWidth = resolveWidth(drawables[2], (sizeMode | SIZE_RIGHT) == sizeMode);
                int rightPadding = newDrawableWidth == 0 ? 0 : drawablePadding;
                // The text starts at the left edge of the centred block, and setDrawableBounds
                // puts the right icon at that same x plus padding plus text width.
                canvas.drawText(textString, (width - newDrawableWidth
                        - rightPadding - textLength) / 2.0f, remainHeight, paint);
                break;
            case MODE_BOTTOM:
                int newDrawableHeight = resolveHeight(drawables[3],
                        (sizeMode | SIZE_BOTTOM) == sizeMode);
                int bottomPadding = newDrawableHeight == 0 ? 0 : drawablePadding;
                // Moves the baseline up by half of icon plus padding, e.g. (24 + 8) / 2 = 16,
                // leaving room for the bottom icon below.
                canvas.drawText(textString,
                        (width - textLength) / 2.0f, remainHeight - (newDrawableHeight + bottomPadding) / 2, paint);
                break;
            case MODE_CENTER:
                // No icon offset is applied here, because drawCenteredDrawables places the icons
                // around the already centred text.
                canvas.drawText(textString, (width - textLength) / 2, remainHeight, paint);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the intrinsic width, or drawableWidth when the caller's size bit is set. A null
     * drawable yields -1, which callers treat as a missing icon.
     */
    private int resolveWidth(Drawable drawable, boolean isDrawableSize) {
        if (drawable == null) {
            return -1;
        }
        int drawableFullWidth = drawable.getIntrinsicWidth();
        if (isDrawableSize) {
            drawableFullWidth = drawableWidth;
        }
        return drawableFullWidth;
    }

    /**
     * Same rule as resolveWidth for height: intrinsic height or drawableHeight, and -1 for a null
     * drawable.
     */
    private int resolveHeight(Drawable drawable, boolean isDrawableSize) {
        if (drawable == null) {
            return -1;
        }
        int drawableFullHeight = drawable.getIntrinsicHeight();
        if (isDrawableSize) {
            drawableFullHeight = drawableHeight;
        }
        return drawableFullHeight;
    }

    /**
     * The only way to empty the text, since setText ignores empty input. It redraws without
     * requesting a new layout.
     */
    public void clearText() {
        text = null;
        invalidate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public Drawable[] getCompoundDrawables() {
        // Returns the internal array itself, so changes to its elements alter what onDraw draws.
        return drawables;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CharSequence getText() {
        // Returns the stored field rather than the superclass text, which is always null here.
        return text;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The base view draws with null text and no compound icons, so the icons and text below
        // are painted on top of its background.
        super.onDraw(canvas);
        Drawable[] drawables = this.drawables;
        int drawablePadding = getCompoundDrawablePadding();
        // Outside MODE_CENTER every side goes through drawDrawable. Only the side named by
        // drawableMode hugs the text; the other sides are pinned to the view padding.
        if (MODE_CENTER != drawableMode) {
            drawDrawable(0, drawables, drawableMode == MODE_LEFT
                    || drawableMode == MODE_CENTER, canvas,
                    drawablePadding, resolveWidth(drawables[0],
                    (sizeMode | SIZE_LEFT) == sizeMode),
                    resolveHeight(drawables[0], (sizeMode | SIZE_LEFT) == sizeMode));
            drawDrawable(1, drawables, drawableMode == MODE_TOP
                    || drawableMode == MODE_CENTER, canvas,
                    drawablePadding, resolveWidth(drawables[1],
                            (sizeMode | SIZE_TOP) == sizeMode),
                    resolveHeight(drawables[1], (sizeMode | SIZE_TOP) == sizeMode));
            drawDrawable(2, drawables, drawableMode == MODE_RIGHT
                    || drawableMode == MODE_CENTER, canvas,
                    drawablePadding, resolveWidth(drawables[2],
                            (sizeMode | SIZE_RIGHT) == sizeMode),
                    resolveHeight(drawables[2], (sizeMode | SIZE_RIGHT) == sizeMode));
            drawDrawable(3, drawables, drawableMode == MODE_BOTTOM
                    || drawableMode == MODE_CENTER, canvas,
                    drawablePadding, resolveWidth(drawables[3],
                            (sizeMode | SIZE_BOTTOM) == sizeMode),
                    resolveHeight(drawables[3], (sizeMode | SIZE_BOTTOM) == sizeMode));
        } else {
            drawCenteredDrawables(canvas);
        }
        // The text is drawn last, so it lies over any icon it overlaps.
        drawTextInMode(this.drawableMode, canvas, drawablePadding);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size computed by super.onMeasure is replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        TextPaint paint = getPaint();
        CharSequence text = this.text;

        int textWidth = 0;
        int textHeight = 0;
        if (!TextUtils.isEmpty(text)) {
            textWidth = (int) paint.measureText(text.toString());
            Rect rect = new Rect();
            paint.getTextBounds(text.toString(), 0, text.length(), rect);
            textHeight = rect.height();
        }
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        // Desired width is horizontal padding plus text width, plus one compound padding and the
        // intrinsic widths of the left and right icons; sizeMode overrides are not applied here.
        // For example, padding 16, text 80, compound padding 8 and a 24-wide left icon give 128.
        int newWidth = horizontalPadding + textWidth;
        Drawable[] drawables = this.drawables;
        if (drawables[0] != null || drawables[2] != null) {
            newWidth += getCompoundDrawablePadding();
            if (drawables[0] != null) {
                newWidth += drawables[0].getIntrinsicWidth();
            }
            if (drawables[2] != null) {
                newWidth += drawables[2].getIntrinsicWidth();
            }
        }

        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int newHeight = verticalPadding + textHeight;
        if (drawables[1] != null || drawables[3] != null) {
            newHeight += getCompoundDrawablePadding();
            if (drawables[1] != null) {
                newHeight += drawables[1].getIntrinsicHeight();
            }
            if (drawables[3] != null) {
                newHeight += drawables[3].getIntrinsicHeight();
            }
        }
        // resolveSize returns the spec size under EXACTLY and caps the desired size at the spec
        // size under AT_MOST.
        setMeasuredDimension(resolveSize(newWidth, widthMeasureSpec),
                resolveSize(newHeight, heightMeasureSpec));
    }

    public void setCenter(boolean value){
        this.invalidate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // The base view gets no icons, so it neither draws them nor reserves space for them. The
        // four icons are stored here instead, and the same array is reused on later calls.
        super.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (drawables == null) {
            drawables = new Drawable[4];
        }
        Drawable[] newDrawables = drawables;
        newDrawables[0] = left;
        newDrawables[1] = top;
        newDrawables[2] = right;
        newDrawables[3] = bottom;
        invalidate();
    }

    /**
     * 设置特殊的图标高度
     *
     * @param height 图标高度
     */
    public void setDrawableHeight(int height) {
        // Takes effect only for sides whose bit is set in sizeMode, and only redraws without
        // remeasuring.
        drawableHeight = height;
        invalidate();
    }

    /**
     * @param mode 图标处理模式，和文字排版结合决定图标和文字的绘制方式
     */
    public void setDrawableMode(int mode) {
        drawableMode = mode;
        invalidate();
    }

    /**
     * 设置特殊的图标宽度
     *
     * @param width 图标宽度
     */
    public void setDrawableWidth(int width) {
        drawableWidth = width;
        invalidate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Drawable[] drawables = this.drawables;
        // Each non-null icon's state is replaced by a single-entry set, so a later setSelected
        // call overwrites the enabled state and vice versa.
        int length = drawables.length;
        for (int i = 0; i < length; i++) {
            Drawable drawable = drawables[i];
            if (drawable != null) {
                drawables[i]
                        .setState(enabled ? ENABLED_STATE_SET : EMPTY_STATE_SET);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        Drawable[] drawables = this.drawables;
        int length = drawables.length;
        for (int i = 0; i < length; i++) {
            Drawable drawable = drawables[i];
            if (drawable != null) {
                // The selected state replaces the whole drawable state in the same way as
                // setEnabled.
                drawables[i].setState(selected ? SELECTED_STATE_SET
                        : EMPTY_STATE_SET);
            }
        }
    }

    /**
     * @param mode 图标大小模式
     */
    public void setSizeMode(int mode) {
        sizeMode = mode;
        invalidate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // The superclass gets null, so it draws no text. Empty or null input leaves the previously
        // stored text in place, and no redraw or relayout is requested here.
        super.setText(null, type);
        if (!TextUtils.isEmpty(text)) {
            this.text = text;
        }
    }

    /**
     * @param drawableMode    图标位置下标（左、上、右、下）
     * @param drawable        四个方向的图标
     * @param isTouchDrawable 图标是否与文字一起居中
     * @param canvas          画布
     * @param drawablePadding 图标与文字间距
     * @param drawableWidth   图标宽度
     * @param drawableHeight  图标高度
     */
    private void drawDrawable(int drawableMode, Drawable[] drawable,
                              boolean isTouchDrawable, Canvas canvas, int drawablePadding,
                              int drawableWidth, int drawableHeight) {
        // Skips a missing side and measures the text the same way drawCenteredDrawables does. It
        // then hands off to setDrawableBounds, which sets the bounds and draws.
        if (drawable[drawableMode] == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        float textLength = 0;
        float textHeight = 0;
        CharSequence text = this.text;
        if (!TextUtils.isEmpty(text)) {
            String str = text.toString();
            TextPaint paint = getPaint();
            textLength = paint.measureText(str);
            Rect rect = new Rect();
            paint.getTextBounds(str, 0, str.length(), rect);
            textHeight = rect.height();
        }
        setDrawableBounds(drawableMode, isTouchDrawable, canvas, drawablePadding,
                drawableWidth, drawableHeight, drawable[drawableMode], width, height,
                textLength, textHeight);
    }

    /**
     * @param drawableMode    图标位置下标（左、上、右、下）
     * @param isTouchDrawable 图标是否与文字一起居中
     * @param canvas          画布
     * @param drawablePadding 图标与文字间距
     * @param drawableWidth   图标宽度
     * @param drawableHeight  图标高度
     * @param drawable        图标
     * @param newWidth        控件宽度
     * @param newHeight       控件高度
     * @param textLength      文字宽度
     * @param textHeight      文字高度
     */
    private void setDrawableBounds(int drawableMode, boolean isTouchDrawable, Canvas canvas,
                                   int drawablePadding, int drawableWidth, int drawableHeight,
                                   Drawable drawable, int newWidth, int newHeight, float textLength, float textHeight) {
        // left and top are the starting edges of the centred icon, padding and text block on each
        // axis. For example, width 200, icon 24, padding 8 and text 80 give left 44.
        int left = ( int ) ((newWidth - drawableWidth - drawablePadding - textLength) / 2.0f);
        int top = ( int ) ((newHeight - drawableHeight - drawablePadding - textHeight) / 2.0f);
        if (isTouchDrawable) {// 图标紧贴文字，与文字一起居中；否则贴住内边距
            switch (drawableMode) {
                case 0:
                    // The left icon starts at the block's left edge and is centred vertically on
                    // the whole view.
                    int drawablemode0_newHeight = (newHeight - drawableHeight) / 2;
                    drawable.setBounds(left, drawablemode0_newHeight, left + drawableWidth,
                            drawablemode0_newHeight
                                    + drawableHeight
                    );
                    break;
                case 1:
                    int drawableMode1_newWidth = (newWidth - drawableWidth) / 2;
                    drawable.setBounds(drawableMode1_newWidth, top,
                            drawableMode1_newWidth + drawableWidth, top
                                    + drawableHeight);
                    break;
                case 2:
                    int drawableMode2_newHeight = (newHeight - drawableHeight) / 2;
                    // The right icon follows the text inside a block sized with its own width.
                    // With width 200, icon 24, padding 8 and text 80 it spans 132 to 156, while
                    // the text starts at 44.
                    int drawableMode2_newWidth = left + drawablePadding + ( int ) textLength;
                    drawable.setBounds(drawableMode2_newWidth, drawableMode2_newHeight,
                            drawableMode2_newWidth + drawableWidth, drawableMode2_newHeight
                                    + drawableHeight);
                    break;
                case 3:
                    int drawableMode3_newWidth = (newWidth - drawableWidth) / 2;
                    // The bottom icon starts below top plus padding plus the text height measured
                    // by getTextBounds.
                    int drawableMode3_newHeight = ((top
                            + drawablePadding + ( int ) textHeight));
                    drawable.setBounds(drawableMode3_newWidth, drawableMode3_newHeight,
                            drawableMode3_newWidth + drawableWidth,
                            (drawableMode3_newHeight + drawableHeight));
                    break;

                default:
                    break;
            }
        } else {
            // Pinned case: each icon sits inside the view padding on its own side and is centred
            // along the other axis.
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int right = getPaddingRight();
            int bottom = getPaddingBottom();
            switch (drawableMode) {
                case 0: {
                    int drawablemode0_newHeight = (newHeight - drawableHeight) / 2;
                    drawable.setBounds(paddingLeft, drawablemode0_newHeight, paddingLeft + drawableWidth,
                            drawablemode0_newHeight + drawableHeight);
                }
                break;
                case 1: {
                    int drawableMode1_newWidth = (newWidth - drawableWidth) / 2;
                    drawable.setBounds(drawableMode1_newWidth, paddingTop, drawableMode1_newWidth
                                    + drawableWidth,
                            paddingTop + drawableHeight);
                }
                break;
                case 2: {
                    int drawableMode2_newHeight = (newHeight - drawableHeight) / 2;
                    // The right icon's right edge is the view width minus the right padding.
                    int drawableMode2_newWidth = newWidth - right;
                    drawable.setBounds(drawableMode2_newWidth - drawableWidth,
                            drawableMode2_newHeight, drawableMode2_newWidth,
                            drawableMode2_newHeight + drawableHeight);
                }
                break;
                case 3: {
                    int drawableMode3_newWidth = (newWidth - drawableWidth) / 2;
                    int drawableMode3_newHeight = newHeight - bottom;
                    drawable.setBounds(drawableMode3_newWidth, drawableMode3_newHeight
                                    - drawableHeight,
                            drawableMode3_newWidth + drawableWidth,
                            drawableMode3_newHeight);
                }
                break;

                default:
                    break;
            }
        }
        // Draws with the bounds just set; they stay on the drawable until it is next positioned.
        drawable.draw(canvas);
    }
}
