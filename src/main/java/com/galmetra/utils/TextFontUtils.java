/*
 * Static helpers that mark the places where given strings occur in a TextView's text with spans,
 * then set the result back on the view. Most helpers read the view's current text, locate matches
 * with String.indexOf and write back a SpannableStringBuilder copy. Calling several helpers in a
 * row stacks their spans, because the builder keeps the spans already in the text. Some helpers
 * mark only the first match and others walk every match; null entries among the search strings are
 * skipped. Two span subclasses repaint text in a chosen color or the link color, with no
 * underline.
 */
package com.galmetra.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

public class TextFontUtils {

    /**
     * 高亮显示
     *
     * @param target       目标数据
     * @param color        true  高亮，false 不高亮
     * @param highLightKey 搜索内容
     */
    public static void highlightText(TextView textView, String target, String highLightKey, boolean color) {
        // An empty or null target leaves the view untouched, so it keeps whatever text it had.
        if (TextUtils.isEmpty(target)) {
            return;
        }
        // With no key, the plain target is shown.
        if (TextUtils.isEmpty(highLightKey)) {
            textView.setText(target);
        } else {
            // Only the first occurrence is marked: for target "abcabc" and key "bc", start is 1
            // and end is 3.
            int start = target.indexOf(highLightKey);
            // If the key is absent, the target is shown without any highlight.
            if (-1 == start) {
                textView.setText(target);
                return;
            }
            int end = start + highLightKey.length();
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(target);
            //颜色
            strBuilder.setSpan(new ForegroundColorSpan(0xFF000000), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //背景色
            if (color) {
                // The background span covers the same range as the foreground span and is added
                // only when color is true.
                strBuilder.setSpan(new BackgroundColorSpan(0xFFFF0000), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(strBuilder);
        }
    }


    /**
     * 设置字体
     *
     * @param ss    TextView
     * @param style 样式
     */
    public static void setStyleSpans(TextView ss, int style, Object... params) {

        CharSequence text = ss.getText();
        // Nothing changes when the view has no text or no search strings are given.
        if (TextUtils.isEmpty(text) || params == null) {
            return;
        }
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        for (int i = 0; i < params.length; i++) {
            if (params[i] == null) {
                continue;
            }
            // An empty search string starts at -1, so its loop is skipped. Otherwise 0 only serves
            // to enter the loop, and the real position comes from indexOf below.
            int start = params[i].toString().isEmpty() ? -1 : 0;
            int from = 0;
            while (-1 != start) {
                start = text.toString().indexOf(params[i].toString(), from);
                if (-1 != start) {
                    // INCLUSIVE_INCLUSIVE lets the style spread onto text inserted at either edge
                    // of the match.
                    span.setSpan(new StyleSpan(style), start, start + params[i].toString().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    // Searching resumes one character after the match, so overlapping matches are
                    // all styled: for text "aaa" and key "aa", spans cover 0..2 and 1..3.
                    from = start + 1;
                }
            }
        }
        ss.setText(span);
    }


    /**
     * 设置第一次出现字体变成颜色
     *
     * @param ss     TextView
     * @parem params 字符参数
     */
    public static void setFirstColor(TextView ss, int color, Object... params) {
        setColorSpans(ss, color, false, params);

    }

    /**
     * 设置字体变成颜色
     *
     * @param ss     TextView
     * @parem params 字符参数
     */
    public static void setColorSpans(TextView ss, int color, boolean allText, Object[] params) {
        // The view's text is replaced by whatever buildColorSpans returns.
        ss.setText(buildColorSpans(ss.getText(), color, allText, params));
    }

    /**
     * 设置字体变成颜色
     *
     * @param allText true 所有
     * @param params  字符参数
     */
    public static SpannableStringBuilder buildColorSpans(CharSequence chars, int color, boolean allText, Object[] params) {
        // Returns null rather than an empty builder when chars is empty or params is null.
        if (TextUtils.isEmpty(chars) || params == null) {
            return null;
        }
        SpannableStringBuilder span = new SpannableStringBuilder(chars);
        for (int i = 0; i < params.length; i++) {
            if (params[i] == null) {
                continue;
            }
            int start = params[i].toString().isEmpty() ? -1 : 0;
            int from = 0;
            while (-1 != start) {
                start = chars.toString().indexOf(params[i].toString(), from);
                if (-1 != start) {
                    span.setSpan(new ForegroundColorSpan(color), start, start + params[i].toString().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    from = start + 1;
                    // With allText false the loop stops after the first hit, so each string colors
                    // at most one place. With true it walks every match, as setStyleSpans does.
                    if (!allText) {
                        break;
                    }
                }
            }
        }
        return span;
    }

    /**
     * 设置字体大小
     */
    public static void setRelativeSizeSpans(TextView ss, float size, Object... params) {

        CharSequence text = ss.getText();
        if (TextUtils.isEmpty(text) || params == null) {
            return;
        }
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        for (int i = 0; i < params.length; i++) {
            if (params[i] == null) {
                continue;
            }
            // Only the first occurrence of each string is resized, and strings not found are
            // skipped.
            int start = text.toString().indexOf(params[i].toString());
            if (-1 == start) {
                continue;
            }
            // size is relative to the current text size, so 1.5f draws the match one and a half
            // times as large.
            span.setSpan(new RelativeSizeSpan(size), start, start + params[i].toString().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        ss.setText(span);
    }


    /**
     * Colors the first occurrence of each string, then styles every occurrence. The second call
     * reads text that already holds the color spans and keeps them.
     */
    public static void setColorAndStyle(TextView ss, int color, int style, Object... params) {
        setFirstColor(ss, color, params);
        setStyleSpans(ss, style, params);
    }

    public static void setClickableSpans(TextView ss, View.OnClickListener listener, int color, Object... params) {
        CharSequence text = ss.getText();
        if (TextUtils.isEmpty(text) || params == null) {
            return;
        }
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        for (int i = 0; i < params.length; i++) {
            if (params[i] == null) {
                continue;
            }
            // Only the first occurrence of each string becomes clickable.
            int start = text.toString().indexOf(params[i].toString());
            if (-1 != start) {
                // Every clickable span forwards to the same listener, so the callback gets the
                // clicked view but not which string was hit. A null listener makes clicks do
                // nothing.
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                }, start, start + params[i].toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A second span over the same range paints it in color and drops the underline.
                span.setSpan(new NoUnderWithColorlineSpan(color), start, start + params[i].toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        ss.setText(span);
        // 这行代码至关重要,如果没有设置 MovementMethod 的话 Clickn 在 TextView 上不会生效
        ss.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Draws the spanned text in the paint's link color with the underline turned off.
     */
    public static class NoUnderlineSpan extends UnderlineSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Works like NoUnderlineSpan but uses the color given at construction instead of the link
     * color.
     */
    public static class NoUnderWithColorlineSpan extends UnderlineSpan {

        public int color;

        public NoUnderWithColorlineSpan(int color) {
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 设置字体颜色
            ds.setColor(color);
            // 去掉下划线
            ds.setUnderlineText(false);
        }
    }
}
