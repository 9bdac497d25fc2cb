/*
 * Typed handle for the view_hk_auto_end layout, with four view references and two bindable values:
 * a HomeKeyPopEnd model and a click listener. The static inflate and bind helpers resolve to the
 * library's inflateInternal or bind with R.layout.view_hk_auto_end. They use the default component
 * unless one is passed. The subclass implements both setters and copies model fields into further
 * views that it declares itself.
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.R;
import com.daldania.victory.model.HomeKeyPopEnd;

public abstract class ViewHkAutoEndBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bannerFrame;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout dialogTop;

  /**
   * Public, but direct writes skip the dirty bit and rebind that setModel sets, so views update
   * only through setModel.
   */
  @Bindable
  public HomeKeyPopEnd model;

  @Bindable
  public View.OnClickListener clickListener;

  /**
   * Only these four views live in the base; the subclass resolves them and passes 0 for
   * _localFieldCount since nothing is observed.
   */
  public ViewHkAutoEndBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bannerFrame, ImageView closeImage, ImageView iconImage,
      RelativeLayout dialogTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerFrame = bannerFrame;
    this.closeImage = closeImage;
    this.iconImage = iconImage;
    this.dialogTop = dialogTop;
  }

  public abstract void setModel(@Nullable HomeKeyPopEnd model);

  @Nullable
  public HomeKeyPopEnd getModel() {
    return model;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return clickListener;
  }

  @NonNull
  public static ViewHkAutoEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root with attachToRoot false yields a detached tree; a root with attachToRoot true also
   * adds the view to it.
   */
  @Deprecated
  @NonNull
  public static ViewHkAutoEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewHkAutoEndBinding>inflateInternal(inflater, R.layout.view_hk_auto_end, root, attachToRoot, component);
  }

  @NonNull
  public static ViewHkAutoEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewHkAutoEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewHkAutoEndBinding>inflateInternal(inflater, R.layout.view_hk_auto_end, null, false, component);
  }

  public static ViewHkAutoEndBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from view_hk_auto_end, since this layout id selects the
   * binding class.
   */
  @Deprecated
  public static ViewHkAutoEndBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewHkAutoEndBinding)bind(component, view, R.layout.view_hk_auto_end);
  }
}
