/*
 * Provides a view that redraws itself on a timer from a worker thread. The first onDraw creates a
 * MyThread, hands it to ThreadManager and draws nothing that frame. The worker calls prepare once,
 * then calls refresh about every 50 ms while running is true. Later onDraw calls delegate to
 * drawContent, and detaching from the window stops the loop at its next check.
 */
package com.daldania.victory.view.dot;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.daldania.basecommon.utils.ThreadManager;

public abstract class BaseView extends View {

    public MyThread thread;
    public volatile boolean running = true;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public abstract void prepare();

    public abstract void drawContent(Canvas canvas);

    public class MyThread implements Runnable {
        private MyThread() {
        }

        @Override
        public void run() {
            prepare();
            while (isRunning(BaseView.this)) {
                long begin = System.currentTimeMillis();

                refresh();

                long end = System.currentTimeMillis();
                long past = end - begin;

                // Sleeps out the rest of a 50 ms frame: if refresh took 10 ms it sleeps 40, and at
                // 50 ms or more it loops at once.
                if (past < 50) {
                    try {
                        Thread.sleep(50 - past);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed, and the loop continues.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static boolean isRunning(BaseView baseView) {
        return baseView.running;
    }

    /**
     * On the worker thread this always takes the postInvalidate branch, which queues the redraw
     * for the UI thread.
     */
    public void refresh() {
        // 如果当前是主线程
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // thread stays set after this, so one view starts at most one worker.
        if (thread == null) {
            thread = new MyThread();
            ThreadManager.getInstance().execute(thread);
        } else {
            drawContent(canvas);
        }
    }
}
