/*
 * Turns a GridView into one whose items can be reordered by long-pressing and dragging. A long
 * press snapshots the item into a bitmap and sets the drag state. Every touch event then goes
 * through handleTouch, from both onInterceptTouchEvent and onTouchEvent. handleTouch moves the
 * floating bitmap and, when the finger crosses another unfiltered slot, animates the items in
 * between and swaps the adapter data once the last animation ends. dispatchDraw paints the bitmap
 * over the children, and lifting the finger plays a shrink-back animation before the bitmap is
 * recycled.
 */
package com.galmetra.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.galmetra.adapter.adapter.MyBaseAdapter;
import com.galmetra.bwguesssong.R;
import com.galmetra.utils.Loger;

import java.util.ArrayList;

/**
 * 可拖动 GridView
 */
public class DragGridView extends GridView implements AdapterView.OnItemLongClickListener {

    /**
     * Set only through setAdapter, so any non-null value is a DragAdapter; setDragEnable does
     * nothing while it is null.
     */
    public DragAdapter adapter;
    public OnDragListener dragListener;
    /**
     * Adapter position of the item being dragged; a finished swap moves it to the target slot so
     * later moves measure from there.
     */
    public int dragPosition;
    /**
     * Extra size the floating bitmap gains at full pickup, as a fraction of the item size; 0 keeps
     * it at item size.
     */
    public float dragScale;
    /**
     * Positions that cannot be long-pressed, dropped on or clicked; the adapter receives this same
     * list object through setFilterPositions.
     */
    public final ArrayList<Integer> filterPositions;
    /**
     * Hit rect of the pressed item at pickup; dispatchDraw uses only its width and height.
     */
    public Rect dragRect;
    public Bitmap dragBitmap;
    public Paint paint;
    public int dragState;
    public boolean dragEnabled;
    public int touchX;
    public int touchY;
    /**
     * Index STATE_RESET holds the pickup growth progress and index STATE_ACTIVE the release
     * progress, each running from 0 to 1.
     */
    public float[] animFractions;

    // 拖动状态
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SWAPPING = 2; // 交换动画中
    public static final int STATE_RELEASING = 3;
    // 动画进度下标
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_RESET = 0;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);

        animFractions = new float[2];
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        filterPositions = new ArrayList<>();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DragGridView);
        dragScale = ta.getFloat(2, 0F);
        ta.getColor(0, 0);
        ta.getDimension(3, 0F);
        ta.getDimension(5, 0F);
        ta.getInteger(4, 3);
        // Stored rather than applied here because setDragEnable needs an adapter; setAdapter
        // applies it.
        dragEnabled = ta.getBoolean(1, true);
        ta.recycle();

    }


    @Override
    public void setAdapter(ListAdapter adapter) {
        // The drag code calls setDragState and setFilterPositions on the adapter, so other adapter
        // types are rejected.
        if (!(adapter instanceof DragAdapter)) {
            throw new IllegalArgumentException("mAdapter 必须继承DragAdapter");
        }
        this.adapter = (DragAdapter) adapter;
        super.setAdapter(this.adapter);
        // Now that an adapter exists, applies the flag read from XML, then filters position 0 so
        // the first item never moves or receives clicks.
        setDragEnable(dragEnabled);
        setFilterPosition(0);
    }

    /**
     * Maps an adapter position to a child index: with first visible 12, position 14 gives child 2;
     * off-screen positions give null.
     */
    public View getChildViewAt(int position) {
        int firstVisibleItem = getFirstVisiblePosition();
        int lastVisibleItem = getLastVisiblePosition();
        int index = position - firstVisibleItem;
        if (position >= firstVisibleItem && position <= lastVisibleItem) {
            return getChildAt(index);
        }
        return null;
    }

    public void setOnDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Taps on filtered positions are dropped; a null listener still installs this wrapper,
        // which then does nothing.
        super.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null && !filterPositions.contains(position)) {
                listener.onItemClick(parent, view, position, id);
            }
        });
    }


    public void setDragEnable(boolean enable) {
        if (this.adapter == null) {
            return;
        }
        if (enable) {
            // A long press is the only way a drag starts, so detaching this listener disables
            // dragging; a drag already under way continues.
            setOnItemLongClickListener(this);
        } else {
            setOnItemLongClickListener(null);
        }
        invalidate();
    }

    /**
     * Appends without removing duplicates; null does nothing.
     */
    public void setFilterPosition(int... positions) {
        if (positions != null) {
            for (int i = 0; i < positions.length; i++) {
                filterPositions.add(positions[i]);
            }
            if (null != adapter) {
                adapter.setFilterPositions(filterPositions);
            }
        }
    }

    /**
     * 拖动逻辑捕捉
     */
    private void handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 按下
            case MotionEvent.ACTION_MOVE:
                // 移动
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                updateDragPosition(x, y);
                break;

            case MotionEvent.ACTION_UP:
                // 放手
            case MotionEvent.ACTION_CANCEL:
                // 取消
                endDrag();
                break;
        }
    }

    private void updateDragPosition(int x, int y) {
        touchX = x;
        touchY = y;
        // Outside DRAGGING, including while a swap animation runs, only the touch point is stored
        // and the bitmap redrawn, so no second swap starts until the current one finishes.
        if (STATE_DRAGGING != dragState || null == dragBitmap) {
            invalidate();
            return;
        }

        if (dragPosition == -1) {
            invalidate();
            return; // 未命中
        }

        int from = dragPosition;
        // Returns -1 over the gaps between items.
        int to = pointToPosition(x, y);

        if (-1 == to) {
            invalidate();
            return;
        }

        if (filterPositions.contains(to)) {
            invalidate();
            return;
        }

        if (from == to) {
            invalidate();
            return;  // position 和 dragPosition 相当时禁止拖动
        }

        dragState = STATE_SWAPPING; // 锁定，交换位置动画

        // dragPosition 相应的view 调用一次直接移到 position上
        animateItemMove(from, to, false, null);

        Loger.logInfo("dragPosition:" + from + " position:" + to);
        // dir 1 means moving to a lower position. For from=5, to=2, items 2, 3, 4 slide to 3, 4, 5
        // and only i=4 runs the callback. For from=2, to=5, items 5, 4, 3 slide to 4, 3, 2 and i=3
        // is final.
        int dir = from > to ? 1 : 0;
        for (int i = to; dir == 1 ? i < from : i > from; i += dir == 1 ? 1 : (-1)) {
            animateItemMove(i, dir == 1 ? i + 1 : i - 1, dir == 1 ? i == from - 1 : i - 1 == from, () -> {
                // Bubbles the dragged item one step at a time: from=2, to=5 swaps (2,3), (3,4),
                // (4,5), leaving it at 5 and each item in between one lower.
                if (from < to) {
                    // 向下移
                    if (1 < to - from)
                        for (int j = from; j < to; j++) {
                            adapter.swapItems(j, j + 1);
                        }
                    else {
                        adapter.swapItems(from, to);
                    }
                } else if (from > to) {
                    // 向上移
                    if (1 < from - to)
                        for (int j = from; j > to; j--) {
                            adapter.swapItems(j, j - 1);
                        }
                    else {
                        adapter.swapItems(from, to);
                    }
                }

                dragPosition = to;
                // If the finger was lifted during the swap, the state is already RELEASING and is
                // left alone.
                if (STATE_SWAPPING == dragState) {
                    dragState = STATE_DRAGGING; // 释放锁定
                }
                // The views had their translations cleared in onAnimationEnd; rebinding makes the
                // slots show the new order.
                adapter.notifyDataSetChanged();
            });
        }

        // Called at once with (to, from), before the data swap that runs when the animations end.
        if (null != dragListener) {
            dragListener.onItemMoved(to, from);
        }
        invalidate();
    }

    private void endDrag() {
        // Keeps a second UP or CANCEL from restarting the release animation, and a touch with no
        // drag from starting one.
        if (STATE_RELEASING == dragState || STATE_IDLE == dragState) {
            return;
        }

        // Set before the animation so dispatchDraw switches to its release branch on the next
        // frame.
        dragState = STATE_RELEASING;
        animateFraction(STATE_ACTIVE, () -> {
            recycleDragBitmap();
            dragState = STATE_IDLE;

            View v = getChildAt(dragPosition);
            if (v != null) {
                v.setSelected(false);
            }

            adapter.setDragState(dragState, -1);
        });
        // Undoes the request made in onItemLongClick; ViewGroup passes it up to the parent.
        requestDisallowInterceptTouchEvent(false);

        // Fires when the release starts, not after the 100 ms animation.
        if (null != dragListener) {
            dragListener.onComplete();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (null == dragBitmap) {
            return;
        }
        int x = touchX;
        int y = touchY;
        Rect dst = dragRect;
        int w = dst.width();
        int h = dst.height();
        Rect drawRect;
        if (dragState != STATE_RELEASING) {
            // With w=200, dragScale 0.2 and fraction 1, offsetW is 20, so the bitmap is drawn 240
            // wide, centred on the clamped touch point.
            int offsetW = (int) (dragRect.width() * dragScale * animFractions[STATE_RESET]) / 2;
            int offsetH = (int) (dragRect.height() * dragScale * animFractions[STATE_RESET]) / 2;
            Point dragPoint = computeDragPoint(x, y, w + 2 * offsetW, h + 2 * offsetH);
            drawRect = new Rect(dragPoint.x - w / 2 - offsetW, dragPoint.y - h / 2 - offsetH,
                    dragPoint.x + w / 2 + offsetW, dragPoint.y + h / 2 + offsetH);
        } else {
            // The enlargement shrinks as the fraction grows. Each edge is pulled toward the hit
            // rect of the item at dragPosition by the same fraction, so at 0.5 it is halfway there
            // and at 1 it matches the item.
            int offsetW = (int) (dragRect.width() * dragScale * (1 - animFractions[STATE_ACTIVE])) / 2;
            int offsetH = (int) (dragRect.height() * dragScale * (1 - animFractions[STATE_ACTIVE])) / 2;
            Point dragPoint = computeDragPoint(x, y, w + 2 * offsetW, h + 2 * offsetH);
            drawRect = new Rect(dragPoint.x - w / 2 - offsetW, dragPoint.y - h / 2 - offsetH,
                    dragPoint.x + w / 2 + offsetW, dragPoint.y + h / 2 + offsetH);

            View dragView = getChildViewAt(dragPosition);
            Rect hitRect = new Rect();
            dragView.getHitRect(hitRect);

            drawRect.left -= (drawRect.left - hitRect.left) * animFractions[STATE_ACTIVE];
            drawRect.top -= (drawRect.top - hitRect.top) * animFractions[STATE_ACTIVE];
            drawRect.right -= (drawRect.right - hitRect.right) * animFractions[STATE_ACTIVE];
            drawRect.bottom -= (drawRect.bottom - hitRect.bottom) * animFractions[STATE_ACTIVE];
        }
        canvas.drawBitmap(dragBitmap, null, drawRect, paint);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The result of super is returned unchanged, so dragging itself never makes this view
        // intercept.
        handleTouch(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        return super.onTouchEvent(event);
    }

    /*
     * 拖动初始化
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Loger.logInfo("position:" + position);
        // Returning false leaves the long press unconsumed while a drag, swap or release is in
        // progress.
        if (dragState != STATE_IDLE || filterPositions.contains(position) || position == -1) {
            return false;  // 操作中或筛选的position，拒绝长按
        }

        dragPosition = position;
        // Selected before the snapshot so the bitmap shows the selected look; destroying the cache
        // first forces a fresh one.
        view.setSelected(true);
        dragRect = new Rect();
        view.getHitRect(dragRect);

        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        dragBitmap = Bitmap.createBitmap(view.getDrawingCache());

        // Starts the pickup growth, which runs asynchronously over the following frames.
        animateFraction(STATE_RESET, null);

        dragState = STATE_DRAGGING;
        adapter.setDragState(dragState, position);

        // 捕捉容器的事件
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();

        return true;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 具有测量子项的高度的能力
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * 回收拖动位图问题
     */
    private void recycleDragBitmap() {
        if (dragBitmap != null && !dragBitmap.isRecycled()) {
            dragBitmap.recycle();
            // Clearing the field is what stops dispatchDraw from painting the bitmap.
            dragBitmap = null;
            invalidate();
        }
    }

    /**
     * position 和 position之间交换调整
     */
    private void animateItemMove(int from, int to, boolean isFinalStep, Runnable callback) {
        final View fromView = getChildViewAt(from);
        final View toView = getChildViewAt(to);

        Rect fromRect = new Rect();
        fromView.getHitRect(fromRect);

        Rect toRect = new Rect();
        toView.getHitRect(toRect);

        final boolean welcomeTerminator = isFinalStep;
        // Moves the from-view by the offset between the two slots; fillAfter holds it there until
        // onAnimationEnd clears the animation.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, toRect.left - fromRect.left,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, toRect.top - fromRect.top);

        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(200);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                fromView.clearAnimation();
                // Only the final step of a chain runs the callback; all steps share the 200 ms
                // duration and start in the same pass.
                if (welcomeTerminator && callback != null) {
                    callback.run();
                }
            }
        });

        fromView.startAnimation(anim);
    }

    /**
     * 范围及其增长的影响动画
     */
    public void animateFraction(int index, final Runnable callback) {
        ValueAnimator animator = ValueAnimator.ofFloat(1);
        animator.setDuration(100);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            // Stores the interpolated progress from 0 to 1; the animator's own value is not read.
            animFractions[index] = animation.getAnimatedFraction();
            DragGridView.this.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callback != null) {
                    callback.run();
                }
            }
        });
        animator.start();
    }

    /**
     * 计算拖动视图移动的放置位置
     */
    private Point computeDragPoint(int x, int y, int width, int height) {
        int vWidth = DragGridView.this.getWidth();
        int vHeight = DragGridView.this.getHeight();

        Point point = new Point(x, y);

        // Clamps the centre so the rect stays inside the view. With width 240 and x=50, 50+120<240
        // moves x to 120, putting the left edge at 0. With a view width of 1080 and x=1000,
        // 1120>1080 moves x to 960. The right and bottom checks run last, so they win when the
        // rect is larger than the view.
        if (x + width / 2 < width) {
            point.x = width / 2; // 拖移的二分之一
        }

        if (y + height / 2 < height) {
            point.y = height / 2; // 拖移的二分之一
        }

        if (x + width / 2 > vWidth) {
            point.x = vWidth - width / 2; // 拖移的二分之一
        }

        if (y + height / 2 > vHeight) {
            point.y = vHeight - height / 2; // 拖移的二分之一
        }

        return point;
    }

    public interface OnDragListener {

        /**
         * Receives the target position first and the original position second, as called from
         * updateDragPosition.
         */
        void onItemMoved(int position, int dragPosition);

        void onComplete();
    }

    public static abstract class DragAdapter<T> extends MyBaseAdapter<T> {

        public DragAdapter(Context context, ArrayList<T> datas) {
            super(context, datas);
        }

        public abstract void setFilterPositions(ArrayList<Integer> positions);

        /**
         * Called with STATE_DRAGGING and the pressed position at pickup, and with STATE_IDLE and
         * -1 after the release animation.
         */
        public abstract void setDragState(int state, int dragPosition);

    }
}
