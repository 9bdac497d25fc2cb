/*
 * Typed handle for the view_hk_auto4 layout, which shows a Lottie animation view. It holds seven
 * view references, fixed once at construction, and one bindable click listener. Every static
 * inflate or bind helper ends in the library's inflateInternal or bind with
 * R.layout.view_hk_auto4. They use the default binding component unless one is given. The concrete
 * subclass implements setListener and the rebind that attaches the listener.
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.daldania.victory.R;
import com.daldania.victory.view.BoldTextView;
import com.daldania.victory.view.OneByOneTextView;

public abstract class ViewHkAuto4Binding extends ViewDataBinding {
  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final RelativeLayout dialogTop;

  @NonNull
  public final OneByOneTextView descView;

  @NonNull
  public final BoldTextView proText;

  /**
   * Public so getListener can return it; writing it directly bypasses the dirty bit and rebind
   * that setListener performs, so views reflect only changes made through setListener.
   */
  @Bindable
  public View.OnClickListener clickListener;

  /**
   * The subclass resolves and casts every view before calling this, and passes 0 for
   * _localFieldCount since no fields are observed.
   */
  public ViewHkAuto4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImage, ImageView rightImage, LinearLayout linearLayout,
      LottieAnimationView lottieView, RelativeLayout dialogTop, OneByOneTextView descView,
      BoldTextView proText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.linearLayout = linearLayout;
    this.lottieView = lottieView;
    this.dialogTop = dialogTop;
    this.descView = descView;
    this.proText = proText;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return clickListener;
  }

  @NonNull
  public static ViewHkAuto4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null root and attachToRoot false the tree is inflated detached; with a root and
   * attachToRoot true it is also added to that root.
   */
  @Deprecated
  @NonNull
  public static ViewHkAuto4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewHkAuto4Binding>inflateInternal(inflater, R.layout.view_hk_auto4, root, attachToRoot, component);
  }

  @NonNull
  public static ViewHkAuto4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewHkAuto4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewHkAuto4Binding>inflateInternal(inflater, R.layout.view_hk_auto4, null, false, component);
  }

  public static ViewHkAuto4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view having been inflated from view_hk_auto4, because this layout id
   * selects the binding class the library builds.
   */
  @Deprecated
  public static ViewHkAuto4Binding bind(@NonNull View view, @Nullable Object component) {
    return (ViewHkAuto4Binding)bind(component, view, R.layout.view_hk_auto4);
  }
}
