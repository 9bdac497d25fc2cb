/*
 * Links AboutUsFragment's @BindView fields to views in an inflated layout and clears them again
 * later. The constructor looks up each id in the source view and assigns the view to the matching
 * field. unbind drops the target reference first and then nulls every field, so the fragment holds
 * no views after teardown.
 */
package com.galmetra.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldania.bingo.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  public AboutUsFragment target;

  @UiThread
  public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another type, so a layout lacking any of these seven ids cannot be bound.
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.settingChannel = Utils.findRequiredViewAsType(source, R.id.setting_channel, "field 'settingChannel'", TextView.class);
    target.abountApp1 = Utils.findRequiredViewAsType(source, R.id.abount_app_1, "field 'abountApp1'", TextView.class);
    target.abountApp2 = Utils.findRequiredViewAsType(source, R.id.abount_app_2, "field 'abountApp2'", TextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsFragment target = this.target;
    // Because target is cleared before the fields are, a second unbind call throws here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppName = null;
    target.tvAppVersion = null;
    target.layoutContent = null;
    target.settingChannel = null;
    target.abountApp1 = null;
    target.abountApp2 = null;
    target.layoutBottom = null;
  }
}
