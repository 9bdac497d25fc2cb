/*
 * Draws an animated gradient stroke that travels around the rounded-rectangle border of a
 * FrameLayout, on top of its children. onSizeChanged builds the border path, its measured length,
 * the segment offsets, the gradient shader and an alpha mask. On each draw, dispatchDraw cuts four
 * segments out of the border, steps their offsets and the shader translation, draws them through
 * the mask, clears the paths and calls invalidate to schedule the next frame. Everything depends
 * on the enabled flag, which must be true when the view is sized, or no path is built and nothing
 * extra is drawn.
 */
package com.daldania.ad.view;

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
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MoveAroundFrameLayout extends FrameLayout {

    /**
     * Read by the constructor, onSizeChanged and dispatchDraw. The constructor check runs after
     * this initializer, so it always sees false there; the paint is created lazily in
     * onSizeChanged instead.
     */
    public boolean enabled = false;

    // 视图宽高
    public int viewWidth;
    public int viewHeight;
    /**
     * Null until the first enabled onSizeChanged; drawFrame uses it as the sign that the paths and
     * segment offsets are ready.
     */
    public RectF boundsRectF;

    public Path roundRectPath;
    public Path path1;
    public Path path2;
    public Path path3;
    public Path path4;
    public PathMeasure pathMeasure;

    // 步长
    public int stepSize;

    // 画笔
    public Paint strokePaint;
    public float cornerRadius;
    public LinearGradient gradientShader;
    public Matrix shaderMatrix;
    public int translateX;
    public int translateY;

    // 路径长度
    public int pathLength;

    // 第一段
    public int segment1Start;
    public int segment1End;

    // 第二段：第一段越过路径终点后的续段
    public int segment2Start;
    public int segment2End;

    // 第三段
    public int segment3Start;
    public int segment3End;

    // 第四段：第三段越过路径终点后的续段
    public int segment4Start;
    /**
     * End of the fourth segment, which starts at zeroOffset; it grows by stepSize only while
     * segment three runs past the end of the path, drawing the wrapped part from the start.
     */
    public int bottomSegmentEnd;

    // 其他
    public int quarterPathLength;
    public int dashLength; // 虚线长度
    public int tailLength; // 尾部偏移
    public int zeroOffset;

    // 遮罩
    public Bitmap maskBitmap;
    public PorterDuffXfermode maskXfermode;

    public MoveAroundFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public MoveAroundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveAroundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (enabled) {
            initPaint(context, attrs);
        }
    }

    private void initPaint(Context context, AttributeSet attrs) {

        // 设置跑马灯线条宽度
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Density is truncated to an int before scaling, so at a density of 2.75 the stroke is 8 *
        // 2 = 16 px; the same value is reused as the corner radius.
        int px = 8 * (int) dm.density;

        shaderMatrix = new Matrix();
        strokePaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(px);

        // 圆角半径
        cornerRadius = px;

        // DST_IN keeps already drawn pixels only where the source is opaque; drawPaths uses it to
        // clip the stroke to the mask's shape.
        maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the frame is painted over them.
        super.dispatchDraw(canvas);
        if (enabled) {
            drawFrame(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (enabled) {
            // The constructor never creates the paint, so the first enabled size change creates it
            // before setupPath attaches the shader to it.
            if (strokePaint == null) {
                initPaint(getContext(), null);
            }
            setupPath(w, h, oldw, oldh);
        }
    }

    private void setupPath(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;

        pathMeasure = new PathMeasure();
        boundsRectF = new RectF(0, 0, w, h);

        // 初始化路径
        roundRectPath = new Path();
        path1 = new Path();
        path2 = new Path();
        path3 = new Path();
        path4 = new Path();

        // path 添加区域
        roundRectPath.addRoundRect(boundsRectF, cornerRadius, cornerRadius, Path.Direction.CW);

        // forceClosed is true, so the length covers the whole closed outline and getSegment
        // offsets run from 0 to pathLength clockwise.
        pathMeasure.setPath(roundRectPath, true);
        pathLength = (int) pathMeasure.getLength();

        // 第一段
        segment1Start = 0;
        // For a 200 x 200 view with 16 px corners the length is 772: segment one is 0..96, segment
        // two 676..772, segment three 290..483 with a quarter of 193, and segment four 0..0.
        dashLength = pathLength / 8; // 虚线长度
        segment1End = segment1Start + dashLength;

        // 第二段
        segment2End = pathLength;
        tailLength = pathLength / 8;
        segment2Start = pathLength - tailLength;

        // 第三段
        quarterPathLength = pathLength / 4;
        segment3Start = (pathLength / 2) - tailLength;
        segment3End = segment3Start + quarterPathLength;

        // 第四段
        segment4Start = 0;

        // 重置
        zeroOffset = 0;
        // Both terms are 0 here, so the fourth segment starts empty.
        bottomSegmentEnd = zeroOffset + (zeroOffset - segment4Start);

        // 设置步长
        stepSize = (int) (pathLength * 0.01f);

        // 设置渐变色数组，scale在记录点位置
        int[] my_colors = new int[]{
                Color.parseColor("#FF64A1"),
                Color.parseColor("#A643FF"),
                Color.parseColor("#64EBFF"),
                Color.parseColor("#FFFE39"),
                Color.parseColor("#FF9964")
        };
        float[] my_scale = new float[]{0.2f, 0.4f, 0.6f, 0.8f, 1.0f};
        // The gradient spans one view height vertically and repeats, so shifting it in
        // advanceMatrix scrolls the colors along the border without a visible edge.
        gradientShader = new LinearGradient(0, 0, 0, viewHeight, my_colors, my_scale, Shader.TileMode.REPEAT);
        strokePaint.setShader(gradientShader);

        // getWidth and getHeight already equal w and h here. A zero size makes createBitmap throw,
        // createMaskBitmap returns null, and drawPaths then skips the mask.
        maskBitmap = createMaskBitmap(getWidth(), getHeight());
    }

    private void drawFrame(Canvas canvas) {
        if (boundsRectF != null) {
            // Segments are cut before the offsets advance, so each frame draws the positions
            // computed by the previous one.
            extractSegments(pathMeasure);
            advanceSegments();
            advanceMatrix();
            drawPaths(canvas);
            // getSegment appends to its destination, so without clearing, each frame would add
            // onto the paths of earlier frames.
            resetPaths();

            // 重绘视图
            invalidate();
        }
    }

    private void extractSegments(PathMeasure pathMeasure) {
        pathMeasure.getSegment(segment1Start, segment1End, path1, true);
        pathMeasure.getSegment(segment2Start, segment2End, path2, true);
        pathMeasure.getSegment(segment3Start, segment3End, path3, true);
        // getSegment adds nothing when start is not below stop, which is how segment two vanishes
        // once its start passes pathLength and segment four stays empty until it grows.
        pathMeasure.getSegment(segment4Start, bottomSegmentEnd, path4, true);
    }

    private void advanceSegments() {
        // When the head of segment one reaches the end, its span becomes segment two ending at
        // pathLength and segment one restarts as a one-pixel stub at zero, so the dash wraps
        // across the start of the closed path.
        if (segment1End >= pathLength) {
            segment2End = pathLength;
            segment2Start = segment1Start;
            segment1Start = zeroOffset;
            segment1End = zeroOffset + 1;
        }

        // The start of segment one moves only after the wrapped tail has shrunk away; until then
        // it grows at its head. With 772 and step 7 the tail 676..772 empties after 14 frames, by
        // which time segment one reaches about 0..194.
        if (segment2Start >= pathLength) {
            segment1Start += stepSize;
        }

        segment1End += stepSize;
        segment2Start += stepSize;

        segment3Start += stepSize;
        // Segment three keeps a fixed length of quarterPathLength; getSegment clamps its end to
        // pathLength once it runs past.
        segment3End = segment3Start + quarterPathLength;

        if (segment3End >= pathLength) {
            bottomSegmentEnd += stepSize;
        }

        // Once the start passes the end, segment three restarts at 0 with full length and the
        // wrapped segment four is cleared, so the two never overlap.
        if (segment3Start >= pathLength) {
            bottomSegmentEnd = zeroOffset;
            segment4Start = zeroOffset;
            segment3Start = zeroOffset;
            segment3End = zeroOffset + quarterPathLength;
        }

    }

    private void advanceMatrix() {
        // Both offsets grow by stepSize every frame without bound; with the vertical repeating
        // gradient the y shift is what moves the colors.
        translateX += stepSize;
        translateY += stepSize;
        // 应用平移量
        shaderMatrix.setTranslate(translateX, translateY);
        gradientShader.setLocalMatrix(shaderMatrix);
    }

    private void drawPaths(Canvas canvas) {
        // 设置离屏缓存
        int saveCount = canvas.saveLayer(0f, 0f, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);

        // 绘制跑马灯
        canvas.drawPath(path1, strokePaint);
        canvas.drawPath(path2, strokePaint);
        canvas.drawPath(path3, strokePaint);
        canvas.drawPath(path4, strokePaint);

        strokePaint.setXfermode(maskXfermode);
        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, 0f, 0f, strokePaint);
        }
        // Clearing the xfermode lets the next frame draw the segments normally.
        strokePaint.setXfermode(null);

        canvas.restoreToCount(saveCount);
    }

    private void resetPaths() {
        path1.reset();
        path2.reset();
        path3.reset();
        path4.reset();
        path1.lineTo(0, 0);
        path2.lineTo(0, 0);
        path3.lineTo(0, 0);
        path4.lineTo(0, 0);
    }

    /**
     * 生成遮罩
     */
    private Bitmap createMaskBitmap(int width, int height) {
        try {
            // Only the alpha of the drawn rounded rectangle matters to DST_IN; pixels outside it
            // stay transparent, so stroke pixels beyond the rounded corners are removed.
            Bitmap frameMask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas maskCanvas = new Canvas(frameMask);
            Path maskPath = new Path();
            maskPath.addRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, Path.Direction.CW);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#0000ff"));
            maskCanvas.drawPath(maskPath, paint);

            return frameMask;
        } catch (Exception e) {
            // Any failure, such as a zero size, yields null, which drawPaths treats as no mask.
            e.printStackTrace();
            return null;
        }
    }
}
