/*
 * Draws a spinning prize wheel of itemCount pie sectors with alternating radial gradients, each
 * outlined, with its text curved along the sector's arc and an optional bitmap turned to face it.
 * onMeasure fixes the diameter, the centre and both bounding rectangles from the padding, and
 * onDraw then lays the sectors clockwise from startAngle. setTextList sets the sector count and a
 * start angle that centres sector 0 at the top, and keeps that angle in sectorOffset.
 * startRotation returns the wheel to sectorOffset and builds a new ValueAnimator that moves
 * startAngle through turnsNum turns, redrawing on each frame. When the animation ends, the
 * animator hands stopIndex to the OnRotationListener.
 */
package com.galmetra.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import com.galmetra.control.util.UnitUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 转盘视图
 */
public class TurntableView extends View {

    /**
     * 内排绘制的矩形
     */
    public RectF outerBounds = new RectF();
    /**
     * Inset from each edge of the padded square by diameter/2 × (borderWidth + innerPadding) /
     * arcTotal, which is 7 px for a 600 px diameter with the defaults, so it encloses outerBounds
     * (inset 14 px); each rotation frame invalidates this area.
     */
    public RectF innerBounds = new RectF();
    /**
     * Reused by setBitmapList and setTextList to invalidate the outerBounds area without a new
     * Rect each time.
     */
    public Rect invalidRect = new Rect();
    /**
     * 内排填充画笔
     */
    public Paint fillPaint;
    /**
     * 文字画笔
     */
    public Paint textPaint;
    /**
     * 扇形边框画笔
     */
    public Paint strokePaint;
    /**
     * 底部3D高 由于画笔都是中间开始的，所以在一次绘制中，需要一半
     */
    public float innerPadding = 3f;
    /**
     * 背景轮廓的宽度,由于画笔都是中间开始的，所以在一次绘制中，需要一半
     */
    public float borderWidth = 4f;

    /**
     * 内排弧所占的比例，相对于 arcTotal
     */
    public float innerArcSpan = 286;

    /**
     * Common scale for innerArcSpan, borderWidth, innerPadding and textOffset, which are all read
     * as fractions of it: with 286 / 300 the drawn wheel spans about 95% of the diameter.
     */
    public float arcTotal = 300f;
    /**
     * Used only in drawTextItem, where it shrinks the inward offset of the text from its arc.
     */
    public float textOffset = 115f;
    /**
     * 绘制的起始角度，水平向右为0°
     */
    public float startAngle = 0;

    /**
     * 转盘静止时，指针指向的选项
     */
    public int stopIndex = 0;

    /**
     * 控件的直径，暂时定义为宽高中最小的
     */
    public int diameter;
    /**
     * Set in onMeasure to the padding plus half the diameter; the gradients are centred here and
     * the bitmaps rotate about it.
     */
    public int centerX;
    public int centerY;

    /**
     * 旋转动画
     */
    public ValueAnimator animator;
    /**
     * Used as the animation duration in milliseconds; startWithDuration overwrites it.
     */
    public long delayMillis = 5000L;

    /**
     * TurntableView 需要旋转的理论圈数
     */
    public int turnsNum = 8;

    /**
     * 转盘上的文字大小,默认17sp
     */
    public float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
    /**
     * 转盘所有选项的文字列表
     */
    public List<String> textList;



    //当前屏幕宽度
    public int viewWidth;
    /**
     * 用于旋转的angle
     */
    public int sectorOffset;
    /**
     * 转盘上的扇区一共的个数，默认和文字数对应
     */
    public int itemCount = 10;

    /**
     * 转盘上的文字列表
     */
    public String[] texts = new String[0];

    /**
     * 转盘上的图片列表
     */
    public Bitmap[] bitmapArrays = null;

    /**
     * 扇区渐变的起始颜色
     */
    public int[] midColors = new int[]{0xFFF8DDF0, 0XFFF8DDF0};
    /**
     * 扇区渐变的结束颜色
     */
    public int[] gradientColors = new int[]{0xFFFCE9F7, 0XFFFCE9F7};
    /**
     * 文字颜色
     */
    public int[] textColors = new int[]{0xFFFA5245, 0xFFFA5245};

    /**
     * 转盘轮廓颜色
     */
    public int strokeColor = 0xFF8F3A41;


    /**
     * May be null; only the animator's end callback calls it.
     */
    public OnRotationListener rotationListener;


    public TurntableView(Context context) {
        this(context, null);
    }

    public TurntableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initTextList runs on the empty texts array, so itemCount is 0 until setTextList. initPaints
     * must run before the first onMeasure, because updateBounds sets the stroke paint's width.
     */
    public TurntableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateViewWidth();
        initTextList();
        initPaints();
        setFocusable(true);
        setFocusableInTouchMode(true);

    }

    /**
     * 获取选项图片数据
     */
    public Bitmap[] getBitmapArrays() {
        // Returns the stored array itself, as set by setBitmapArrays or setBitmapList.
        return bitmapArrays;
    }

    /**
     * 根据文字数组初始化扇区数量和文字列表
     */
    private void initTextList() {
        // texts is empty here, so this leaves itemCount at 0 and textList as an empty fixed-size
        // list.
        itemCount = texts.length;
        textList = Arrays.asList(texts);
    }

    private void updateBounds() {
        // Stroke width is radius × borderWidth / arcTotal: a 600 px diameter gives 300 × 4 / 300 =
        // 4 px.
        strokePaint.setStrokeWidth(diameter / 2.f * (borderWidth / arcTotal));
        // Square of side diameter × innerArcSpan / arcTotal, centred in the padded square: a 600
        // px diameter gives 572 px, inset 14 px on each side.
        outerBounds.set(
                paddingLeft + diameter * (1 - innerArcSpan / arcTotal) / 2,
                paddingTop + diameter * (1 - innerArcSpan / arcTotal) / 2,
                paddingLeft + diameter * (1 + innerArcSpan / arcTotal) / 2,
                paddingTop + diameter * (1 + innerArcSpan / arcTotal) / 2

        );
        innerBounds.set(
                paddingLeft + diameter / 2f * (borderWidth / arcTotal) + diameter / 2f * (innerPadding / arcTotal),
                paddingTop + diameter / 2f * (borderWidth / arcTotal) + diameter / 2f * (innerPadding / arcTotal),
                paddingLeft + diameter - diameter / 2f * (borderWidth / arcTotal) - diameter / 2f * (innerPadding / arcTotal),
                paddingTop + diameter - diameter / 2f * (borderWidth / arcTotal) - diameter / 2f * (innerPadding / arcTotal)

        );
    }

    /**
     * Stroke width is not set here; updateBounds sets it once the diameter is known. Text size
     * comes from the textSize field's initial value.
     */
    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        //文字画笔
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);

        //边框画笔，PaintStyle为STROKE
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setDither(true);
    }

    /**
     * 初始化旋转动画
     */
    private void setupAnimator() {
        // Ends turnsNum full turns later, minus stopIndex sectors, so the sector at stopIndex
        // comes to rest where sector 0 began. 360f / itemCount matches the drawn sweep: 8 items,
        // stopIndex 3 and turnsNum 8 give 2880 - 135 = 2745 degrees past startAngle, and 7 items
        // count about 51.4 per sector. itemCount must not be 0 here.
        animator = ValueAnimator.ofFloat(startAngle, 360 * turnsNum - (360f / itemCount) * stopIndex + startAngle);
        // Speeds up at the start and slows down at the end, so the wheel coasts to a halt on the
        // end value.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(getDelayMillis());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (rotationListener != null) {
                    // Reports stopIndex as it was set; the position is not derived from the final
                    // angle.
                    rotationListener.onRotationEnd(getStopPosition());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Folds the animated value into 0..360. With 8 items the run goes from 248 to 2880
                // - 135 + 248 = 2993, which ends as (2993 + 360) % 360 = 113.
                startAngle = ((float) animation.getAnimatedValue() + 360) % 360;
                // Only the innerBounds area is redrawn, and a new Rect is allocated on every
                // frame.
                invalidate(new Rect((int) innerBounds.left, (int) innerBounds.top, (int) innerBounds.right, (int) innerBounds.bottom));
            }
        });
    }


    /**
     * Screen width in pixels, used by onMeasure only when both dimensions are AT_MOST.
     */
    private void updateViewWidth() {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        viewWidth = dm.widthPixels;
    }

    private Long getDelayMillis() {
        return delayMillis;
    }

    private int getStopPosition() {
        return stopIndex;
    }

    private void setDelayMillis(long millis) {
        this.delayMillis = millis;
    }

    public int getTurnsNum() {
        return turnsNum;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no items the loop below does not run, so the 360 sweep is never drawn.
        float sweepAngle = 0;
        float currentStartAngle = startAngle;
        if (itemCount == 0) {
            sweepAngle = 360;
        } else {
            //根据个数 计算每个扇区所占的角度值(360/n)
            sweepAngle = 360f / itemCount;
        }
        for (int i = 0; i < itemCount; i++) {
            // Even sectors take colour index 0 and odd sectors index 1, so arrays given to
            // setMidColor need two entries once there are two or more items. The gradient radius
            // is the full diameter, so within the wheel it runs only about halfway from start to
            // end colour.
            RadialGradient gradient = new RadialGradient(centerX, centerY, diameter,
                    new int[]{midColors[i % 2], gradientColors[i % 2]}, null, Shader.TileMode.CLAMP);
            fillPaint.setShader(gradient);
            //设置文字颜色
            textPaint.setColor(textColors[0]);
            //绘制扇形
            canvas.drawArc(outerBounds, currentStartAngle, sweepAngle, true, fillPaint);
            //设置边框笔触
            strokePaint.setColor(strokeColor);
            //绘制边框
            canvas.drawArc(outerBounds, currentStartAngle, sweepAngle, true, strokePaint);

            // 绘制选项内容
            if (textList.size() > i && textList.get(i) != null) {
                // Skips sectors whose index is past the end of textList or whose entry is null.
                drawTextItem(canvas, currentStartAngle, sweepAngle, textList.get(i));
            }
            //绘制选项图片
            if (bitmapArrays != null && bitmapArrays.length > i && bitmapArrays[i] != null) {
                drawTopBitmap(canvas, currentStartAngle, sweepAngle, bitmapArrays[i], i);
            }
            // Sector i starts at startAngle + i × sweep: with 8 items from 248, sector 2 starts at
            // 338.
            currentStartAngle += sweepAngle;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets the default size first, so when neither spec is AT_MOST that size is kept
        // unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Cached for updateBounds, which reads these fields rather than the getters.
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        paddingTop = getPaddingTop();

        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            // Both AT_MOST: the view is screen-wide and as tall as the screen width minus
            // horizontal padding, e.g. 1080 × 1040 with 20 px side padding.
            setMeasuredDimension(viewWidth, viewWidth - paddingLeft - paddingRight);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Width AT_MOST only: a square the size of the height spec, and the reverse in the
            // next branch.
            setMeasuredDimension(heightSize, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, widthSize);
        }
        // Uses the smaller padded side, and the centre sits at padding plus a radius, so on a
        // non-square view the wheel hugs the top-left of the padded area.
        diameter = Math.min(getMeasuredWidth() - paddingLeft - paddingRight, getMeasuredHeight() - paddingTop - paddingBottom);
        centerX = getPaddingLeft() + diameter / 2;
        centerY = getPaddingTop() + diameter / 2;
        // Must follow the diameter update, since both rectangles and the stroke width are derived
        // from it.
        updateBounds();
    }


    /**
     * Stores the array without invalidating, so it appears at the next redraw.
     */
    public void setBitmapArrays(Bitmap[] bitmapArrays) {
        this.bitmapArrays = bitmapArrays;
    }

    public void setBitmapList(List<Bitmap> bitmapList) {
        this.bitmapArrays = new Bitmap[bitmapList.size()];
        bitmapList.toArray(this.bitmapArrays);
        // The invalidated area is outerBounds with its edges cut to whole pixels.
        invalidRect.set((int) outerBounds.left, (int) outerBounds.top, (int) outerBounds.right, (int) outerBounds.bottom);
        invalidate(invalidRect);
    }

    /**
     * 设置扇区渐变的起始颜色
     */
    public void setMidColor(int[] midColors) {
        // No invalidate; the new colours show at the next redraw.
        this.midColors = midColors;
    }

    public void setOnRotationListener(OnRotationListener l) {
        this.rotationListener = l;
    }

    /**
     * 设置转盘绘制的开始位置
     */
    public void setStartAngle(int startAngle) {
        // startRotation resets startAngle to sectorOffset, so this value lasts only until the next
        // spin.
        this.startAngle = startAngle;
    }

    /**
     * 设置转盘静止时 ，停止的位置
     */
    public void setStopPosition(int stopPosition) {
        // Only values at or above itemCount are rejected. Call this after setTextList: before it
        // itemCount is 0, so any non-negative index throws.
        if (stopPosition >= itemCount) {
            throw new IllegalArgumentException("stopPosition不能大于盘块item个数");
        }
        this.stopIndex = stopPosition;
    }

    /**
     * 设置数据源
     */
    public void setTextList(List<String> textList) {
        // Keeps the caller's list, so later changes to it show on the next draw.
        this.textList = textList;
        itemCount = textList.size();
        // Puts the middle of sector 0 at the top (270 in canvas degrees), with integer division
        // again: 8 items give 360 - (90 + 22) = 248, so sector 0 spans roughly 248 to 293. An
        // empty list leaves both angles as they were.
        if (itemCount > 0) {
            this.startAngle = 360 - (90 + 180 / itemCount);
            // Rest angle that resetAngle returns to, and the base drawTopBitmap subtracts, so
            // sector 0's bitmap is drawn unrotated at the top.
            this.sectorOffset = 360 - (90 + 180 / itemCount);
        }
        invalidRect.set((int) outerBounds.left, (int) outerBounds.top, (int) outerBounds.right, (int) outerBounds.bottom);
        invalidate(invalidRect);
    }

    /**
     * 设置文字大小
     */
    public void setTextSize(int sp) {
        // Converts the sp value to pixels for the current display before applying it to the text
        // paint.
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        invalidate();
    }

    /**
     * 设置转盘需要旋转的理论圈数
     */
    public void setTurnsNum(int turnsNum) {
        // Not checked; takes effect at the next startRotation, which builds the animator.
        this.turnsNum = turnsNum;
    }

    /**
     * 绘制文字
     *
     * @param canvas    画布
     * @param sumDegree 总角度偏移量
     * @param sweep     弧度偏移量
     * @param text      文字
     */
    private void drawTextItem(Canvas canvas, float sumDegree, float sweep, String text) {
        // The path is this sector's arc on outerBounds, running clockwise, so the text follows the
        // rim.
        Path TextPath = new Path();
        TextPath.addArc(outerBounds, sumDegree, sweep);
        float topTextWidth = textPaint.measureText(text);
        // Horizontal offset centres the text on the arc: 600 px diameter, 8 items: 572π / 8 ≈
        // 224.6 px, half is 112.3, and 60 px of text gives 82.3. Vertical offset 150 × 85.5 / 300
        // = 42.75 px plus 6 dp moves the text toward the centre.
        canvas.drawTextOnPath(text, TextPath, (float) (diameter * (innerArcSpan / arcTotal) * Math.PI / itemCount / 2 - topTextWidth / 2), diameter / 4f * ((innerArcSpan - textOffset) / 2) / arcTotal + UnitUtils.dp2px(getContext(), 6), textPaint);
    }

    /**
     * 绘制选项图片
     *
     * @param canvas    画布
     * @param sumDegree 总角度偏移量
     * @param sweep     弧度偏移量
     * @param bitmap    图片
     * @param i         选项下标
     */
    private void drawBitmapItem(Canvas canvas, float sumDegree, float sweep, Bitmap bitmap, int i) {
        Rect bitmapRect = new Rect();
        // The bitmap is fitted into a square of side diameter / 6, centred diameter / 4 + 16 px
        // from the centre at the angle sumDegree + sweep / 2.
        int width = (diameter) / 6;

        int centerX = (int) (TurntableView.this.centerX
                + (diameter / 2 / 2 + 16) * Math.cos((float) (0.017453292519943295 * (sumDegree + sweep / 2))));
        int centerY = (int) (TurntableView.this.centerY
                + (diameter / 2 / 2 + 16) * Math.sin((float) (0.017453292519943295 * (sumDegree + sweep / 2))));
        bitmapRect.set(centerX - width / 2, centerY - width / 2, centerX + width / 2, centerY + width / 2);

        // The side is the bitmap's diagonal, so it still fits after turning about its centre: a 30
        // × 40 bitmap needs 50.
        int length = (int) Math.sqrt(Math.pow(bitmap.getWidth(), 2f) + Math.pow(bitmap.getHeight(), 2f));
        Bitmap newBitmap = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
        Canvas newBitmapCanvas = new Canvas(newBitmap);
        // Turns by the sector's angle relative to sectorOffset, as drawTopBitmap does.
        newBitmapCanvas.rotate(sumDegree - sectorOffset, length / 2, length / 2);
        newBitmapCanvas.drawBitmap(bitmap,
                (newBitmap.getWidth() - bitmap.getWidth()) / 2,
                (newBitmap.getHeight() - bitmap.getHeight()) / 2, null);

        canvas.drawBitmap(newBitmap, null, bitmapRect, null);
        if (newBitmap.isRecycled()) {
            newBitmap.recycle();
        }
    }

    /**
     * 绘制选项图片
     *
     * @param canvas    画布
     * @param sumDegree 总角度偏移量
     * @param sweep     弧度偏移量
     * @param bitmap    图片
     * @param i         选项下标
     */
    private void drawTopBitmap(Canvas canvas, float sumDegree, float sweep, Bitmap bitmap, int i) {
        Rect bitmapRect = new Rect();
        // Square of side diameter / 7, centred diameter / 4 + 8 dp above the wheel centre, inside
        // the top sector.
        int width = diameter / 7;

        int centerX = this.centerX;
        int centerY = this.centerY - diameter / 2 / 2 - UnitUtils.dp2px(getContext(), 8);

        bitmapRect.set(centerX - width / 2, centerY - width / 2, centerX + width / 2, centerY + width / 2);

        // 以转盘中心旋转画布，使图片朝向所在扇区
        canvas.save();
        // Rotating about the wheel centre carries the top position to this sector. With 8 items at
        // rest, sector 0 starts at sectorOffset and turns 0, while sector 1 turns 45. During a
        // spin, sumDegree moves with startAngle, so the pictures turn with the wheel.
        canvas.rotate(sumDegree - sectorOffset, TurntableView.this.centerX, TurntableView.this.centerY);
        canvas.drawBitmap(bitmap, null, bitmapRect, null);
        // Restores the canvas so the rotation does not apply to the next sector's fill and
        // outline.
        canvas.restore();
    }

    /**
     * 转盘复位到零点
     */
    private void resetAngle() {
        // sectorOffset stays 0 until setTextList has run with items.
        startAngle = sectorOffset;
        invalidate();
    }


    /**
     * 开始转动
     */
    public void startRotation() {
        if (animator != null) {
            // Listeners are removed before cancel, because cancel also fires onAnimationEnd; this
            // way a replaced spin never reports to the listener.
            releaseAnimator();
            animator.cancel();
        }
        this.resetAngle();
        // A new animator is built on every call, because its end value depends on the current
        // stopIndex, itemCount, turnsNum and delayMillis.
        setupAnimator();
        animator.start();
    }

    /**
     * Duration is in milliseconds and is kept for later spins.
     */
    public void startWithDuration(long duration) {
        this.delayMillis = duration;
        startRotation();
    }


    public void releaseAnimator() {
        if (animator != null) {
            // Only detaches callbacks: a running animation keeps going, but it no longer redraws
            // the view or reports its end.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
        }
    }

    /**
     * Filled in onMeasure and read by updateBounds; they stay 0 until the first measure.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public interface OnRotationListener {

        /**
         * 转动结束
         *
         * @param position 结束的位置
         */
        void onRotationEnd(int position);
    }
}
