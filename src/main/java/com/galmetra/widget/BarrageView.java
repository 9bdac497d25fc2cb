package com.galmetra.widget;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldania.bingo.R;
import com.galmetra.bean.ScrollMsgListBean;
import com.galmetra.event.BarrageMessageEvent;
import com.galmetra.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows scrolling message rows. onLayout parks each child just past the screen edge it enters
 * from, and the handler slides it across by translation. A handler message's what is an index into
 * scrollViews; -1 means a one-off view from showWithdrawSuccess, carried as the message's obj.
 */
public class BarrageView extends RelativeLayout {
    public enum XCAction {
        SHOW, HIDE
    }

    public enum XCDirection {
        FROM_RIGHT_TO_LEFT, FORM_LEFT_TO_RIGHT
    }

    public final Context context;
    public int screenWidth;

    public XCDirection direction;

    public List<ScrollMsgListBean> messages;

    public List<View> scrollViews;

    public List<View> messageViews;

    public final Handler handler;

    public Random random;
    public int lastRow;

    public boolean running = false;

    public final int rowCount = 4;
    public final int[] durations = new int[]{9000};
    public final int intervalDelay = 6000;
    public final int[] rowOffsets = new int[]{50, 60, 50, 60};

    public boolean initialPending = true;

    public ViewPropertyAnimator currentAnimator;

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        direction = XCDirection.FROM_RIGHT_TO_LEFT;
        this.context = context;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                final int what = msg.what;
                final View messageView = what == -1 ? (View) msg.obj : null;

                // -1 is reserved for the one-off view queued by showWithdrawSuccess. Any other
                // value must be a valid scrollViews index.
                if (what == -1) {
                    if (direction == XCDirection.FROM_RIGHT_TO_LEFT) {
                        // The view travels screenWidth plus its own width so it fully leaves the
                        // screen. For example, a 1080 px screen and a 400 px view give a shift of
                        // 1480 px: the view starts at x = 1080 and ends at x = -400.
                        currentAnimator = messageView.animate()
                                .translationXBy(-(screenWidth + messageView.getWidth()));
                    } else {
                        currentAnimator = messageView.animate()
                                .translationXBy(screenWidth + messageView.getWidth());
                    }

                } else {
                    if (direction == XCDirection.FROM_RIGHT_TO_LEFT) {
                        currentAnimator = scrollViews.get(msg.what).animate()
                                .translationXBy(-(screenWidth + scrollViews.get(msg.what).getWidth()));
                    } else {
                        currentAnimator = scrollViews.get(msg.what).animate()
                                .translationXBy(screenWidth + scrollViews.get(msg.what).getWidth());
                    }
                }

                // durations has a single entry, so the index is always 0 and every pass takes 9000
                // ms. Adding entries makes each pass pick one of them.
                currentAnimator.setDuration(durations[new Random(System.currentTimeMillis()).nextInt(100) % durations.length]);

                // A linear interpolator keeps the speed constant across the whole pass.
                currentAnimator.setInterpolator(new LinearInterpolator());
                currentAnimator.setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    // For a row, the finished view is replaced by a new one at the same index.
                    // isUpdate is true so scrollViews.set keeps the list size, then the same index
                    // is queued again after intervalDelay. When messages is empty, the finished
                    // view is moved back to its start and reused.
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Check if this is a one-time message
                        if (what == -1) {
                            // Remove the one-time message view
                            removeView(messageView);
                        } else {
                            // Remove current view and add new view
                            if (messages.isEmpty()) {
                                scrollViews.get(what).setTranslationX(0);
                            } else {
                                removeView(scrollViews.get(what));
                                addBarrage(what, messages.get(random.nextInt(100) % messages.size()), true);
                            }
                            // Schedule the next scroll for this row
                            handler.sendEmptyMessageDelayed(what, intervalDelay);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                currentAnimator.start();
            }
        };
        initViews();
    }

    private void initViews() {
        // The width is read once, at construction. It serves as both the starting x in onLayout
        // and the travel distance.
        screenWidth = getScreenWidth();

        scrollViews = new ArrayList<View>();
        messageViews = new ArrayList<View>();
        random = new Random();
    }

    public boolean isRunning(){
        return running;
    }

    /**
     * Load messages from scroll list beans
     *
     * @param messages list of scroll message beans
     */
    public void loadMessages(List<ScrollMsgListBean> messages) {
        // The loop stops once scrollViews holds two views, so a first call creates at most two
        // rows and later calls add none. k is the insert position, while the shown message is
        // picked at random. An empty list adds nothing.
        this.messages = messages;

        // Fill the barrage with initial messages
        int k = 0;

        while (k < messages.size() && scrollViews.size() <= 1) {
            addBarrage(k, messages.get(random.nextInt(100) % messages.size()), false);
            k++;
        }
    }

    /**
     * Adds a new barrage message to the view
     *
     * @param position index at which to add or replace the message
     * @param message  message to display
     * @param isUpdate whether this is an update (replace) or initial add
     */
    public void addBarrage(int position, ScrollMsgListBean message, boolean isUpdate) {
        // Inflate the barrage view
        View rowView = View.inflate(getContext(), R.layout.barrage_view, null);

        // Find views in the inflated layout
        ImageView imgIcon = (ImageView) rowView.findViewById(R.id.img_icon);
        TextView tvInfo = (TextView) rowView.findViewById(R.id.tv_info);

        // Set the message text
        tvInfo.setText(Html.fromHtml(message.getDesc()));

        ImageLoaderHelper.getInstance().
                loadImageQuietly(imgIcon,message.avatar);

        // Create layout parameters
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Randomly select a row that is different from the last row
        int selectedRow;
        // Re-rolls until the row differs from lastRow. lastRow starts at 0, so the first row is 1
        // to 3. The top margin is a randomly chosen offset times the row, e.g. row 3 gives 150 or
        // 180 px and row 0 is always 0. rowOffsets must have at least rowCount entries.
        do {
            selectedRow = random.nextInt(100) % rowCount;
        } while (selectedRow == lastRow);

        // Calculate top margin based on selected row
        layoutParams.topMargin = rowOffsets[random.nextInt(100) % rowCount] * selectedRow;
        lastRow = selectedRow;

        // Apply layout parameters and padding to the view
        rowView.setLayoutParams(layoutParams);
        // Padding is in raw pixels, not dp.
        rowView.setPadding(10, 5, 10, 5);

        // Add the view to the barrage
        addView(rowView);

        // Update or add the view based on mode
        if (isUpdate) {
            // Replace existing view at the position
            scrollViews.set(position, rowView);
        } else {
            // Add the view
            scrollViews.add(position, rowView);
        }
    }


    /**
     * Start showing the barrage with animation
     */
    public void start() {
        // Make the barrage visible with fade-in animation
        animateVisibility(XCAction.SHOW);

        // Handle initial start if pending
        if (initialPending) {
            // Schedule the first set of animations
            for (int k = 0; k < scrollViews.size(); k++) {
                // With two rows, row 0 starts after 1 s and row 1 after 6 s. Because
                // initialPending is cleared below, repeated start() calls do not queue duplicates
                // until reset().
                if (k == 0) {
                    // The first view starts after a fixed one-second delay
                    handler.sendEmptyMessageDelayed(k, 1000);
                } else {
                    // Delayed start for subsequent views
                    handler.sendEmptyMessageDelayed(k, intervalDelay * k);
                }
            }
            // Mark initial start as complete
            initialPending = false;
        }

        // Set running state to true
        running = true;
    }

    /**
     * 显示提现成功的弹幕
     */
    public void showWithdrawSuccess(BarrageMessageEvent messageEvent) {

        // Inflate the barrage view
        View rowView = View.inflate(getContext(), R.layout.barrage_view, null);

        // Find views in the inflated layout
        ImageView imgIcon = (ImageView) rowView.findViewById(R.id.img_icon);
        TextView tvInfo = (TextView) rowView.findViewById(R.id.tv_info);

        String info = messageEvent.name
                + "<font color='#4A0080'>成功提现</font>"
                + "<font color='#FA3636'>"
                + messageEvent.money
                + "</font>";

        // Set the message text
        tvInfo.setText(Html.fromHtml(info));

        ImageLoaderHelper.getInstance().
                loadImageQuietly(imgIcon, messageEvent.headImg);

        // Create layout parameters
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Randomly select a row
        int selectedRow;
        // Unlike addBarrage, this does not avoid lastRow, so it may share the previous row. It
        // still updates lastRow, so the next addBarrage avoids it.
        selectedRow = random.nextInt(100) % rowCount;

        // Calculate top margin based on selected row
        layoutParams.topMargin = rowOffsets[random.nextInt(100) % rowCount] * selectedRow;
        lastRow = selectedRow;

        // Apply layout parameters and padding to the view
        rowView.setLayoutParams(layoutParams);
        rowView.setPadding(10, 5, 10, 5);

        // Add the view to the barrage
        addView(rowView);

        // One-off views already taken off the layout are dropped from tracking.
        for (int k = messageViews.size() - 1; k >= 0; k--) {
            if (messageViews.get(k).getParent() == null) {
                messageViews.remove(k);
            }
        }
        messageViews.add(rowView);

        handler.sendMessageDelayed(handler.obtainMessage(-1, rowView), 1000); // 固定延迟后开始滚动
    }

    /**
     * Reset the barrage view to initial state
     */
    public void reset() {
        // Hide the barrage
        this.setVisibility(View.GONE);

        // Cancel all animations on scroll views
        for (int k = 0; k < scrollViews.size(); k++) {
            // Row views stay attached and stay in scrollViews. Only their animations and queued
            // row messages are dropped, so a later start() reuses the same views.
            ViewPropertyAnimator animator = scrollViews.get(k).animate();
            if (animator != null) {
                animator.cancel();
            }

            Animation animation = scrollViews.get(k).getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            scrollViews.get(k).clearAnimation();
            handler.removeMessages(k);
        }
        handler.removeMessages(-1);

        for (int k = 0; k < messageViews.size(); k++) {

            ViewPropertyAnimator animator = messageViews.get(k).animate();
            if (animator != null) {
                animator.cancel();
            }

            Animation animation = messageViews.get(k).getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            messageViews.get(k).clearAnimation();
            removeView(messageViews.get(k));
        }

        // Lets the next start() queue the rows again.
        initialPending = true;

        // Reset running state to false
        running = false;
    }

    /**
     * Animate the visibility of the view based on action
     *
     * @param action whether to SHOW or HIDE the view
     */
    private void animateVisibility(final XCAction action) {
        // Create the appropriate alpha animation based on action
        final Animation animation;

        // Determine animation parameters based on action
        if (action == XCAction.HIDE) {
            // Hiding fades over 400 ms, and showing fades over 1000 ms.
            animation = new AlphaAnimation(1, 0);
            animation.setDuration(400);
        } else {
            animation = new AlphaAnimation(0, 1);
            animation.setDuration(1000);
            setVisibility(View.VISIBLE);
        }

        // Start the animation
        startAnimation(animation);

        // Set animation listener
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // No action needed on animation start
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // No action needed on animation repeat
            }

            // The final visibility is applied only once the fade has ended.
            @Override
            public void onAnimationEnd(Animation animation1) {
                // Set view visibility based on action after animation ends
                if (action == XCAction.HIDE) {
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕的像素宽度
     */
    private int getScreenWidth() {
        // 获取窗口管理器
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        // 创建用于存储显示度相关信息的结构
        DisplayMetrics displayMetrics = new DisplayMetrics();

        // 获取默认显示器并将其度量填充到displayMetrics中
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // 返回屏幕的像素宽度
        return displayMetrics.widthPixels;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // After the normal layout, each child with no positive left margin is moved just outside
        // the edge it enters from. Right-to-left children start at x = screenWidth, left-to-right
        // ones end at x = 0. The top margin still picks the row.
        super.onLayout(changed, l, t, r, b);

        final int childCount = getChildCount();
        for (int k = 0; k < childCount; k++) {
            final View currentChild = getChildAt(k);
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentChild
                    .getLayoutParams();

            if (layoutParams.leftMargin <= 0) {
                if (direction == XCDirection.FORM_LEFT_TO_RIGHT) {
                    currentChild.layout(-currentChild.getMeasuredWidth(), layoutParams.topMargin, 0,
                            layoutParams.topMargin + currentChild.getMeasuredHeight());
                } else {
                    currentChild.layout(screenWidth, layoutParams.topMargin, screenWidth + currentChild.getMeasuredWidth(),
                            layoutParams.topMargin + currentChild.getMeasuredHeight());
                }
            }
        }
    }

    /**
     * Sets the direction on barrageView
     *
     * @param direction: FROM_RIGHT_TO_LEFT or FORM_LEFT_TO_RIGHT
     */
    public void setDirection(XCDirection direction) {
        // Only later layouts and animations read the new value. Views already positioned keep
        // their start side.
        this.direction = direction;
    }
}
