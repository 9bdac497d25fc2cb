package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.R;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.daldania.victory.view.OneByOneTextView;

/** Typed holder for the views of R.layout.view_hk_auto2; the binding logic is in ViewHkAuto2BindingImpl. */
public abstract class ViewHkAuto2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final TextView tvPro;

  @NonNull
  public final OneByOneTextView tvDesc;

  @Bindable
  protected OnClickListener mListener;

  protected ViewHkAuto2Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView leftImage, ImageView rightImage, RelativeLayout layoutTop, ImageView ivScan, TextView tvPro, OneByOneTextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.layoutTop = layoutTop;
    this.ivScan = ivScan;
    this.tvPro = tvPro;
    this.tvDesc = tvDesc;
  }

  public abstract void setListener(@Nullable OnClickListener listener);

  @Nullable
  public OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ViewHkAuto2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ViewHkAuto2Binding>inflateInternal(inflater, R.layout.view_hk_auto2, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewHkAuto2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewHkAuto2Binding bind(@NonNull View view) {
    return (ViewHkAuto2Binding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_hk_auto2);
  }
}
