/*
 * Text view that counts from a start number to an end number, showing prefix, formatted value and
 * suffix on each animation frame. animateBetween stores both strings and checks them with
 * isRangeValid, which also picks integer or two-decimal formatting. It then runs a ValueAnimator
 * with a BigDecimal evaluator, or, if a string doesn't parse or the end is below the start, shows
 * the end string at once. Duration is read when an animation starts, while prefix and postfix are
 * read on every frame.
 */
package com.galmetra.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;

public class ScrollingDigitalAnimation extends androidx.appcompat.widget.AppCompatTextView {

    // Partial character string to start the animation;
    public String startNumber = "0";
    // The final character string at the end of the animation
    public String endNumber;
    // Animation duration
    public long duration = 2000;
    // Prefix
    public String prefix = "";
    // Suffix
    public String postfix = "";
    // Mode automatically judged: integer or real number
    public boolean integerMode = false;

    public ScrollingDigitalAnimation(Context context) {
        super(context);
    }

    public ScrollingDigitalAnimation(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingDigitalAnimation(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setDuration(long duration) {
        this.duration = duration;
    }
    /**
     * This always counts from "0", so a negative target fails the range check and is shown without
     * animation.
     */
    public void setNumberString(String number) {
        animateBetween("0", number);
    }

    public void setPostfixString(String postfix) {
        this.postfix = postfix;
    }

    public void setPrefixString(String prefix) {
        this.prefix = prefix;
    }
    /**
     * Returns false when either string isn't a decimal number or end is less than start. For
     * example, ("5", "3") gives false and ("0", "12.5") gives true. As a side effect it sets
     * integerMode only when both strings parse as integers, so ("0", "12.5") selects the
     * two-decimal pattern.
     */
    private boolean isRangeValid(String start, String end) {
        boolean result = true;

        try {
            BigInteger startInteger = new BigInteger(start);
            BigInteger endInteger = new BigInteger(end);

            integerMode = true;//If you can go here, it means that we can only display it in integer mode
        } catch (Exception exp) {
            integerMode = false;
            exp.printStackTrace();
        }

        try {
            BigDecimal startDecimal = new BigDecimal(start);
            BigDecimal endDecimal = new BigDecimal(end);

            if (endDecimal.compareTo(startDecimal) < 0) {
                result = false;
            }

        } catch (Exception exp) {
            result = false;
            exp.printStackTrace();
        }

        return result;
    }

    public void animateBetween(String start, String end) {

        this.startNumber = start;
        this.endNumber = end;
        if (!isRangeValid(start, end)) {
            // The fallback shows the end string exactly as passed, with no grouping or decimal
            // formatting.
            setText(prefix + end + postfix);
            return;
        }

        startCountAnimation();
    }

    private void startCountAnimation() {
        // Both strings were already accepted as BigDecimal by isRangeValid, so parsing them again
        // here succeeds.
        ValueAnimator animator = ValueAnimator.ofObject(new BigDecimalEvaluator(),
                new BigDecimal(startNumber),
                new BigDecimal(endNumber));
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal value = (BigDecimal) animation.getAnimatedValue();
                setText(prefix + formatNumber(value) + postfix);
            }
        });
        animator.start();
    }

    private String formatNumber(BigDecimal bigDecimal) {
        // Integer mode drops decimals and groups thousands, so 1234567 shows as "1,234,567".
        // Otherwise 1234.5 shows as "1,234.50". Separators come from the default locale, and
        // intermediate values are rounded to the pattern.
        String pattern = "#,##0.00";
        if (integerMode) {
            pattern = "#,###";
        }
        DecimalFormat myFormatter = new DecimalFormat(pattern);
        return myFormatter.format(bigDecimal);
    }


    //Decimal class evaluator
    public static class BigDecimalEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            BigDecimal startBigDecimal = (BigDecimal) startValue;
            BigDecimal endBigDecimal = (BigDecimal) endValue;

            BigDecimal result = endBigDecimal.subtract(startBigDecimal);

            // Computes start + (end − start) × fraction, with the float fraction converted through
            // its decimal string. For example, start 0, end 200 and fraction 0.25 give 50. Easing
            // comes from the interpolator, which has already shaped the fraction.
            return result.multiply(new BigDecimal("" + fraction))
                    .add(startBigDecimal);
        }
    }

}
