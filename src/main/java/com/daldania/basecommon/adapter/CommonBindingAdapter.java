/*
 * Supplies data-binding attribute handlers that load images, set drawables, colours and
 * backgrounds, and render HTML text. Image handlers hand URLs or bitmaps to Glide, some after a
 * centre crop and a CornerTransform whose radius is converted from dp by DensityUtils. Resource-id
 * handlers skip a sentinel value (0 or -1), so an unset binding leaves the view as it is.
 * setHtmlText rewrites line breaks and font tags before Html.fromHtml so that HtmlTagHandler can
 * act on them.
 */
package com.daldania.basecommon.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.daldania.basecommon.utils.DensityUtils;
import com.daldania.basecommon.utils.HtmlTagHandler;
import com.daldania.basecommon.utils.glide.CornerTransform;

public class CommonBindingAdapter {
    /**
     * 通用资源加载
     *
     * @param imageView
     * @param imgUrl
     */
    @androidx.databinding.BindingAdapter({"src"})
    public static void setImageSrc(ImageView imageView, Object imgUrl) {
        // A null value leaves the current image in place rather than clearing it.
        if (imgUrl == null) {
            return;
        }
        // Strings, bitmaps and any other object go to Glide; only a positive Integer is set
        // directly as a local resource id, so 0 or a negative id is ignored.
        if (imgUrl instanceof String) {
            Glide.with(imageView).load((String) imgUrl).into(imageView);
        } else if (imgUrl instanceof Integer) {
            int res = (int) imgUrl;
            if (res > 0) {
                imageView.setImageResource((Integer) imgUrl);
            }
        } else if (imgUrl instanceof Bitmap) {
            Glide.with(imageView).load((Bitmap) imgUrl).into(imageView);
        } else {
            Glide.with(imageView).load(imgUrl).into(imageView);
        }

    }

    @androidx.databinding.BindingAdapter({"drawableRight"})
    public static void setDrawableRight(TextView textView, int drawableRightId) {
        if (textView == null) {
            return;
        }
        // 0 means unset, so the existing compound drawables are kept.
        if (drawableRightId == 0) {
            return;
        }
        Drawable drawable = textView.getContext().getResources().getDrawable(drawableRightId);
        // Intrinsic bounds size the drawable from its own dimensions, and the padding of 10 px
        // separates it from the text.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        textView.setCompoundDrawablePadding(10);
    }

    @androidx.databinding.BindingAdapter({"textColor"})
    public static void setTextColor(TextView textView, int textColor) {
        // -1 is treated as unset and leaves the colour unchanged.
        if (textColor == -1) {
            return;
        }
        textView.setTextColor(textColor);
    }

    /**
     * 加载图片
     *
     * @param imageView
     * @param
     */
    @androidx.databinding.BindingAdapter("round8ImageAll")
    public static void loadRound8ImageAll(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            int radius = DensityUtils.dp2px(8.0F);
            CornerTransform transformation = new CornerTransform(imageView.getContext(), radius);
            transformation.setCorners(false, false, false, false);
            // Glide applies the transforms in order, so the corners are cut on the image after it
            // has been centre-cropped to fill the view.
            Glide.with(imageView)
                    .load(url)
                    .transform(new CenterCrop(), transformation)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @androidx.databinding.BindingAdapter("srcCircle")
    public static void loadCircleImage(ImageView imageView, String url) {
        // Unlike the other URL handlers, this one makes no empty check; the URL goes to Glide as
        // given, with a circle crop.
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * 加载图片
     *
     * @param imageView
     * @param
     */
    @androidx.databinding.BindingAdapter({"round8Image"})
    public static void loadRound8Image(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            int radius = DensityUtils.dp2px(8.0F);
            CornerTransform transformation = new CornerTransform(imageView.getContext(), radius);
            //下面这种设置是只有左上角和右上角为圆角
            transformation.setCorners(false, false, true, true);
            Glide.with(imageView)
                    .load(url)
                    .transform(new CenterCrop(), transformation)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片
     *
     * @param imageView
     * @param
     */
    @androidx.databinding.BindingAdapter({"round5ImageTop"})
    public static void loadRound5ImageTop(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Works the same as round8Image, but with a 5 dp radius.
            int radius = DensityUtils.dp2px(5.0F);
            CornerTransform transformation = new CornerTransform(imageView.getContext(), radius);
            //下面这种设置是只有左上角和右上角为圆角
            transformation.setCorners(false, false, true, true);
            Glide.with(imageView)
                    .load(url)
                    .transform(new CenterCrop(), transformation)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @BindingAdapter({"background"})
    public static void setBackgroundRes(View mView, int mBgRes) {
        // -1 means no change; 0 is passed on, which removes the background.
        if (mBgRes == -1) {
            return;
        }
        mView.setBackgroundResource(mBgRes);
    }

    @androidx.databinding.BindingAdapter("text")
    public static void setHtmlText(TextView mTv, String mTxt) {
        if (TextUtils.isEmpty(mTxt)) {
            // Empty or null text clears the view instead of leaving the old text showing.
            mTv.setText("");
            return;
        }

        // Newlines become <br /> because HTML parsing would otherwise collapse them into spaces.
        mTxt = mTxt.replace("\n", "<br />");
        // Only font tag names are renamed; "font" inside ordinary text is left as it is. As an
        // unknown tag, xlhdfont is handed to HtmlTagHandler.
        mTxt = mTxt.replaceAll("(</?)font(?=[\\s>/])", "$1xlhdfont");
        // For example, 'a' then a newline then <font color="red">b</font> arrives here as a<br
        // /><xlhdfont color="red">b</xlhdfont>. On N and later, legacy mode keeps the block
        // spacing of the older overload in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTv.setText(Html.fromHtml(mTxt, Html.FROM_HTML_MODE_LEGACY, null, new HtmlTagHandler()));
        } else {
            mTv.setText(Html.fromHtml(mTxt, null, new HtmlTagHandler()));
        }
    }

    @androidx.databinding.BindingAdapter("fakeBoldText")
    public static void setFakeBoldText2(TextView tv, boolean b) {
        if (tv == null) {
            return;
        }
        // Fake bold thickens the strokes of whatever typeface is set, without a bold font.
        tv.getPaint().setFakeBoldText(b);
    }

    @BindingAdapter({"drawableLeft"})
    public static void setDrawableLeft(TextView textView, int drawableRightId) {
        if (textView == null) {
            return;
        }
        if (drawableRightId == 0) {
            return;
        }
        Drawable drawable = textView.getContext().getResources().getDrawable(drawableRightId);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textView.setCompoundDrawablePadding(10);
    }

    @androidx.databinding.BindingAdapter("round4ImageAll")
    public static void loadRound4ImageAll(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            int radius = DensityUtils.dp2px(4.0F);
            CornerTransform transformation = new CornerTransform(imageView.getContext(), radius);
            transformation.setCorners(false, false, false, false);
            Glide.with(imageView)
                    .load(url)
                    .transform(new CenterCrop(), transformation)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shares the round4ImageAll attribute with the String version; data binding picks this one
     * when the bound value is a Bitmap.
     */
    @androidx.databinding.BindingAdapter("round4ImageAll")
    public static void loadRound4BitmapAll(ImageView imageView, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try {
            int radius = DensityUtils.dp2px(4.0F);
            CornerTransform transformation = new CornerTransform(imageView.getContext(), radius);
            transformation.setCorners(false, false, false, false);
            Glide.with(imageView)
                    .load(bitmap)
                    .transform(new CenterCrop(), transformation)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @androidx.databinding.BindingAdapter("covertContainer")
    public static void addContainerView(final FrameLayout container, final View child) {
        if (child == null) {
            return;
        }
        // Posting defers the add until after layout, so getWidth returns the laid-out width rather
        // than 0. The child's height is 0.56 of its width; for example, a width of 1080 gives
        // 604.8, which the cast cuts to 604.
        container.post(new Runnable() {
            @Override
            public void run() {
                int width = container.getWidth();
                container.addView(child, width, (int) (width * 0.56));
            }
        });
    }
}
