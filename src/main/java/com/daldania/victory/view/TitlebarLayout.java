/*
 * A RelativeLayout that inflates the title_bar data-binding layout into itself and sizes its
 * titleLayout to 48dp high and the full screen width, below the status bar. Title text and click
 * handling go through the binding: setTitlebar supplies the model. Click listeners, whether from
 * code or from a bound "listener" attribute, become the binding's listener variable instead of
 * this view's own.
 */
package com.daldania.victory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;

import com.daldania.basecommon.utils.DensityUtils;
import com.daldania.basecommon.utils.ScreenUtils;
import com.daldania.victory.R;
import com.daldania.victory.databinding.TitleBarBinding;
import com.daldania.victory.model.TitlebarModel;

/**
 * 自定义标题
 */
public class TitlebarLayout extends RelativeLayout {
    public TitleBarBinding binding;

    public TitlebarLayout(Context context) {
        this(context,null);
    }

    public TitlebarLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TitlebarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attached with this view as its root, so the title bar becomes its child.
        binding = DataBindingUtil.inflate(inflater, R.layout.title_bar, this, true);
        // The cast holds only while titleLayout's params in that layout are RelativeLayout params.
        RelativeLayout.LayoutParams layoutParams  = (RelativeLayout.LayoutParams)binding.titleLayout.getLayoutParams();
        layoutParams.height = DensityUtils.dp2px(48.0F);
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        binding.titleLayout.setLayoutParams(layoutParams);
    }

    /**
     * Reads the model set by setTitlebar, so one must be set first.
     */
    public String getTitle() {
        return getTitlebarModel().title;
    }

    public TitlebarModel getTitlebarModel() {
        return binding.getModel();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so the previous listener stays.
        if(null != listener){
            binding.setListener(listener);
        }
    }

    @BindingAdapter("listener")
    public static void bindClickListener(final TitlebarLayout layout,final View.OnClickListener listener){
        layout.setOnClickListener(listener);
    }

    public void setTitlebar(TitlebarModel titlebar){
        binding.setModel(titlebar);
    }
}
