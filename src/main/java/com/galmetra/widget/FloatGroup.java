/*
 * A FrameLayout that bounces its child tagged "float" around inside its own bounds, and briefly
 * flies snapshot images of other views between two rectangles. onMeasure finds the tagged child
 * and sets board to the range its top-left corner may occupy. resume posts a message to MHandler,
 * which calls moveFloat and reposts at once until pause sets paused. moveFloat moves the child by
 * offsetX and offsetY each step, reflecting at the board edges, and places it through its
 * FrameLayout margins. animateView draws a view into a bitmap, adds it as an ImageView, moves it
 * with a ValueAnimator and removes it at the end. It also calls resume.
 */
package com.galmetra.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 说明: 浮层控件
 */
public final  class FloatGroup extends FrameLayout {
    @NotNull
    public final Rect board = new Rect();
    @Nullable
    public Handler  mHandler;
    @Nullable
    public View floatView;
    /**
     * Current margins of the float view. offsetX and offsetY are the per-step deltas, whose sign
     * flips at each edge.
     */
    public int startY = 500;
    public int offsetY;
    public int startX;
    public int offsetX;
    public boolean running;
    public boolean paused;

    public static  boolean isPaused(FloatGroup group){
        return group.paused;
    }

    /**
     * 说明: 实现上下左右浮动效果
     */
    public final void moveFloat() {
        // For example, with board.right at 400, startX at 399 and offsetX at 2, the step gives
        // 401. That is clamped to 400 and offsetX becomes −2, so the child moves left next.
        View v = floatView;
        if (v != null
                && v.getVisibility() == VISIBLE) {

            this.startX += this.offsetX;
            this.startY += this.offsetY;
            if (startX < this.board.left) {
                startX = this.board.left;
                this.offsetX = -this.offsetX;
            } else if (this.startX > this.board.right) {
                startX = this.board.right;
                this.offsetX = -this.offsetX;
            }
            if (this.startY < this.board.top) {
                startY = this.board.top;
                this.offsetY = -this.offsetY;
            } else if (this.startY > this.board.bottom) {
                startY = this.board.bottom;
                this.offsetY = -this.offsetY;
            }
            // A null cast result means the child has no layout params yet, so the step only
            // updates the coordinates.
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            if (lp != null) {
                lp.leftMargin = startX;
                lp.topMargin = startY;
                requestLayout();
            }
        }
    }

    /**
     * Only sets flags. The handler loop stops when it next reads paused.
     */
    public final void pause(){
        this.paused = true;
        this.running = false;
    }

    /**
     * 说明: 通过Handler循环执行浮动
     */
    public final void resume(){
        // The running flag and the hasMessages check both keep a second resume from starting a
        // second message loop.
        if(!this.running) {
            this.running = true;
            this.paused = false;
            Handler h = mHandler;
            if (h != null && !h.hasMessages(MSG_WHAT)) {
                h.sendEmptyMessage(MSG_WHAT);
            }
        }
    }
    static private final int MSG_WHAT = 0;

    /**
     * Each message moves the float view one step and sends the next one with no delay. The loop
     * therefore runs as often as the looper delivers messages until the group is paused.
     */
    public static final class MHandler extends Handler {
        public final FloatGroup floatGroup;
        public final Context context;

        public MHandler(FloatGroup floatGroup, Context context,Looper looper) {
            super(looper);
            this.floatGroup = floatGroup;
            this.context = context;
        }

        @Override
        public void handleMessage(@NotNull Message msg) {
            // Locks on the group. pause and resume take no lock, so the flag read is ordered only
            // by running on the same looper.
            synchronized (floatGroup){
                if (isPaused(floatGroup)){
                    return;
                }
                floatGroup.moveFloat();
                sendEmptyMessage(MSG_WHAT);
            }
        }
    }

    @NotNull
    public final Rect getBoard() {
        return board;
    }

    @Nullable
    public final View getFloatView() {
        return floatView;
    }

    @Nullable
    public final Handler getMHandler() {
        return mHandler;
    }

    public final int getOffsetX() {
        return offsetX;
    }

    public final int getOffsetY() {
        return offsetY;
    }

    public final int getStartX() {
        return startX;
    }

    public final int getStartY() {
        return startY;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The float view is looked up on every measure, so a child tagged "float" added later is
        // picked up.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // find floatView
        floatView = findViewWithTag("float");
        View v = floatView;
        if (v != null) {
            int cw = getMeasuredWidth();
            int ch = getMeasuredHeight();
            cw -= v.getMeasuredWidth();
            ch -= v.getMeasuredHeight();
            this.board.set(0, 0, cw, ch);
        }
    }

    public final void setFloatView(@Nullable View view) {
        this.floatView = view;
    }

    public final void setMHandler(@Nullable Handler handler) {
        this.mHandler = handler;
    }

    public final void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public final void setOffsetY( int offsetY) {
        this.offsetY = offsetY;
    }

    public final void setStartX( int startX) {
        this.startX = startX;
    }

    public final void setStartY( int startY) {
        this.startY = startY;
    }

    public FloatGroup( Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        // Uses the main looper, so moveFloat and requestLayout run on the UI thread.
        Handler h  = new MHandler(this, context, context.getMainLooper());
        mHandler = h;
        this.offsetX = 2;
        this.offsetY = 2;
    }

    /**
     * 说明: 将 v 的截图从 from 位置移动到 to 位置的动画
     */
    public final void animateView(@NotNull final Rect from,
                                   @NotNull final Rect to,
                                   @NotNull final View v) {
        // The bitmap takes the size of from, the same size the ImageView below is laid out
        // with. createBitmap throws if from has zero width or height.
        final Bitmap view = Bitmap.createBitmap(from.width(), from.height(), Bitmap.Config.ARGB_8888);
        // The view draws itself at the origin of the bitmap. Its content beyond the size of from
        // is cut off.
        final Canvas canvas = new Canvas(view);
        v.draw(canvas);

        // heart --> Image add to FloatGroup
        final ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(view);
        LayoutParams lp = new LayoutParams(from.width(), from.height());
        lp.topMargin = from.top;
        lp.leftMargin = from.left;
        addView(imageView, lp);

        // animation play
        final ValueAnimator animator = ObjectAnimator.ofFloat(1f);
        animator.setDuration((long) 500);

        ValueAnimator.AnimatorUpdateListener listener = new MAnimatorUpdateListener(animator, this, from, to, imageView);
        animator.addUpdateListener(listener);
        Animator.AnimatorListener animatelistener = new MAnimatorListenerAdapter(this, from, to, imageView  );
        animator.addListener(animatelistener);
        animator.start(); // 开始播放

        // Starts the float loop, or keeps it running, whenever a snapshot is flown.
        resume();
    }
    public static final class MAnimatorListenerAdapter extends AnimatorListenerAdapter {
        public final FloatGroup group;
        public final ImageView imageView;

        /**
         * from and to are accepted but not stored.
         */
        public MAnimatorListenerAdapter(FloatGroup group  , Rect from, Rect to, ImageView imageView) {
            super();
            this.group = group;
            this.imageView = imageView;
        }

        /**
         * 说明: 动画播放结束，隐藏图片并从group中删除
         */
        public void onAnimationEnd(@Nullable Animator animation) {
            super.onAnimationEnd(animation);
            this.imageView.setVisibility(GONE);
            this.group.removeView(this.imageView);
        }

        /**
         * 说明: 动画开始播放的回调
         */
        public void onAnimationStart(@Nullable Animator animation) {
            super.onAnimationStart(animation);
        }
    }
    public static final class MAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final ValueAnimator animator;
        public final FloatGroup group;
        public final Rect from;
        public final Rect to;
        public final ImageView imageView ;

        public MAnimatorUpdateListener(ValueAnimator animator ,
                                FloatGroup group ,
                                Rect from ,
                                Rect to ,
                                ImageView imageView) {
            super();
            this.animator = animator;
            this.group = group;
            this.from = from;
            this.to = to;
            this.imageView = imageView;
        }

        /**
         * Reads the value from the stored animator, the same one passed in. For example, from.left
         * 100, to.left 300 and a value of 0.25 give 100 + 0.25 × 200 = 150.
         */
        public final void onAnimationUpdate(ValueAnimator animation) {
            Object valueAnimator = this.animator.getAnimatedValue();
            if (valueAnimator != null) {
                float value = (Float) valueAnimator;
                float x = (float) from.left + value * ((float) to.left - (float) from.left);
                float y = (float) from.top + value * ((float) to.top - (float) from.top);

                LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
                if (lp != null) {
                    lp.leftMargin = (int) x;
                    lp.topMargin = (int) y;
                    this.group.requestLayout();
                }
            }
        }
    }

    /**
     * Maps view ids to looked-up children. It is created on first use.
     */
    public HashMap viewCache;

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Looks up the id once and returns the stored view afterwards. A null result is stored as
     * well, but since get then returns null the next call searches again.
     */
    public View findCachedView(int immutablePosition) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View cacheView = (View) viewCache.get(immutablePosition);
        if (cacheView == null) {
            cacheView = findViewById(immutablePosition);
            viewCache.put(immutablePosition, cacheView);
        }
        return cacheView;
    }

    public FloatGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public FloatGroup(Context context) {

        this(context, (AttributeSet) null);
    }


}
