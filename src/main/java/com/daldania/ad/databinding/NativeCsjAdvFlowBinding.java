/*
 * Typed holder for the native_csj_adv_flow layout. It exposes a container, an ad frame, the ad and
 * logo images, and the title and description text views, together with one bindable FeedInfo.
 * Instances come from the static inflate overloads, which all end in
 * ViewDataBinding.inflateInternal with native_csj_adv_flow, or from bind on a view that is already
 * inflated. setFeedInfo is abstract, so the concrete class decides how a new FeedInfo reaches the
 * views, and getFeedInfo returns whatever mFeedInfo currently holds.
 */
package com.daldania.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.ad.R;
import com.daldania.ad.model.FeedInfo;

public abstract class NativeCsjAdvFlowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  /**
   * Holds the value that getFeedInfo returns. Assigning the public field directly goes around
   * setFeedInfo, the declared way to change it.
   */
  @Bindable
  public FeedInfo mFeedInfo;

  /**
   * Arguments map by position: frame_ad becomes adFrame, img_ad becomes adImage, logo_ad becomes
   * logoImage, title becomes titleText and tv_ad_desc becomes descriptionText. Here the title
   * comes before the description, the reverse of the NativeAdBinding constructor.
   */
  public NativeCsjAdvFlowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, FrameLayout frame_ad, ImageView img_ad, ImageView logo_ad,
      TextView title, TextView tv_ad_desc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.adFrame = frame_ad;
    this.adImage = img_ad;
    this.logoImage = logo_ad;
    this.titleText = title;
    this.descriptionText = tv_ad_desc;
  }

  public abstract void setFeedInfo(@Nullable FeedInfo feedInfo);

  @Nullable
  public FeedInfo getFeedInfo() {
    return mFeedInfo;
  }

  @Deprecated
  @NonNull
  public static NativeCsjAdvFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NativeCsjAdvFlowBinding>inflateInternal(inflater, R.layout.native_csj_adv_flow, root, attachToRoot, component);
  }

  @NonNull
  public static NativeCsjAdvFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeCsjAdvFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and without attaching, so the caller must add the returned root
    // to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeCsjAdvFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NativeCsjAdvFlowBinding>inflateInternal(inflater, R.layout.native_csj_adv_flow, null, false, component);
  }

  public static NativeCsjAdvFlowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeCsjAdvFlowBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated native_csj_adv_flow view and casts the generic result to this
    // type.
    return (NativeCsjAdvFlowBinding)bind(component, view, R.layout.native_csj_adv_flow);
  }
}
