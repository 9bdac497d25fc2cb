/*
 * Turns custom xlhdfont tags met by Html.fromHtml into foreground-color and absolute-size spans.
 * An opening tag clears the attributes, reads the tag's attributes from the parser by reflection
 * and records where the tagged text starts. The closing tag spans from that start to the current
 * end of the output. Only one open tag is held at a time, so an inner opening tag replaces the
 * stored start and attributes.
 */
package com.daldania.basecommon.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

/**
 * HTML标签处理器
 * 支持字体颜色和大小设置的 xlhdfont标签
 * <p>使用示例：</p>
 * <pre>
 * TextView textView = findViewById(R.id.textView);
 * textView.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY, null, new HtmlTagHandler()));
 * </pre>
 */
public class HtmlTagHandler implements Html.TagHandler {

    public static final String FONT_TAG = "xlhdfont";
    /**
     * Cleared and refilled at each opening xlhdfont tag.
     */
    public final HashMap<String, String> attributes = new HashMap<>();
    public int spanStart = 0;
    public int spanEnd = 0;

    /**
     * 标记开始位置
     */
    public void markSpanStart(String tag, Editable output, XMLReader xmlReader) {
        // The output length before the tagged text is appended is where the span begins.
        spanStart = output.length();
    }

    /**
     * 应用字体属性
     */
    public void applyFontAttributes(String tag, Editable output, XMLReader xmlReader) {
        // Example: "ab", then the opening tag, then "cd", then the closing tag gives spanStart 2
        // and spanEnd 4, covering "cd".
        spanEnd = output.length();

        String color = attributes.get("color");
        String size = attributes.get("size");

        if (!TextUtils.isEmpty(color)) {
            // parseColor throws IllegalArgumentException for an unknown color and parseInt throws
            // NumberFormatException; an invalid value is skipped.
            try {
                int colorValue = Color.parseColor(color);
                // Exclusive-exclusive flags keep text later inserted at either edge out of the
                // span.
                output.setSpan(new ForegroundColorSpan(colorValue), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException e) {
                // 忽略无效颜色
            }
        }
        if (!TextUtils.isEmpty(size)) {
            try {
                int sizeValue = Integer.parseInt(size);
                // AbsoluteSizeSpan with a single int takes pixels, so size="20" means 20 px.
                output.setSpan(new AbsoluteSizeSpan(sizeValue), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NumberFormatException e) {
                // 忽略无效大小
            }
        }
    }

    /**
     * 处理HTML标签
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // The match ignores case, and this handler leaves every other tag alone.
        if (tag.equalsIgnoreCase(FONT_TAG)) {
            if (opening) {
                // Runs only for an opening xlhdfont tag.
                attributes.clear();
                collectAttributes(xmlReader);
                markSpanStart(tag, output, xmlReader);
            } else {
                applyFontAttributes(tag, output, xmlReader);
            }
        }
    }

    /**
     * 收集标签属性
     */
    private void collectAttributes(XMLReader xmlReader) {
        try {
            // Walks the parser's internal fields: the current element, its attribute holder, then
            // the raw data array and the attribute count.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);

            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);

            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] dataArr = (String[]) dataField.get(atts);

            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            for (int i = 0; i < len; i++) {
                // Each attribute takes five array slots, with the name in the second and the value
                // in the fifth. Example: attribute 0 uses data[1] and data[4], and attribute 1
                // uses data[6] and data[9]. Any reflection failure leaves the map empty, so no
                // span is applied.
                attributes.put(dataArr[i * 5 + 1], dataArr[i * 5 + 4]);
            }
        } catch (Exception e) {
            // 反射失败时忽略属性
        }
    }
}
