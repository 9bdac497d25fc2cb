/*
 * Connects SettingFragment's fourteen bound fields to views in its layout, and forwards clicks on
 * seven of them to onViewClicked. Each clickable view is also kept in a field of this class so
 * unbind can remove its listener later. unbind clears the fragment's fields, then detaches every
 * stored listener. A second call to unbind throws.
 */
package com.galmetra.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldania.bingo.R;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment target;

  /**
   * These hold the clickable views apart from the fragment's fields, because unbind nulls the
   * fragment fields first and still needs the views to remove their listeners.
   */
  public View customerServiceView;
  public View customerRulesView;
  public View personalizedView;
  public View unregisterAccountView;
  public View aboutUsView;
  public View kefuView;
  public View logoutView;

  /**
   * The listeners capture the constructor's target parameter, not this.target, so they keep
   * calling the fragment until unbind removes them.
   */
  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view: find it, cast it into the fragment field, store
    // it in this class, then attach the listener.
    View view;
    target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_avatar, "field 'imgUserAvatar'", ImageView.class);
    target.itemAvatar = Utils.findRequiredViewAsType(source, R.id.item_avatar, "field 'itemAvatar'", FrameLayout.class);
    target.txtUserNickName = Utils.findRequiredViewAsType(source, R.id.txt_user_nick_name, "field 'txtUserNickName'", TextView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", FrameLayout.class);
    target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txt_user_id, "field 'txtUserId'", TextView.class);
    target.itemId = Utils.findRequiredViewAsType(source, R.id.item_id, "field 'itemId'", FrameLayout.class);
    // The description names both the field and onViewClicked, so a missing id reports both in the
    // thrown error.
    view = Utils.findRequiredView(source, R.id.item_customer_service, "field 'itemCustomerService' and method 'onViewClicked'");
    target.itemCustomerService = Utils.castView(view, R.id.item_customer_service, "field 'itemCustomerService'", FrameLayout.class);
    customerServiceView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until its re-enable,
    // posted to the main thread, has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_customer_rules, "field 'itemCustomerRules' and method 'onViewClicked'");
    target.itemCustomerRules = Utils.castView(view, R.id.item_customer_rules, "field 'itemCustomerRules'", FrameLayout.class);
    customerRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personalized, "field 'personalized' and method 'onViewClicked'");
    target.personalized = Utils.castView(view, R.id.personalized, "field 'personalized'", FrameLayout.class);
    personalizedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_unregister_account, "field 'itemUnregisterAccount' and method 'onViewClicked'");
    target.itemUnregisterAccount = Utils.castView(view, R.id.item_unregister_account, "field 'itemUnregisterAccount'", FrameLayout.class);
    unregisterAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about_us, "field 'itemAboutUs' and method 'onViewClicked'");
    target.itemAboutUs = Utils.castView(view, R.id.item_about_us, "field 'itemAboutUs'", FrameLayout.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layoutContent has no click handler, so a typed lookup is enough.
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_kefu, "field 'itemKefu' and method 'onViewClicked'");
    target.itemKefu = Utils.castView(view, R.id.item_kefu, "field 'itemKefu'", FrameLayout.class);
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // The fragment is first copied to a local, because this.target is cleared next and the fields
    // below are reset through that local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserAvatar = null;
    target.itemAvatar = null;
    target.txtUserNickName = null;
    target.itemName = null;
    target.txtUserId = null;
    target.itemId = null;
    target.itemCustomerService = null;
    target.itemCustomerRules = null;
    target.personalized = null;
    target.itemUnregisterAccount = null;
    target.itemAboutUs = null;
    target.layoutContent = null;
    target.itemKefu = null;
    target.tvLogout = null;

    // Each listener holds the fragment; removing it stops later clicks from reaching onViewClicked
    // after the fragment's view fields are null.
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    customerRulesView.setOnClickListener(null);
    customerRulesView = null;
    personalizedView.setOnClickListener(null);
    personalizedView = null;
    unregisterAccountView.setOnClickListener(null);
    unregisterAccountView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
