/*
 * Shows a fixed text followed by animated dots: startAnimation cuts the text at its last "...",
 * then animateDots adds one dot every 300 ms and, after three dots, starts again from one dot,
 * repeating through postDelayed with no end.
 */
package com.daldania.victory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

public class OneByOneTextView extends AppCompatTextView {
    public String currentText;
    public String displayText;
    public int dotCount = 0;

    public OneByOneTextView(Context context) {
        super(context);
    }

    public OneByOneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation(String text) {
        // 初始化当前显示的文本
        int i = text.lastIndexOf("...");

        Log.e("tag", "文字的最后下标----" + i);
        // The text must contain "..."; otherwise i is -1 and substring throws
        // StringIndexOutOfBoundsException.
        currentText = text.substring(0, i);
        setText(currentText);
        displayText = currentText;

        animateDots();
    }

    public void animateDots() {
        // After the third dot, the base text is restored and the next tick shows one dot, so the
        // bare base text appears only at the start.
        if (dotCount > 2) {
            dotCount = 0;
            displayText = currentText;
            animateDots();
            return;
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                displayText += ".";
                dotCount++;
                setText(displayText);
                animateDots();
            }
        }, 300);
    }
}
