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

/** Typed holder for the views of R.layout.view_hk_auto1; the binding logic is in ViewHkAuto1BindingImpl. */
public abstract class ViewHkAuto1Binding extends ViewDataBinding {
  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final RelativeLayout rlDialogTop;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final OneByOneTextView tvDesc;

  @Bindable
  protected OnClickListener mListener;

  protected ViewHkAuto1Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView leftImage, ImageView rightImage, RelativeLayout rlDialogTop, TextView tvSize, OneByOneTextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.rlDialogTop = rlDialogTop;
    this.tvSize = tvSize;
    this.tvDesc = tvDesc;
  }

  public abstract void setListener(@Nullable OnClickListener listener);

  @Nullable
  public OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ViewHkAuto1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ViewHkAuto1Binding>inflateInternal(inflater, R.layout.view_hk_auto1, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewHkAuto1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewHkAuto1Binding bind(@NonNull View view) {
    return (ViewHkAuto1Binding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_hk_auto1);
  }
}
