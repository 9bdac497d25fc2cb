/*
 * Exposes the nine views of layout dorlelin_activity_web as final fields, so callers reach the
 * title bar, progress bars and web view without findViewById. Callers either inflate the layout
 * through an inflate overload or wrap an already inflated root with bind. Overloads without a
 * component delegate to the deprecated ones, passing DataBindingUtil's default component. The
 * concrete subclass resolves the views and hands them to the constructor.
 */
package com.daldania.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmetra.control.myjsbridge.BridgeWebView;
import com.daldania.ad.R;

/**
 * Binding for layout dorlelin_activity_web, with a title bar, two progress bars and a jsbridge
 * BridgeWebView.
 */
public abstract class DorlelinActivityWebBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llTitlebarLeft;

  @NonNull
  public final LinearLayout llTitlebarRightText;

  /**
   * progressBar and progressbar are two distinct views whose names differ only in case; they come
   * from the ids progress_bar and progressbar.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RelativeLayout relTitlebar;

  @NonNull
  public final TextView tvTitlebarRight;

  @NonNull
  public final TextView tvTitlebarTitle;

  /**
   * The field is typed as BridgeWebView, so that class's own methods are reachable without a cast.
   */
  @NonNull
  public final BridgeWebView webView;

  /**
   * Only stores what it is handed. Several parameters share a type, so arguments passed in the
   * wrong order would still compile but fill the wrong fields.
   */
  public DorlelinActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llTitle, LinearLayout llTitlebarLeft, LinearLayout llTitlebarRightText,
      ProgressBar progressBar, ProgressBar progressbar, RelativeLayout relTitlebar,
      TextView tvTitlebarRight, TextView tvTitlebarTitle, BridgeWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTitle = llTitle;
    this.llTitlebarLeft = llTitlebarLeft;
    this.llTitlebarRightText = llTitlebarRightText;
    this.progressBar = progressBar;
    this.progressbar = progressbar;
    this.relTitlebar = relTitlebar;
    this.tvTitlebarRight = tvTitlebarRight;
    this.tvTitlebarTitle = tvTitlebarTitle;
    this.webView = webView;
  }

  @NonNull
  public static DorlelinActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DorlelinActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; either way, the returned
    // binding holds the inflated layout's views.
    return ViewDataBinding.<DorlelinActivityWebBinding>inflateInternal(inflater, R.layout.dorlelin_activity_web, root, attachToRoot, component);
  }

  @NonNull
  public static DorlelinActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DorlelinActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the XML root's layout parameters are ignored until the view is added to a
    // container.
    return ViewDataBinding.<DorlelinActivityWebBinding>inflateInternal(inflater, R.layout.dorlelin_activity_web, null, false, component);
  }

  public static DorlelinActivityWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DorlelinActivityWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of dorlelin_activity_web, otherwise the cast or bind fails.
    return (DorlelinActivityWebBinding)bind(component, view, R.layout.dorlelin_activity_web);
  }
}
