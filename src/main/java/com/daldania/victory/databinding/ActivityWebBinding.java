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
import android.widget.ProgressBar;
import com.daldania.victory.model.TitlebarModel;
import com.daldania.victory.view.TitlebarLayout;
import com.tencent.smtt.sdk.WebView;

/** Typed holder for the views of R.layout.activity_web; the binding logic is in ActivityWebBindingImpl. */
public abstract class ActivityWebBinding extends ViewDataBinding {
  @NonNull
  public final TitlebarLayout titlebarLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  @Bindable
  protected TitlebarModel mModel;

  @Bindable
  protected OnClickListener mListener;

  protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount, TitlebarLayout titlebarLayout, ProgressBar progressBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titlebarLayout = titlebarLayout;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  public abstract void setModel(@Nullable TitlebarModel model);

  @Nullable
  public TitlebarModel getModel() {
    return mModel;
  }

  public abstract void setListener(@Nullable OnClickListener listener);

  @Nullable
  public OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWebBinding bind(@NonNull View view) {
    return (ActivityWebBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_web);
  }
}
