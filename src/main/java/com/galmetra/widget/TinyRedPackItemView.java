/*
 * A compound view that inflates a fixed layout and shows a countdown for one red-packet item.
 * While time is left, updateProgress fills the progress bar by the share of time already used and
 * shows the remaining time formatted as HH:MM:SS by formatTime. When no time is left, the bar is
 * hidden and a fixed label replaces the time.
 */
package com.galmetra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldania.bingo.R;

/**
 * 红包定时器布局
 */

public class TinyRedPackItemView extends RelativeLayout {
    
    public android.widget.ProgressBar progressBar;
    public TextView needTime;
    public ImageView redPackImageView;
    public View itemContent;
    public TinyRedPackItemView(Context context) {
        this(context, null);
    }

    public TinyRedPackItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tiny_red_pack_item,this);
        itemContent = findViewById(R.id.item_content);
        needTime = (TextView) findViewById(R.id.need_time);
        redPackImageView = (ImageView) findViewById(R.id.red_pack_img);
        progressBar = (android.widget.ProgressBar) findViewById(R.id.progress);
    }


    /**
     * Both times must be in the same unit; formatTime reads the remaining time as seconds.
     */
    public void updateProgress(long remainTime,long firstRemainTime){
        if(needTime == null){
            return;
        }
        if(remainTime > 0){
            progressBar.setVisibility(VISIBLE);
            // Multiplies before dividing so the integer division keeps the percentage. With first
            // = 600 and remain = 150 the result is 450 * 100 / 600 = 75.
            progressBar.setProgress((int) ((firstRemainTime - remainTime) * 100 / firstRemainTime));
            needTime.setVisibility(VISIBLE);
            String format = formatTime(remainTime);
            needTime.setText(format);
        }else {
            progressBar.setVisibility(GONE);
            needTime.setText("拆开");
        }
    }
    public ImageView getRedPackImageView() {
        return redPackImageView;
    }

    public void setRedPackImg(int resId){
        if(redPackImageView != null){
            redPackImageView.setImageResource(resId);
        }
    }

    /**
     * Splits a count of seconds into zero-padded fields. For example, 3725 gives 62 minutes, so
     * hour 1, minute 2, second 5 → "01:02:05".
     */
    public static String formatTime(long totalSeconds){
        long totalMinutes = totalSeconds / 60;
        long hour = (totalMinutes / 60) % 60;
        String hourStr = hour + "";
        if(hour < 10){
            hourStr = "0" + hour;
        }
        long minuter = totalMinutes % 60;
        String minuterStr = minuter + "";
        if(minuter < 10){
            minuterStr = "0" + minuter;
        }
        long second = totalSeconds % 60;
        String secondStr = second + "";
        if(second < 10){
            secondStr = "0" + second;
        }
        return hourStr + ":" + minuterStr + ":" +secondStr;
    }
}
