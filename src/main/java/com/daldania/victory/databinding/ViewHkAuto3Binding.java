/*
 * Typed handle for the view_hk_auto3 layout. It holds seven view references, fixed once at
 * construction, and one bindable click listener. The static inflate and bind helpers all end in
 * the library's inflateInternal or bind with R.layout.view_hk_auto3. They use the default binding
 * component unless one is passed in. The concrete subclass supplies setListener and the logic that
 * pushes the listener onto the views.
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

import com.daldania.victory.R;
import com.daldania.victory.view.BoldTextView;
import com.daldania.victory.view.OneByOneTextView;
import com.daldania.victory.view.RingProgress;

public abstract class ViewHkAuto3Binding extends ViewDataBinding {
  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RingProgress ringProgress;

  @NonNull
  public final RelativeLayout dialogTop;

  @NonNull
  public final OneByOneTextView descView;

  @NonNull
  public final BoldTextView sizeText;

  /**
   * The field is public so getListener can return it, but a direct assignment skips the dirty bit
   * and rebind that setListener sets in the subclass, so the views only see changes made through
   * setListener.
   */
  @Bindable
  public View.OnClickListener clickListener;

  /**
   * The views arrive already found and cast by the subclass, which passes 0 for _localFieldCount
   * because it observes no fields.
   */
  public ViewHkAuto3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImage, ImageView rightImage, LinearLayout linearLayout, RingProgress ringProgress,
      RelativeLayout dialogTop, OneByOneTextView descView, BoldTextView sizeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.linearLayout = linearLayout;
    this.ringProgress = ringProgress;
    this.dialogTop = dialogTop;
    this.descView = descView;
    this.sizeText = sizeText;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return clickListener;
  }

  @NonNull
  public static ViewHkAuto3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root with attachToRoot false gives a detached view tree; a non-null root with
   * attachToRoot true also adds the inflated view to root.
   */
  @Deprecated
  @NonNull
  public static ViewHkAuto3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewHkAuto3Binding>inflateInternal(inflater, R.layout.view_hk_auto3, root, attachToRoot, component);
  }

  @NonNull
  public static ViewHkAuto3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewHkAuto3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewHkAuto3Binding>inflateInternal(inflater, R.layout.view_hk_auto3, null, false, component);
  }

  public static ViewHkAuto3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from view_hk_auto3, since the layout id passed here decides
   * which binding class the library creates.
   */
  @Deprecated
  public static ViewHkAuto3Binding bind(@NonNull View view, @Nullable Object component) {
    return (ViewHkAuto3Binding)bind(component, view, R.layout.view_hk_auto3);
  }
}
