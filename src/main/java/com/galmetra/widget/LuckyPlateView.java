/*
 * Lottery wheel widget that stacks a full-size TurntableView, a 160dp center image and a 160dp
 * start button in one FrameLayout. A start-button press, throttled to one per two seconds and
 * gated by clicked, goes to the OnBtnClickListener. The caller then calls handleRotationStop with
 * the chosen position, which stores it on this view and on the turntable and starts the turntable,
 * the center-image animation or both, depending on rotatingMode. When the turntable reports its
 * rotation end, the OnRotatingStopListener gets the position and clicked is cleared. Item count,
 * turns and duration only affect a spin if they are set before handleRotationStop, because
 * startRotateAnimation reads them when it builds the animator.
 */
package com.galmetra.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldania.bingo.R;
import com.galmetra.bean.LotteryResponse;
import com.galmetra.control.util.UnitUtils;
import com.galmetra.utils.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 通用转盘view。
 * 支持旋转后停留在指定position。
 * 支持自定义停留时间
 */
public class LuckyPlateView extends FrameLayout {

    // 旋转完毕监听
    public interface OnRotatingStopListener {
        /**
         * Receives the position passed to TurntableView's rotation-end callback, after the stop
         * position was set through handleRotationStop.
         */
        void onRotatingStop(int position);
    }

    // 按钮点击监听
    public interface OnBtnClickListener {
        /**
         * Called from the throttled start-button stream, at most once per spin because clicked
         * blocks later presses.
         */
        void onClick();
    }

    // 旋转模式：转盘
    public static final int MODE_TURNTABLE = -1;
    // 旋转模式：整体旋转动画
    public static final int MODE_IMAGE_ANIMATION = -2;
    // 旋转模式：全部重置，再进行旋转动画
    public static final int MODE_RESET_AND_ROTATE = -3;

    /**
     * 按照顺时针还是逆时针来旋转中心View
     */
    public boolean clockwise;
    /**
     * startRotateAnimation builds a new animator on each center-image spin, and reset() cancels
     * the current one.
     */
    public ObjectAnimator rotateAnimator;

    /**
     * item数目
     */
    public int itemCount = 10;

    /**
     * 停留所需的时间
     */
    public long stopDelayMillis = 5000;

    /**
     * 转动的圈数。
     */
    public int turnsNum = 10;


    /**
     * 旋转停止监听。
     */
    public OnRotatingStopListener rotatingStopListener;

    /**
     * 中心的 imageview
     */
    public ImageView centerImage;

    /**
     * 中心 view 点击监听
     */
    public OnBtnClickListener btnClickListener;

    /**
     * 中间的开始按钮
     */
    public Button startButton;

    /**
     * 旋转模式
     */
    public int rotatingMode = MODE_RESET_AND_ROTATE;

    /**
     * 大转盘
     */
    public TurntableView turntable;

    /**
     * 旋转后的停留位置position
     */
    public int stopPosition = 0;

    /**
     * 按钮文本
     */
    public String btnText = "";
    /**
     * Only stored and returned here; none of the drawing or rotation code reads it.
     */
    public LotteryResponse lotteryResponse;
    /**
     * Set after the first accepted button press and cleared when the spin ends (turntable rotation
     * end, or the center animation end in image-animation mode), so a press is forwarded at most
     * once per spin.
     */
    public boolean clicked;

    public LuckyPlateView(@NonNull Context context) {
        this(context, null);
    }


    /**
     * The child views are built here, so turntable, centerImage and startButton are non-null
     * before any setter that uses them runs.
     */
    public LuckyPlateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 设置item的文本内容列表
     */
    public void setItemTextStrList(List<String> itemTextStrList) {
        // itemCount follows the text list size and sets the degrees per item in
        // startRotateAnimation. An empty list leaves it 0, and the center image then stops at 0.
        itemCount = itemTextStrList.size();
        turntable.setTextList(itemTextStrList);
    }

    /**
     * Unlike setItemTextStrList, this leaves itemCount unchanged, so the center-image angle still
     * follows the text list size.
     */
    public void setItemBitmapList(List<Bitmap> bitmapList) {
        turntable.setBitmapList(bitmapList);
    }

    /**
     * 设置 中心按钮的开关
     */
    public void setStartBtnClickable(boolean isClick) {
        // Both children are toggled because the button sits on top of the image and takes the
        // touches over the same 160dp area.
        centerImage.setClickable(isClick);
        startButton.setClickable(isClick);
    }

    private void initViews(Context context) {

        centerImage = new ImageView(context);
        // dp2px converts 160dp for the current screen density, so the image stays the same
        // physical size on every device.
        LayoutParams centerImageParams = new LayoutParams(UnitUtils.dp2px(getContext(), 160), UnitUtils.dp2px(getContext(), 160));
        centerImageParams.gravity = Gravity.CENTER;
        centerImage.setLayoutParams(centerImageParams);
        centerImage.setBackgroundResource(R.drawable.btn_luck_draw);

        /**
         * 中间的开始按钮
         */
        startButton = new Button(context);
        LayoutParams linearParams = new LayoutParams(UnitUtils.dp2px(getContext(), 160), UnitUtils.dp2px(getContext(), 160));
        linearParams.gravity = Gravity.CENTER;
        startButton.setLayoutParams(linearParams);
        startButton.setBackgroundResource(R.drawable.btn_luck_go_draw);
        // throttleFirst drops further clicks for 2 seconds after one passes. clicked also blocks
        // the listener until the spin ends, and it is set even when no listener is registered.
        RxView.observeClicks(startButton).throttleFirst(2, TimeUnit.SECONDS).subscribe(ret -> {
            // The check uses clicked from before this press, so the first press of a spin is
            // forwarded and clicked is set only afterwards.
            if (btnClickListener != null && !clicked) {
                btnClickListener.onClick();
            }
            clicked = true;
        });

        // 转盘内边距
        int padding = UnitUtils.dp2px(context, 30);

        turntable = new TurntableView(context);
        LayoutParams turntableParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        turntableParams.gravity = Gravity.CENTER;
        turntable.setLayoutParams(turntableParams);
        // Half of the 30dp value goes on each side, which insets the wheel by 15dp from every edge
        // of this layout.
        turntable.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        turntable.setOnRotationListener(new TurntableView.OnRotationListener() {
            @Override
            public void onRotationEnd(int position) {
                if (rotatingStopListener != null) {
                    // The position comes from the turntable, which received it from
                    // setStopPosition before startRotation.
                    rotatingStopListener.onRotatingStop(position);
                }
                //可以继续点击了
                clicked = false;
            }
        });

        // Children added later draw on top, so the order is turntable at the bottom, then the
        // image, then the start button, which takes the touches.
        addView(turntable);
        addView(centerImage);
        addView(startButton);
    }

    /**
     * 旋转并停留在指定位置
     */
    public void handleRotationStop(int position) {
        // The position must reach the turntable before startRotation, so it is set before the mode
        // switch.
        setStopPosition(position);
        if (centerImage != null) {
            // Resets the image angle so a turntable-only spin leaves the center upright, and an
            // animated spin starts from a known angle.
            centerImage.setRotation(0);
        }
        switch (rotatingMode) {
            case MODE_TURNTABLE:
                if (null != turntable) {
                    turntable.startRotation();
                }
                break;
            case MODE_IMAGE_ANIMATION:
                // In this mode only the animator end clears clicked. The rotation-stop listener is
                // not called, because the turntable is not started.
                startRotateAnimation();
                if (null != rotateAnimator) {
                    rotateAnimator.start();
                }
                break;
            case MODE_RESET_AND_ROTATE:
                if (null != turntable) {
                    turntable.startRotation();
                }
                // Counterclockwise runs the animator from the full angle down to 0, so the image
                // ends upright. For example, 3708 goes to 0 with 10 items, 10 turns and position
                // 3. clockwise stays false for later spins.
                clockwise = false;
                startRotateAnimation();
                if (null != rotateAnimator) {
                    rotateAnimator.start();
                }
                break;
            default:
                // Any value other than the three mode constants ends here with an exception.
                throw new IllegalArgumentException("旋转模式必须等于 -1 或 -2");
        }
    }

    /**
     * 创建中心图片的旋转动画。
     */
    private void startRotateAnimation() {
        // Returns before building a new animator, so rotateAnimator keeps whatever it held before.
        if (null == centerImage) {
            return;
        }

        // 360 / itemCount is float division. With 10 items and 10 turns, stopPosition 3 gives
        // 3600 + 36*3 = 3708 degrees. 7 items give 51.43 degrees per item.
        float itemAngle = itemCount > 0 ? 360.0F / itemCount : 0F;
        // Clockwise goes from 0 up to full turns plus the item offset and ends pointing at
        // stopPosition. The other branch runs the same range in reverse.
        if (clockwise) {
            rotateAnimator = ObjectAnimator.ofFloat(centerImage, "rotation", 0,
                    turnsNum * 360.0F + itemAngle * stopPosition);
        } else {
            rotateAnimator = ObjectAnimator.ofFloat(centerImage, "rotation", turnsNum * 360.0F + itemAngle * stopPosition,
                    0);
        }
        // The motion speeds up and then slows down over stopDelayMillis, which is 5000 ms by
        // default, so the wheel eases into its stop.
        rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimator.setDuration(stopDelayMillis);
        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // In reset-and-rotate mode clicked is cleared by the turntable's rotation end
                // instead, so this only acts for image-only spins.
                if (rotatingMode == MODE_IMAGE_ANIMATION) {
                    clicked = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    public String getBtnText() {
        return btnText;
    }

    public LotteryResponse getLotteryResponse() {
        return lotteryResponse;
    }

    public int getRotatingMode() {
        return rotatingMode;
    }

    public long getStopDelayMillis() {
        return stopDelayMillis;
    }

    public int getStopPosition() {
        return stopPosition;
    }

    public int getTurnsNum() {
        return turnsNum;
    }

    public void setLotteryResponse(LotteryResponse lotteryResponse) {
        this.lotteryResponse = lotteryResponse;
    }

    public void setOnBtnClickListener(OnBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public void setOnRotatingStopListener(OnRotatingStopListener rotatingStopListener) {
        this.rotatingStopListener = rotatingStopListener;
    }

    /**
     * 设置旋转模式：
     * MODE_TURNTABLE、MODE_IMAGE_ANIMATION 或 MODE_RESET_AND_ROTATE。
     */
    public void setRotatingMode(int rotatingMode) {
        this.rotatingMode = rotatingMode;
    }

    /**
     * 设置停顿时长。
     */
    public void setStopDelayMillis(long stopDelayMillis) {
        this.stopDelayMillis = stopDelayMillis;
    }

    /**
     * 设置停留在哪个位置
     */
    public void setStopPosition(int stopPosition) {
        this.stopPosition = stopPosition;
        if (null != turntable) {
            // Forwards the position so the turntable stops on the same item the center image uses.
            turntable.setStopPosition(stopPosition);
        }
    }

    /**
     * 设置转动的圈数。
     */
    public void setTurnsNum(int turnsNum) {
        this.turnsNum = turnsNum;
    }


    public void reset() {
        if (null != turntable) {
            // The turntable releases its own animator first, then any running center-image
            // animator is cancelled.
            turntable.releaseAnimator();
            turntable.clearAnimation();
        }
        if (null != rotateAnimator) {
            rotateAnimator.cancel();
        }
        // clearAnimation clears only a view Animation on this layout; the ObjectAnimator above is
        // stopped by cancel().
        clearAnimation();

    }
}
