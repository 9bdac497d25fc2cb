/*
 * Draws an animated, multi-colored border that travels around its children along a rounded
 * rectangle the size of the view. onSizeChanged measures the rounded-rectangle path and sets four
 * segment ranges along it. Each dispatchDraw pulls those ranges into paths with PathMeasure,
 * advances them by 1% of the path length, and shifts the gradient. It then strokes them in an
 * offscreen layer clipped by a rounded mask and requests another frame. Two moving dashes result:
 * segments 1 and 2 form one dash that wraps across the path start, and segments 3 and 4 form a
 * quarter-length dash that wraps the same way.
 */
package com.galmetra.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galmetra.control.util.UnitUtils;

/**
 * 对着其子view绕圈来绘制边框动画。：）
 */
public class MoveAroundFrameLayout extends FrameLayout {

    public LinearGradient gradient;
    public RectF rect;
    public PorterDuffXfermode xfermode;
    public Path basePath;
    public Path segmentPath1;
    public Path segmentPath2;
    public Path segmentPath3;
    public Path segmentPath4;
    public Matrix matrix;
    /**
     * 用于提取path某一段。
     */
    public PathMeasure pathMeasure;

    /**
     * 半径
     */
    public float cornerRadius;

    /**
     * Total path length in whole pixels. Every segment bound below is a distance along the path
     * between 0 and this value.
     */
    public int pathLength;
    /**
     * How far every segment moves per frame. A 1000 px path gives 10 px, and a path under 100 px
     * gives 0, which leaves the border still.
     */
    public int stepSize;
    // 四段的起止位置。
    public int seg1Start;
    public int seg1End;
    public int seg2Start;
    public int seg2End;
    public int seg3Start;
    public int seg3End;
    public int seg4Start;
    public int seg4End;
    // 总共有四段，每段长度。
    public int dashLength;

    public int headLength;

    /**
     * Starting end of segment 4 after each wrap. It is 0, so segment 4 always restarts empty.
     */
    public int progressOffset;

    // 绘制边框的画笔
    public Paint strokePaint;

    // 总宽度
    public int viewWidth;
    // 总高度
    public int viewHeight;

    /**
     * Length of the dash made by segments 3 and 4, for example 250 on a 1000 px path.
     */
    public int quarterLength;

    /**
     * Added to the gradient matrix each frame, so the colors drift diagonally along with the
     * dashes.
     */
    public int translateX;

    public int translateY;
    public Bitmap maskBitmap;

    public MoveAroundFrameLayout(Context context) {
        this(context, null);
    }

    public MoveAroundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveAroundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    /**
     * 创建mask
     */
    private Bitmap createMaskBitmap(int width, int height) {
        // ARGB_4444 keeps an alpha channel, and that channel is the only part DST_IN uses from the
        // mask.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        Path path = new Path();
        RectF rect = new RectF(0, 0, width, height);
        // Same rounded rectangle as the border path, so the mask keeps only the part of the stroke
        // inside the view's rounded outline.
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#0000ff"));
        canvas.drawPath(path, paint);
        return bitmap;
    }

    /**
     * Children are drawn first, so the border lies on top of them. rect is null while the view has no
     * non-empty size. invalidate() requests the next frame, so the border animates for as long as the
     * view is drawn.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (rect != null) {

            // Segments are extracted before they advance, so the first frame draws the positions
            // set in onSizeChanged.
            extractSegments(pathMeasure);
            advanceSegments();
            updateGradientMatrix();
            drawPaths(canvas);
            resetPaths();
            invalidate();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A zero size clears rect, which turns off drawing in dispatchDraw until a real size
        // arrives.
        if (w <= 0 || h <= 0) {
            rect = null;
            return;
        }

        viewWidth = w;
        viewHeight = h;

        // setPath with forceClosed true measures the closing edge too, so pathLength covers the
        // whole outline.
        pathMeasure = new PathMeasure();

        rect = new RectF(0, 0, w, h);
        basePath = new Path();
        segmentPath1 = new Path();
        segmentPath2 = new Path();
        segmentPath3 = new Path();
        segmentPath4 = new Path();

        basePath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);

        pathMeasure.setPath(basePath, true);
        pathLength = (int) pathMeasure.getLength();
        // path长度是动态的，依赖于view大小。
        seg1Start = 0;

        // With pathLength 1000 the starting layout is: segment 1 [0,125] and segment 2 [875,1000],
        // one 250 px dash across the start; segment 3 [375,625], a 250 px dash; segment 4 [0,0],
        // empty.
        dashLength = pathLength / 8;

        seg1End = seg1Start + dashLength;

        seg2End = pathLength;

        headLength = dashLength;

        seg2Start = pathLength - headLength;

        seg3Start = pathLength / 2 - headLength;

        quarterLength = pathLength / 4;
        seg3End = seg3Start + quarterLength;

        seg4Start = 0;

        progressOffset = seg4Start;

        seg4End = 0 + progressOffset;

        // The cast truncates, for example 1234 px gives 12 px per frame.
        stepSize = (int) (pathLength * 0.01f); // 每帧前进路径长度的1%

        // 设置渐变，让四段dash各有不同的颜色。
        strokePaint.setShader(gradient = new LinearGradient(0, 0, 0, h, new int[]{
                Color.parseColor("#FF64A1"), Color.parseColor("#A643FF"), Color.parseColor("#64EBFF"),
                Color.parseColor("#FFFE39"), Color.parseColor("#FF9964")},
                new float[]{0.2f, 0.4f, 0.6f, 0.8f, 1}, Shader.TileMode.REPEAT));

        // 创建这个路径的 mask
        maskBitmap = createMaskBitmap(getWidth(), getHeight());

    }

    private void advanceSegments() {

        // When segment 1's head reaches the end, segment 2 takes over segment 1's range up to the
        // end, and segment 1 restarts as a 1 px stub at 0, so the dash wraps across the start
        // without a gap.
        if (seg1End >= pathLength) {
            seg2End = pathLength;
            seg2Start = seg1Start;
            seg1Start = 0;
            seg1End = 1; // 为了处理起始段刚刚开始。
        }

        // Segment 1's tail stays at 0 while segment 2 still holds the rest of the dash. Once
        // segment 2's start passes the end, the tail moves too and the dash keeps its length. With
        // 875 and steps of 10 this happens after 13 frames.
        if (seg2Start >= pathLength) {
            seg1Start = seg1Start + stepSize;
        }

        seg1End = seg1End + stepSize;
        seg2Start = seg2Start + stepSize;

        seg3Start = seg3Start + stepSize;

        seg3End = seg3Start + quarterLength;

        // Once segment 3 runs past the end, getSegment clamps it at the path length, and segment 4
        // grows from 0 by the same step to draw the overflow.
        if (seg3End >= pathLength) {
            seg4End = seg4End + stepSize;
        }

        // When segment 3's start passes the end, the wrapped part in segment 4 becomes the whole
        // dash, so both reset: segment 3 to [0, quarterLength] and segment 4 to empty.
        if (seg3Start >= pathLength) {
            seg4Start = 0;
            seg4End = 0 + progressOffset;
            seg3Start = 0;
            seg3End = seg3Start + quarterLength;
        }


    }

    private void updateGradientMatrix() {

        translateX += stepSize;
        translateY += stepSize;
        matrix.setTranslate(translateX, translateY);
        gradient.setLocalMatrix(matrix);

    }

    /**
     * getSegment appends to its destination path, so the paths must be emptied after drawing or
     * each frame would add to the last.
     */
    private void resetPaths() {

        // reset each segment
        segmentPath1.reset();
        segmentPath2.reset();
        segmentPath3.reset();
        segmentPath4.reset();

        // 重置后以 lineTo(0, 0) 重新设置起点
        segmentPath1.lineTo(0, 0);
        segmentPath2.lineTo(0, 0);
        segmentPath3.lineTo(0, 0);
        segmentPath4.lineTo(0, 0);

    }

    private void initPaints(Context context, AttributeSet attrs) {
        // 设置默认宽度为8.0dp
        final int defaultStrokeWidth = UnitUtils.dp2px(context, 8);


        matrix = new Matrix();

        // 绘制渐变的paint
        strokePaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(defaultStrokeWidth);
        cornerRadius = defaultStrokeWidth;

        // DST_IN keeps destination pixels only where the source is opaque, so drawing the mask
        // over the strokes removes stroke pixels outside the rounded shape.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    }

    private void drawPaths(Canvas canvas) {

        // 进入离屏绘制区域，因为需要设置 xfermode
        int count = canvas.saveLayer(0, 0, viewWidth, viewHeight, null,
                Canvas.ALL_SAVE_FLAG);

        canvas.drawPath(segmentPath1, strokePaint);
        canvas.drawPath(segmentPath2, strokePaint);
        canvas.drawPath(segmentPath3, strokePaint);
        canvas.drawPath(segmentPath4, strokePaint);


        strokePaint.setXfermode(xfermode);

        canvas.drawBitmap(maskBitmap, 0, 0, strokePaint);

        // The xfermode is removed after the mask draw so the shared paint strokes normally on the
        // next frame.
        strokePaint.setXfermode(null);
        canvas.restoreToCount(count);
    }

    /**
     * 提取路径的四段。
     */
    private void extractSegments(PathMeasure pathMeasure) {
        // A range whose start is not below its end, such as segment 2 once its start passes
        // pathLength, adds nothing to its path.
        pathMeasure.getSegment(seg1Start, seg1End, segmentPath1, true);
        pathMeasure.getSegment(seg2Start, seg2End, segmentPath2, true);
        pathMeasure.getSegment(seg3Start, seg3End, segmentPath3, true);
        pathMeasure.getSegment(seg4Start, seg4End, segmentPath4, true);
    }

}
