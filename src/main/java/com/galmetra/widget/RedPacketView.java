/*
 * Fixed-size red packet image view that decodes and scales an unopened image at construction. The
 * first touch-down swaps in the opened image and redraws, and clicked stays true afterwards so
 * later touches change nothing. It always measures itself as width by height dp, whatever the
 * parent allows. amount is only stored and returned.
 */
package com.galmetra.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.daldania.bingo.R;
import com.galmetra.control.util.UnitUtils;

/**
 * 测试绘制红包view
 */

public class RedPacketView extends View {

    /**
     * No single-argument constructor is declared, so code creating this view must pass an
     * AttributeSet, which may be null.
     */
    public RedPacketView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Field initializers run after super() and before this line, so width and height are
        // already 50 when the bitmap is scaled.
        loadUnopenedBitmap();
    }

    /**
     * 宽高
     */
    public int width = 50;
    public int height = 50;

    public Bitmap bitmap;
    public Paint paint;

    public float amount; // 红包金额

    public boolean clicked; // 是否已经被点击

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    private void loadUnopenedBitmap() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //解析成bitmap
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.unopen);
        // Scales to the same dp size that onMeasure reports, so the bitmap fills the view exactly
        // when drawn at 0,0.
        bitmap = Bitmap.createScaledBitmap(bitmap, UnitUtils.dp2px(getContext(), width), UnitUtils.dp2px(getContext(), height), false);
    }

    private void openPacket() {
        // Decodes and scales again on open, because the opened image is a different resource.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.red_open);
        bitmap = Bitmap.createScaledBitmap(bitmap, UnitUtils.dp2px(getContext(), width), UnitUtils.dp2px(getContext(), height), false);
        invalidate();
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The measure specs are ignored, so the view stays 50 by 50 dp even inside wrap_content or
        // match_parent.
        setMeasuredDimension(UnitUtils.dp2px(getContext(), width), UnitUtils.dp2px(getContext(), height));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Only the first touch-down opens the packet, because clicked is never set back to
                // false here.
                if (!isClicked()) {
                    setClicked(true);
                    // 点击后逻辑
                    openPacket();
                }
                break;
            }

        }

        // Returns true for every action, including the first down, so this view keeps getting the
        // rest of the gesture.
        return true;
    }

}
