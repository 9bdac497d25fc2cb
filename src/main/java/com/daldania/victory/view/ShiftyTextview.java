/*
 * A TextView that shows a number string between a prefix and a postfix and can count up or down to
 * it with a ValueAnimator over BigDecimal values. updateNumber and setNumberString animate only
 * when the value rises and the end exceeds minNum. transitionNumber animates only when the value
 * does not rise. In every other case the end string is shown as given. The direction checks also
 * set the shared numeric flag, which formatDecimal reads for each frame, so a check must run
 * before animateNumber.
 */
package com.daldania.victory.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.daldania.victory.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;

@SuppressLint("AppCompatCustomView")
public class ShiftyTextview extends TextView {
    public String startNumber = "0";
    public String endNumber;
    public long duration = 1000L;
    /**
     * Last end value taken by animateNumber while runWhenChange is on; a repeat of the same end
     * value is shown without animating.
     */
    public String currentNumber = "0";
    public boolean useCommaFormat;
    public boolean runWhenChange;
    public String prefix = "";
    public String postfix = "";
    public boolean enableAnim = true;
    /**
     * Threshold for updateNumber: a rising end value must be strictly above it to animate; the
     * default is 0.1.
     */
    public float minNum;

    /**
     * Set by isIncreasing and isNotIncreasing; true when both strings are plain integers, and it
     * picks the pattern in formatDecimal.
     */
    public boolean numeric;

    public ShiftyTextview(Context context) {
        this(context, null);
    }

    public ShiftyTextview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }


    public ShiftyTextview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShiftyTextview);
        duration = typedArray.getInt(R.styleable.ShiftyTextview_duration, 1000);
        minNum = typedArray.getFloat(R.styleable.ShiftyTextview_minNum, 0.1f);
        useCommaFormat = typedArray.getBoolean(R.styleable.ShiftyTextview_useCommaFormat, true);
        runWhenChange = typedArray.getBoolean(R.styleable.ShiftyTextview_runWhenChange, true);
        enableAnim = typedArray.getBoolean(R.styleable.ShiftyTextview_isEnableAnim, true);

        // Missing or empty strings fall back: the start to "0", and the end, prefix and postfix to
        // empty, so the concatenations below see no null from XML.
        startNumber = typedArray.getString(R.styleable.ShiftyTextview_numStart);
        if (TextUtils.isEmpty(startNumber)) {
            startNumber = "0";
        }
        endNumber = typedArray.getString(R.styleable.ShiftyTextview_numEnd);
        if (TextUtils.isEmpty(endNumber)) {
            endNumber = "";
        }
        prefix = typedArray.getString(R.styleable.ShiftyTextview_prefixString);
        if (TextUtils.isEmpty(prefix)) {
            prefix = "";
        }

        postfix = typedArray.getString(R.styleable.ShiftyTextview_postfixString);
        if (TextUtils.isEmpty(postfix)) {
            postfix = "";
        }
        typedArray.recycle();
    }

    /**
     * Returns true when the value does not rise. For integers, "10" to "10" or "10" to "7" gives
     * true. Decimals need the end strictly below the start, so "1.5" to "1.5" gives false. Every
     * other pair also gives false.
     */
    private boolean isNotIncreasing(String startValue, String endValue) {
        // This sets numeric as a side effect, and formatDecimal uses it later. An empty string or
        // a lone "-" is not an integer here, so it is shown as it is.
        if (endValue.matches("-?\\d+") && startValue.matches("-?\\d+")) {
            numeric = true;
        } else {
            numeric = false;
        }
        if (numeric) {
            BigInteger startInteger = new BigInteger(startValue);
            BigInteger endInteger = new BigInteger(endValue);
            if (endInteger.compareTo(startInteger) > 0) {
                return false;
            } else {
                return true;
            }
        } else if ("0".equals(startValue) && endValue.matches("-?[1-9]\\d*.\\d*|-?0.\\d*[1-9]\\d*")) {
            BigDecimal startDecimal = new BigDecimal(startValue);
            BigDecimal endDecimal = new BigDecimal(endValue);
            if (endDecimal.compareTo(startDecimal) >= 0) {
                return false;
            } else {
                return true;
            }
        } else if (endValue.matches("-?[1-9]\\d*.\\d*|-?0.\\d*[1-9]\\d*") && startValue.matches("-?[1-9]\\d*.\\d*|-?0.\\d*[1-9]\\d*")) {
            BigDecimal startDecimal = new BigDecimal(startValue);
            BigDecimal endDecimal = new BigDecimal(endValue);
            if (endDecimal.compareTo(startDecimal) >= 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Counts with plain ints and writes the bare value, without prefix, postfix, formatting, or
     * the enable and repeat checks.
     */
    public void animateInt(int numStart, int numEnd) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(numStart, numEnd);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                setText(value + "");
            }
        });
        valueAnimator.start();
    }

    public void setMinNumString(float num) {
        minNum = num;
    }

    /**
     * Always counts from "0".
     */
    public void setNumberString(String endValue) {
        updateNumber("0", endValue);
    }

    public void updateNumber(String startValue, String endValue) {
        this.startNumber = startValue;
        this.endNumber = endValue;
        // The float parse runs only after isIncreasing returned true, so it sees only strings that
        // matched its patterns. With minNum 0.1, "5" from "0" animates, while "0.05" is set as
        // text.
        if (isIncreasing(startNumber, endNumber) && Float.parseFloat(endNumber) > minNum) {
            animateNumber();
        } else {
            setText(prefix + endNumber + postfix);
        }
    }

    /**
     * Mirror of isNotIncreasing: integers count as rising when end >= start, decimals only when
     * end > start, and any other pair does not.
     */
    private boolean isIncreasing(String startValue, String endValue) {
        if (endValue.matches("-?\\d+") && startValue.matches("-?\\d+")) {
            numeric = true;
        } else {
            numeric = false;
        }
        if (numeric) {
            BigInteger startInteger = new BigInteger(startValue);
            BigInteger endInteger = new BigInteger(endValue);
            if (endInteger.compareTo(startInteger) < 0) {
                return false;
            } else {
                return true;
            }
        } else if ("0".equals(startValue) && endValue.matches("-?[1-9]\\d*.\\d*|-?0.\\d*[1-9]\\d*")) {
            BigDecimal startDecimal = new BigDecimal(startValue);
            BigDecimal endDecimal = new BigDecimal(endValue);
            if (endDecimal.compareTo(startDecimal) <= 0) {
                return false;
            } else {
                return true;
            }
        } else if (endValue.matches("-?[1-9]\\d*.\\d*|-?0.\\d*[1-9]\\d*") && startValue.matches("-?[1-9]\\d*.\\d*|-?0.\\d*[1-9]\\d*")) {
            BigDecimal startDecimal = new BigDecimal(startValue);
            BigDecimal endDecimal = new BigDecimal(endValue);
            if (endDecimal.compareTo(startDecimal) <= 0) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public void setPrefixString(String prefix) {
        this.prefix = prefix;
    }

    public void setPostfixString(String postfix) {
        this.postfix = postfix;
    }

    public void setUseCommaFormat(boolean useCommaFormat) {
        this.useCommaFormat = useCommaFormat;
    }

    public void setRunWhenChange(boolean runWhenChange) {
        this.runWhenChange = runWhenChange;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnableAnim(boolean isEnableAnim) {
        this.enableAnim = isEnableAnim;
    }

    /**
     * Animates falling values, and equal values when both are integers; a rising pair is set as
     * text directly.
     */
    public void transitionNumber(String startValue, String endValue) {
        startNumber = startValue;
        endNumber = endValue;
        if (isNotIncreasing(startValue, endValue)) {
            animateNumber();
        } else {
            setText(prefix + endNumber + postfix);
        }
    }

    /**
     * Uses startNumber, endNumber and numeric as left by the last direction check.
     */
    private void animateNumber() {
        // With animation off, the end value is shown at once, formatted only when useCommaFormat
        // is on.
        if (!enableAnim) {
            if (useCommaFormat) {
                setText(prefix + formatDecimal(new BigDecimal(endNumber)) + postfix);
            } else {
                setText(prefix + endNumber + postfix);
            }
            return;
        }
        // Stops a repeat of the same end value from animating again; that value is shown formatted
        // instead.
        if (runWhenChange) {
            if (currentNumber.equals(endNumber)) {
                setText(prefix + formatDecimal(new BigDecimal(endNumber)) + postfix);
                return;
            }
            currentNumber = endNumber;
        }

        // BigDecimalEvaluator interpolates between the two values, and each frame is formatted
        // with the end value's decimal places.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BigDecimalEvaluator(), new BigDecimal(startNumber),
                new BigDecimal(endNumber));
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal value = (BigDecimal) animation.getAnimatedValue();
                setText(prefix + formatDecimal(value) + postfix);
            }
        });
        valueAnimator.start();
    }

    /**
     * Integer pairs use "#,###" or "#", so 1234567 becomes "1,234,567". Otherwise the digits after
     * the first dot in endNumber set the decimals: an end of "12.50" gives "#,##0.00", so a frame
     * value of 3.1 shows as "3.10".
     */
    private String formatDecimal(BigDecimal value) {
        int floatCount = 0;
        StringBuilder builder = new StringBuilder();
        if (numeric) {
            if (useCommaFormat) {
                builder.append("#,###");
            } else {
                builder.append("#");
            }
        } else {
            String[] split = endNumber.split("\\.");
            String number = split.length > 1 ? split[1] : null;
            if (number != null) {
                floatCount = number.length();
            }
            if (useCommaFormat) {
                builder.append("#,##0");
            } else {
                builder.append("#0");
            }
            if (floatCount > 0) {
                builder.append(".");
                for (int i = 0; i < floatCount; i++) {
                    builder.append("0");
                }
            }
        }
        return new DecimalFormat(builder.toString()).format(value);
    }

    /**
     * Linear interpolation, start + (end - start) * fraction; fraction 0.25 between 0 and 200
     * gives 50.00. The fraction enters BigDecimal through its string form.
     */
    public static class BigDecimalEvaluator implements TypeEvaluator {

        /**
         * Private, so only ShiftyTextview and its own members create instances.
         */
        private BigDecimalEvaluator() {
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {

            BigDecimal bigDecimalStart = (BigDecimal) startValue;
            BigDecimal bigDecimalEnd = (BigDecimal) endValue;

            BigDecimal result = bigDecimalEnd.subtract(bigDecimalStart);

            result = result.multiply(new BigDecimal("" + fraction));
            result = result.add(bigDecimalStart);


            return result;
        }

    }

}
