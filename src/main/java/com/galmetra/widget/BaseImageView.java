/*
 * Draws the ImageView's drawable clipped to a mask bitmap that a subclass returns from getBitmap.
 * onDraw paints the drawable into an offscreen bitmap the size of the view, then draws the mask
 * over it with DST_IN, so only drawable pixels under opaque mask pixels remain. The result is held
 * through a weak reference and reused on later frames. invalidate drops that cache and recycles
 * the mask, so the next onDraw calls getBitmap again and rebuilds both.
 */
package com.galmetra.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public abstract class BaseImageView extends ImageView {

    /*
     *    constants section
     */

    public static final String TAG = BaseImageView.class.getSimpleName();
    /**
     * One immutable transfer mode shared by every instance; onDraw sets it on the paint only while
     * stamping the mask.
     */
    public static final Xfermode MASK_XFERMODE;

    // 静态代码块，初始化MASK_XFERMODE
    //初始化目标颜色遮罩模式为DST_IN，目标像素只会被留在源像素覆盖的地方
    static {
        MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    /*
     *    member variables section
     */

    public Context context;

    // The mask bitmap provided by the subclass
    public Bitmap sourceBitmap;
    // Paint used to draw on the canvas;
    public Paint paint;

    /**
     * Weak, so the GC may clear the masked bitmap between frames; onDraw then treats it as missing
     * and rebuilds it.
     */
    public WeakReference<Bitmap> cachedBitmap;

    /*
     *   constructors section
     */

    public BaseImageView(Context context) {
        super(context);
        initPaint(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    /**
     * Anti-aliasing set here is cleared by paint.reset in onDraw, so it does not apply to the mask
     * or cache draws.
     */
    private void initPaint(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /*
     *   Override interface
     */

    // 重写ImageView的invalidate()方法
    @Override
    public void invalidate() {
        // 设置cachedBitmap为null
        cachedBitmap = null;
        // 如果sourceBitmap不为null
        if (sourceBitmap != null) {
            // 回收sourceBitmap的内存
            sourceBitmap.recycle();
        }
        // 调用ImageView的invalidate()方法
        super.invalidate();
    }

    /**
     * 子类需要实现不同样式的绘制
     *
     * @return 要绘制的 Bitmap
     */
    public abstract Bitmap getBitmap();

    // 重写 ImageView 类的 onDraw() 方法
    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        // 判断当前是否处于编辑模式
        if (isInEditMode()) {
            // The layout editor gets the plain ImageView drawing, so getBitmap is never called
            // there.
            super.onDraw(canvas);
            return;
        }

        // 保存当前图层
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // A zero width or height makes createBitmap throw; that and any other exception land in
        // the catch, and the frame shows nothing for this view.
        try {
            // 获取缓存的 Bitmap
            Bitmap cached = null;
            // Null before the first draw and after every invalidate.
            if (cachedBitmap != null) {
                cached = cachedBitmap.get();
            }

            // 判断缓存的 Bitmap 是否为 null
            if (cached == null || cached.isRecycled()) {
                // With no drawable, cached stays null and nothing is drawn beyond the saved layer.
                final Drawable drawable = getDrawable();

                if (drawable != null) {
                    // 创建一个空的 Bitmap
                    cached = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

                    // The drawable is scaled to the full view bounds, so its aspect ratio follows
                    // the view's.
                    final Canvas cacheCanvas = new Canvas(cached);

                    // 设置 drawable 的边界
                    drawable.setBounds(0, 0, getWidth(), getHeight());

                    // 绘制 drawable
                    drawable.draw(cacheCanvas);

                    // 判断源 Bitmap 是否为 null
                    if (sourceBitmap == null || sourceBitmap.isRecycled()) {
                        // 获取新的源 Bitmap
                        sourceBitmap = getBitmap();
                    }

                    // 重置画笔
                    paint.reset();
                    // After the reset, filtering is off and DST_IN is set, so the mask scales
                    // nothing and only multiplies the drawable's alpha.
                    paint.setFilterBitmap(false);
                    paint.setXfermode(MASK_XFERMODE);

                    // 绘制源 Bitmap
                    cacheCanvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, paint);

                    // 缓存 Bitmap
                    cachedBitmap = new WeakReference<>(cached);
                }
            }

            // The xfermode is cleared so the finished bitmap composites normally onto the view's
            // layer.
            if (cached != null) {
                // 重置画笔的遮罩
                paint.setXfermode(null);

                // 绘制缓存的 Bitmap
                canvas.drawBitmap(cached, 0.0f, 0.0f, paint);
            }
        } catch (Exception e) {
            // 处理异常情况
            // 调用 System.gc() 强制进行垃圾回收
            System.gc();
            // The draw is skipped for this frame; the next invalidate or redraw tries again from
            // the cache check.
            Log.e(TAG, String.format("Failed to draw, Id :: %s. Error occurred :: %s", getId(), e.toString()));
        } finally {
            // 恢复图层的保存状态
            canvas.restoreToCount(saveCount);
        }
    }


}
