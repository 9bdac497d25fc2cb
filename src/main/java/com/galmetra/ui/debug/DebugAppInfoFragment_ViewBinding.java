/*
 * Binds the ten info TextViews of DebugAppInfoFragment to its public fields and nulls them on
 * unbind. Every id in the constructor is required. A missing id, or a view that is not a TextView,
 * throws IllegalStateException naming the field while the fragment's view is being bound.
 */
package com.galmetra.ui.debug;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldania.bingo.R;

public class DebugAppInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which marks the binding as cleared.
   */
  public DebugAppInfoFragment target;

  @UiThread
  public DebugAppInfoFragment_ViewBinding(DebugAppInfoFragment target, View source) {
    this.target = target;

    target.channel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'channel'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'version'", TextView.class);
    target.versionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'versionCode'", TextView.class);
    target.osApi = Utils.findRequiredViewAsType(source, R.id.tv_os_api, "field 'osApi'", TextView.class);
    target.deviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'deviceModel'", TextView.class);
    target.deviceBrand = Utils.findRequiredViewAsType(source, R.id.tv_device_brand, "field 'deviceBrand'", TextView.class);
    target.imei = Utils.findRequiredViewAsType(source, R.id.tv_imei, "field 'imei'", TextView.class);
    target.androidId = Utils.findRequiredViewAsType(source, R.id.tv_android_id, "field 'androidId'", TextView.class);
    target.uuid = Utils.findRequiredViewAsType(source, R.id.tv_uuid, "field 'uuid'", TextView.class);
    // tv_application_id is bound here like the others and cleared again in unbind, so both lists
    // must change together whenever a field is added.
    target.tv_application_id = Utils.findRequiredViewAsType(source,R.id.tv_application_id,"field 'tv_application_id'",TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugAppInfoFragment target = this.target;
    // Only one unbind is allowed per binding; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channel = null;
    target.version = null;
    target.versionCode = null;
    target.osApi = null;
    target.deviceModel = null;
    target.deviceBrand = null;
    target.imei = null;
    target.androidId = null;
    target.uuid = null;
    target.tv_application_id = null;
  }
}
