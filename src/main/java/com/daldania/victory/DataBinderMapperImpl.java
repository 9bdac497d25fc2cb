/*
 * Resolves this module's 40 data-bound layouts for the AndroidX data binding library. It turns a
 * layout resource id into a binding object for an inflated root view, and turns a root-view tag
 * string back into a layout resource id. getDataBinder first converts the resource id to a small
 * local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that constant and checks
 * the view's tag before building the matching binding class. getLayoutId and convertBrIdToString
 * read the two nested lookup tables, and collectDependencies lists four other mappers. All tables
 * are static and filled in static initializers, so they are complete before any method here runs,
 * and adding a layout means keeping a constant, a lookup entry, a switch case and a tag entry in
 * step.
 */
package com.daldania.victory;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.databinding.ActivityBlankBindingImpl;
import com.daldania.victory.databinding.ActivityClientPowerBindingImpl;
import com.daldania.victory.databinding.ActivitySplicingBindingImpl;
import com.daldania.victory.databinding.ActivityUninstallAppBindingImpl;
import com.daldania.victory.databinding.ActivityWebBindingImpl;
import com.daldania.victory.databinding.AdFeedExitAppBindingImpl;
import com.daldania.victory.databinding.AdFeedLockBindingImpl;
import com.daldania.victory.databinding.AdFeedNative1BindingImpl;
import com.daldania.victory.databinding.AdFeedNative2BindingImpl;
import com.daldania.victory.databinding.AdFeedNative3BindingImpl;
import com.daldania.victory.databinding.AdFeedNative4BindingImpl;
import com.daldania.victory.databinding.AdFeedNative5BindingImpl;
import com.daldania.victory.databinding.AdFeedNativeUninstallResultBindingImpl;
import com.daldania.victory.databinding.AdFeedNotiBindingImpl;
import com.daldania.victory.databinding.AdFlowNativeHomeItemBindingImpl;
import com.daldania.victory.databinding.AdNewFeedLockBindingImpl;
import com.daldania.victory.databinding.AdvFlowNativeSuccessBindingImpl;
import com.daldania.victory.databinding.DialogCleanIngBindingImpl;
import com.daldania.victory.databinding.DialogCleanSuccessBindingImpl;
import com.daldania.victory.databinding.DialogRealTimeProtectBindingImpl;
import com.daldania.victory.databinding.DialogUninstallGarbageBindingImpl;
import com.daldania.victory.databinding.ItemPowerStatusBindingImpl;
import com.daldania.victory.databinding.MonitorActivityWifiLinkBindingImpl;
import com.daldania.victory.databinding.MonitorDialogWifiDisconnectBindingImpl;
import com.daldania.victory.databinding.MonitorDialogWifiSpeedOptimizeBindingImpl;
import com.daldania.victory.databinding.MonitorDialogWifiSuccessBindingImpl;
import com.daldania.victory.databinding.MonitorDialogWifiWeakBindingImpl;
import com.daldania.victory.databinding.NetworkChangeConnectBindingImpl;
import com.daldania.victory.databinding.TitleBarBindingImpl;
import com.daldania.victory.databinding.ViewChargeBindingImpl;
import com.daldania.victory.databinding.ViewCleanLockBindingImpl;
import com.daldania.victory.databinding.ViewHkAuto1BindingImpl;
import com.daldania.victory.databinding.ViewHkAuto2BindingImpl;
import com.daldania.victory.databinding.ViewHkAuto3BindingImpl;
import com.daldania.victory.databinding.ViewHkAuto4BindingImpl;
import com.daldania.victory.databinding.ViewHkAutoEndBindingImpl;
import com.daldania.victory.databinding.ViewHkImgSceneBottomBindingImpl;
import com.daldania.victory.databinding.ViewHkImgSceneCenterBindingImpl;
import com.daldania.victory.databinding.ViewHkMoreSceneCenterBindingImpl;
import com.daldania.victory.databinding.ViewNewCleanLockBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers cover only the layouts registered below; for any other layout id, tag or variable id the
 * methods return null or 0 instead of throwing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 40 with no gaps. 0 is kept free because SparseIntArray.get returns 0
   * for a missing key, and getDataBinder reads any value not above 0 as a layout this mapper does
   * not handle.
   */
  public static final int LAYOUT_ACTIVITYBLANK = 1;

  public static final int LAYOUT_ACTIVITYCLIENTPOWER = 2;

  public static final int LAYOUT_ACTIVITYSPLICING = 3;

  public static final int LAYOUT_ACTIVITYUNINSTALLAPP = 4;

  public static final int LAYOUT_ACTIVITYWEB = 5;

  public static final int LAYOUT_ADFEEDEXITAPP = 6;

  public static final int LAYOUT_ADFEEDLOCK = 7;

  public static final int LAYOUT_ADFEEDNATIVE1 = 8;

  public static final int LAYOUT_ADFEEDNATIVE2 = 9;

  public static final int LAYOUT_ADFEEDNATIVE3 = 10;

  public static final int LAYOUT_ADFEEDNATIVE4 = 11;

  public static final int LAYOUT_ADFEEDNATIVE5 = 12;

  public static final int LAYOUT_ADFEEDNATIVEUNINSTALLRESULT = 13;

  public static final int LAYOUT_ADFEEDNOTI = 14;

  public static final int LAYOUT_ADFLOWNATIVEHOMEITEM = 15;

  public static final int LAYOUT_ADNEWFEEDLOCK = 16;

  public static final int LAYOUT_ADVFLOWNATIVESUCCESS = 17;

  /**
   * The constant name drops the underscore inside clean_ing, while the layout resource, the tag
   * string and the binding class keep the split form, so searches by layout name will not find
   * this constant.
   */
  public static final int LAYOUT_DIALOGCLEANING = 18;

  public static final int LAYOUT_DIALOGCLEANSUCCESS = 19;

  public static final int LAYOUT_DIALOGREALTIMEPROTECT = 20;

  public static final int LAYOUT_DIALOGUNINSTALLGARBAGE = 21;

  public static final int LAYOUT_ITEMPOWERSTATUS = 22;

  public static final int LAYOUT_MONITORACTIVITYWIFILINK = 23;

  public static final int LAYOUT_MONITORDIALOGWIFIDISCONNECT = 24;

  public static final int LAYOUT_MONITORDIALOGWIFISPEEDOPTIMIZE = 25;

  public static final int LAYOUT_MONITORDIALOGWIFISUCCESS = 26;

  public static final int LAYOUT_MONITORDIALOGWIFIWEAK = 27;

  public static final int LAYOUT_NETWORKCHANGECONNECT = 28;

  public static final int LAYOUT_TITLEBAR = 29;

  public static final int LAYOUT_VIEWCHARGE = 30;

  public static final int LAYOUT_VIEWCLEANLOCK = 31;

  public static final int LAYOUT_VIEWHKAUTO1 = 32;

  public static final int LAYOUT_VIEWHKAUTO2 = 33;

  public static final int LAYOUT_VIEWHKAUTO3 = 34;

  public static final int LAYOUT_VIEWHKAUTO4 = 35;

  public static final int LAYOUT_VIEWHKAUTOEND = 36;

  public static final int LAYOUT_VIEWHKIMGSCENEBOTTOM = 37;

  public static final int LAYOUT_VIEWHKIMGSCENECENTER = 38;

  public static final int LAYOUT_VIEWHKMORESCENECENTER = 39;

  /**
   * The highest local id equals the number of layouts, which is also the initial capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys; a new layout would take 41.
   */
  public static final int LAYOUT_VIEWNEWCLEANLOCK = 40;

  /**
   * Keys are R.layout resource ids and values are the local constants above. As a public static
   * field it is one table shared by every instance of this mapper.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

  static {
    // Each R.layout id is put once. A repeated key in SparseIntArray.put would replace the earlier
    // value, so two layouts must never share a resource id entry here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blank, LAYOUT_ACTIVITYBLANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_client_power, LAYOUT_ACTIVITYCLIENTPOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splicing, LAYOUT_ACTIVITYSPLICING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_uninstall_app, LAYOUT_ACTIVITYUNINSTALLAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_feed_exit_app, LAYOUT_ADFEEDEXITAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_feed_lock, LAYOUT_ADFEEDLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_feed_native1, LAYOUT_ADFEEDNATIVE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_feed_native2, LAYOUT_ADFEEDNATIVE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_feed_native3, LAYOUT_ADFEEDNATIVE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_feed_native4, LAYOUT_ADFEEDNATIVE4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_feed_native5, LAYOUT_ADFEEDNATIVE5);
    // Like every other line here, this pairs one resource id with the constant of the same layout
    // name; a mismatch would send the id to the wrong switch case, whose tag check would then
    // throw.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_feed_native_uninstall_result, LAYOUT_ADFEEDNATIVEUNINSTALLRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_feed_noti, LAYOUT_ADFEEDNOTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_flow_native_home_item, LAYOUT_ADFLOWNATIVEHOMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_new_feed_lock, LAYOUT_ADNEWFEEDLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adv_flow_native_success, LAYOUT_ADVFLOWNATIVESUCCESS);
    // dialog_clean_ing is paired with LAYOUT_DIALOGCLEANING, the constant whose name lost its
    // inner underscore.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_clean_ing, LAYOUT_DIALOGCLEANING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_clean_success, LAYOUT_DIALOGCLEANSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_real_time_protect, LAYOUT_DIALOGREALTIMEPROTECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_uninstall_garbage, LAYOUT_DIALOGUNINSTALLGARBAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_power_status, LAYOUT_ITEMPOWERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.monitor_activity_wifi_link, LAYOUT_MONITORACTIVITYWIFILINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.monitor_dialog_wifi_disconnect, LAYOUT_MONITORDIALOGWIFIDISCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.monitor_dialog_wifi_speed_optimize, LAYOUT_MONITORDIALOGWIFISPEEDOPTIMIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.monitor_dialog_wifi_success, LAYOUT_MONITORDIALOGWIFISUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.monitor_dialog_wifi_weak, LAYOUT_MONITORDIALOGWIFIWEAK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.network_change_connect, LAYOUT_NETWORKCHANGECONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_bar, LAYOUT_TITLEBAR);
    // Order of these puts does not matter for lookups; SparseIntArray keeps its keys sorted
    // internally whatever the insertion order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_charge, LAYOUT_VIEWCHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_clean_lock, LAYOUT_VIEWCLEANLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_hk_auto1, LAYOUT_VIEWHKAUTO1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_hk_auto2, LAYOUT_VIEWHKAUTO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_hk_auto3, LAYOUT_VIEWHKAUTO3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_hk_auto4, LAYOUT_VIEWHKAUTO4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_hk_auto_end, LAYOUT_VIEWHKAUTOEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_hk_img_scene_bottom, LAYOUT_VIEWHKIMGSCENEBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_hk_img_scene_center, LAYOUT_VIEWHKIMGSCENECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_hk_more_scene_center, LAYOUT_VIEWHKMORESCENECENTER);
    // With this entry the table holds 40 pairs, matching constants 1 to 40 one to one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_new_clean_lock, LAYOUT_VIEWNEWCLEANLOCK);
  }

  /**
   * Builds the binding for a single-root layout. Example: layoutId R.layout.title_bar gives local
   * id 29, the tag must equal layout/title_bar_0, and a TitleBarBindingImpl wrapping the view is
   * returned; the same id with tag layout/title_bar_1 throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not registered here yields 0, which skips the tag read and the whole switch and ends
    // at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this mapper, so untagged views of
      // other layouts are never rejected here.
      final Object tag = view.getTag();
      // For a registered layout a missing tag is an error, not a miss: a RuntimeException is
      // thrown rather than null returned, since without the tag the binding class cannot be
      // confirmed.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each local id the lookup holds, 1 to 40, has a case, and each case either returns a
      // binding or throws, so the return null after the switch is only reached for ids the lookup
      // does not hold.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBLANK: {
          // equals is called on the literal, so a tag that is not a String fails the match and
          // reaches the exception below instead of causing a ClassCastException.
          if ("layout/activity_blank_0".equals(tag)) {
            return new ActivityBlankBindingImpl(component, view);
          }
          // The message carries the received tag, which shows which layout the view was really
          // inflated from when it differs from the id passed in.
          throw new IllegalArgumentException("The tag for activity_blank is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLIENTPOWER: {
          if ("layout/activity_client_power_0".equals(tag)) {
            return new ActivityClientPowerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_client_power is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLICING: {
          if ("layout/activity_splicing_0".equals(tag)) {
            return new ActivitySplicingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splicing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUNINSTALLAPP: {
          if ("layout/activity_uninstall_app_0".equals(tag)) {
            return new ActivityUninstallAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_uninstall_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ADFEEDEXITAPP: {
          if ("layout/ad_feed_exit_app_0".equals(tag)) {
            return new AdFeedExitAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_feed_exit_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ADFEEDLOCK: {
          if ("layout/ad_feed_lock_0".equals(tag)) {
            return new AdFeedLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_feed_lock is invalid. Received: " + tag);
        }
        // The five native-numbered layouts each get their own case, tag and binding class; they
        // share nothing beyond the naming pattern.
        case  LAYOUT_ADFEEDNATIVE1: {
          if ("layout/ad_feed_native1_0".equals(tag)) {
            return new AdFeedNative1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_feed_native1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ADFEEDNATIVE2: {
          if ("layout/ad_feed_native2_0".equals(tag)) {
            return new AdFeedNative2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_feed_native2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ADFEEDNATIVE3: {
          if ("layout/ad_feed_native3_0".equals(tag)) {
            return new AdFeedNative3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_feed_native3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ADFEEDNATIVE4: {
          if ("layout/ad_feed_native4_0".equals(tag)) {
            return new AdFeedNative4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_feed_native4 is invalid. Received: " + tag);
        }
        case  LAYOUT_ADFEEDNATIVE5: {
          if ("layout/ad_feed_native5_0".equals(tag)) {
            return new AdFeedNative5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_feed_native5 is invalid. Received: " + tag);
        }
        // Same pattern as the cases above: the tag is the layout name wrapped as layout/ and _0,
        // and only an exact match builds the binding.
        case  LAYOUT_ADFEEDNATIVEUNINSTALLRESULT: {
          if ("layout/ad_feed_native_uninstall_result_0".equals(tag)) {
            return new AdFeedNativeUninstallResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_feed_native_uninstall_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ADFEEDNOTI: {
          if ("layout/ad_feed_noti_0".equals(tag)) {
            return new AdFeedNotiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_feed_noti is invalid. Received: " + tag);
        }
        case  LAYOUT_ADFLOWNATIVEHOMEITEM: {
          if ("layout/ad_flow_native_home_item_0".equals(tag)) {
            return new AdFlowNativeHomeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_flow_native_home_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADNEWFEEDLOCK: {
          if ("layout/ad_new_feed_lock_0".equals(tag)) {
            return new AdNewFeedLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_new_feed_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_ADVFLOWNATIVESUCCESS: {
          if ("layout/adv_flow_native_success_0".equals(tag)) {
            return new AdvFlowNativeSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adv_flow_native_success is invalid. Received: " + tag);
        }
        // The tag and the binding class use dialog_clean_ing with the underscore, unlike the
        // constant of this case.
        case  LAYOUT_DIALOGCLEANING: {
          if ("layout/dialog_clean_ing_0".equals(tag)) {
            return new DialogCleanIngBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_clean_ing is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCLEANSUCCESS: {
          if ("layout/dialog_clean_success_0".equals(tag)) {
            return new DialogCleanSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_clean_success is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREALTIMEPROTECT: {
          if ("layout/dialog_real_time_protect_0".equals(tag)) {
            return new DialogRealTimeProtectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_real_time_protect is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUNINSTALLGARBAGE: {
          if ("layout/dialog_uninstall_garbage_0".equals(tag)) {
            return new DialogUninstallGarbageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_uninstall_garbage is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOWERSTATUS: {
          if ("layout/item_power_status_0".equals(tag)) {
            return new ItemPowerStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_power_status is invalid. Received: " + tag);
        }
        case  LAYOUT_MONITORACTIVITYWIFILINK: {
          if ("layout/monitor_activity_wifi_link_0".equals(tag)) {
            return new MonitorActivityWifiLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for monitor_activity_wifi_link is invalid. Received: " + tag);
        }
        case  LAYOUT_MONITORDIALOGWIFIDISCONNECT: {
          if ("layout/monitor_dialog_wifi_disconnect_0".equals(tag)) {
            return new MonitorDialogWifiDisconnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for monitor_dialog_wifi_disconnect is invalid. Received: " + tag);
        }
        case  LAYOUT_MONITORDIALOGWIFISPEEDOPTIMIZE: {
          if ("layout/monitor_dialog_wifi_speed_optimize_0".equals(tag)) {
            return new MonitorDialogWifiSpeedOptimizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for monitor_dialog_wifi_speed_optimize is invalid. Received: " + tag);
        }
        case  LAYOUT_MONITORDIALOGWIFISUCCESS: {
          if ("layout/monitor_dialog_wifi_success_0".equals(tag)) {
            return new MonitorDialogWifiSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for monitor_dialog_wifi_success is invalid. Received: " + tag);
        }
        case  LAYOUT_MONITORDIALOGWIFIWEAK: {
          if ("layout/monitor_dialog_wifi_weak_0".equals(tag)) {
            return new MonitorDialogWifiWeakBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for monitor_dialog_wifi_weak is invalid. Received: " + tag);
        }
        case  LAYOUT_NETWORKCHANGECONNECT: {
          if ("layout/network_change_connect_0".equals(tag)) {
            return new NetworkChangeConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for network_change_connect is invalid. Received: " + tag);
        }
        // Shortest form of the pattern: the tag layout/title_bar_0, stored in InnerLayoutIdLookup,
        // maps back to R.layout.title_bar, which reaches this case through local id 29.
        case  LAYOUT_TITLEBAR: {
          if ("layout/title_bar_0".equals(tag)) {
            return new TitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCHARGE: {
          if ("layout/view_charge_0".equals(tag)) {
            return new ViewChargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_charge is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLEANLOCK: {
          if ("layout/view_clean_lock_0".equals(tag)) {
            return new ViewCleanLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_clean_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHKAUTO1: {
          if ("layout/view_hk_auto1_0".equals(tag)) {
            return new ViewHkAuto1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_hk_auto1 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHKAUTO2: {
          if ("layout/view_hk_auto2_0".equals(tag)) {
            return new ViewHkAuto2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_hk_auto2 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHKAUTO3: {
          if ("layout/view_hk_auto3_0".equals(tag)) {
            return new ViewHkAuto3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_hk_auto3 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHKAUTO4: {
          if ("layout/view_hk_auto4_0".equals(tag)) {
            return new ViewHkAuto4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_hk_auto4 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHKAUTOEND: {
          if ("layout/view_hk_auto_end_0".equals(tag)) {
            return new ViewHkAutoEndBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_hk_auto_end is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHKIMGSCENEBOTTOM: {
          if ("layout/view_hk_img_scene_bottom_0".equals(tag)) {
            return new ViewHkImgSceneBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_hk_img_scene_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHKIMGSCENECENTER: {
          if ("layout/view_hk_img_scene_center_0".equals(tag)) {
            return new ViewHkImgSceneCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_hk_img_scene_center is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHKMORESCENECENTER: {
          if ("layout/view_hk_more_scene_center_0".equals(tag)) {
            return new ViewHkMoreSceneCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_hk_more_scene_center is invalid. Received: " + tag);
        }
        // Last case, local id 40. A new layout needs its own case here; without one, its positive
        // local id would pass the switch untouched and the method would return null.
        case  LAYOUT_VIEWNEWCLEANLOCK: {
          if ("layout/view_new_clean_lock_0".equals(tag)) {
            return new ViewNewCleanLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_new_clean_lock is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unregistered layout id (local id 0); the caller gets null rather than an
    // exception.
    return null;
  }

  /**
   * Variant for layouts inflated into several root views, passed together as one array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id to local-id translation as the single-view form, with 0 for an unknown
    // layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is consulted; the remaining views in the array are not
      // inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view form, a registered layout whose first view has no tag throws
        // rather than returning null.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so every input that passes the tag check ends in null; none of
      // the 40 layouts gets a binding through this form.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag checks in getDataBinder: turns a root-view tag back into its R.layout id,
   * with 0 meaning no such layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the table; the lookup would also give 0, since no null
    // key is stored.
    if (tag == null) {
      return 0;
    }
    // Example: layout/view_charge_0 yields R.layout.view_charge, while a tag that is not stored,
    // such as one with a different suffix, yields null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing; returning tmpVal directly would throw
    // NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a local binding-variable id into its variable name using InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id outside 0 to 10 gives null rather
    // than an exception; for example 8 gives text and 9 gives titleModel.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers this one depends on: the AndroidX base adapters mapper and three mappers
   * from other packages.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four adds below. A fresh list of newly constructed mappers is built
    // on every call, so a caller may keep or change it without affecting later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The list keeps the order of these adds; this method itself does not query or combine the
    // mappers.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Fully qualified names are required because each of these classes has the same simple name as
    // this one.
    result.add(new com.daldania.ad.DataBinderMapperImpl());
    result.add(new com.daldania.basecommon.DataBinderMapperImpl());
    result.add(new com.daldania.lock.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of binding variable names indexed by local variable id, read by convertBrIdToString.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 11 matches the 11 entries, ids 0 through 10.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Id 0 is _all; ids 1 to 10 follow case-sensitive alphabetical order of the names, which is
      // why titleModel comes before titlebarModel.
      sKeys.put(0, "_all");
      sKeys.put(1, "flowInfo");
      sKeys.put(2, "imgUrl");
      sKeys.put(3, "ksNativeAd");
      sKeys.put(4, "listener");
      sKeys.put(5, "lockInfo");
      sKeys.put(6, "nativeAd");
      sKeys.put(7, "tag");
      sKeys.put(8, "text");
      sKeys.put(9, "titleModel");
      // titleModel and titlebarModel are distinct names with ids 9 and 10, differing only in the
      // case of one letter, so callers must use the exact id.
      sKeys.put(10, "titlebarModel");
    }
  }

  /**
   * Maps each root-view tag back to its R.layout id and is the only data behind getLayoutId.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Capacity 40 for the 40 tags stored below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Every key is layout/ plus the layout name plus _0, the same strings getDataBinder compares
      // against, so a tag accepted there is also found here.
      sKeys.put("layout/activity_blank_0", com.daldania.victory.R.layout.activity_blank);
      sKeys.put("layout/activity_client_power_0", com.daldania.victory.R.layout.activity_client_power);
      sKeys.put("layout/activity_splicing_0", com.daldania.victory.R.layout.activity_splicing);
      sKeys.put("layout/activity_uninstall_app_0", com.daldania.victory.R.layout.activity_uninstall_app);
      sKeys.put("layout/activity_web_0", com.daldania.victory.R.layout.activity_web);
      sKeys.put("layout/ad_feed_exit_app_0", com.daldania.victory.R.layout.ad_feed_exit_app);
      sKeys.put("layout/ad_feed_lock_0", com.daldania.victory.R.layout.ad_feed_lock);
      sKeys.put("layout/ad_feed_native1_0", com.daldania.victory.R.layout.ad_feed_native1);
      sKeys.put("layout/ad_feed_native2_0", com.daldania.victory.R.layout.ad_feed_native2);
      sKeys.put("layout/ad_feed_native3_0", com.daldania.victory.R.layout.ad_feed_native3);
      sKeys.put("layout/ad_feed_native4_0", com.daldania.victory.R.layout.ad_feed_native4);
      sKeys.put("layout/ad_feed_native5_0", com.daldania.victory.R.layout.ad_feed_native5);
      sKeys.put("layout/ad_feed_native_uninstall_result_0", com.daldania.victory.R.layout.ad_feed_native_uninstall_result);
      sKeys.put("layout/ad_feed_noti_0", com.daldania.victory.R.layout.ad_feed_noti);
      sKeys.put("layout/ad_flow_native_home_item_0", com.daldania.victory.R.layout.ad_flow_native_home_item);
      sKeys.put("layout/ad_new_feed_lock_0", com.daldania.victory.R.layout.ad_new_feed_lock);
      sKeys.put("layout/adv_flow_native_success_0", com.daldania.victory.R.layout.adv_flow_native_success);
      // The key keeps the underscored dialog_clean_ing form, matching the tag checked in the
      // switch.
      sKeys.put("layout/dialog_clean_ing_0", com.daldania.victory.R.layout.dialog_clean_ing);
      sKeys.put("layout/dialog_clean_success_0", com.daldania.victory.R.layout.dialog_clean_success);
      sKeys.put("layout/dialog_real_time_protect_0", com.daldania.victory.R.layout.dialog_real_time_protect);
      sKeys.put("layout/dialog_uninstall_garbage_0", com.daldania.victory.R.layout.dialog_uninstall_garbage);
      sKeys.put("layout/item_power_status_0", com.daldania.victory.R.layout.item_power_status);
      sKeys.put("layout/monitor_activity_wifi_link_0", com.daldania.victory.R.layout.monitor_activity_wifi_link);
      sKeys.put("layout/monitor_dialog_wifi_disconnect_0", com.daldania.victory.R.layout.monitor_dialog_wifi_disconnect);
      sKeys.put("layout/monitor_dialog_wifi_speed_optimize_0", com.daldania.victory.R.layout.monitor_dialog_wifi_speed_optimize);
      sKeys.put("layout/monitor_dialog_wifi_success_0", com.daldania.victory.R.layout.monitor_dialog_wifi_success);
      sKeys.put("layout/monitor_dialog_wifi_weak_0", com.daldania.victory.R.layout.monitor_dialog_wifi_weak);
      sKeys.put("layout/network_change_connect_0", com.daldania.victory.R.layout.network_change_connect);
      sKeys.put("layout/title_bar_0", com.daldania.victory.R.layout.title_bar);
      sKeys.put("layout/view_charge_0", com.daldania.victory.R.layout.view_charge);
      sKeys.put("layout/view_clean_lock_0", com.daldania.victory.R.layout.view_clean_lock);
      sKeys.put("layout/view_hk_auto1_0", com.daldania.victory.R.layout.view_hk_auto1);
      sKeys.put("layout/view_hk_auto2_0", com.daldania.victory.R.layout.view_hk_auto2);
      sKeys.put("layout/view_hk_auto3_0", com.daldania.victory.R.layout.view_hk_auto3);
      sKeys.put("layout/view_hk_auto4_0", com.daldania.victory.R.layout.view_hk_auto4);
      sKeys.put("layout/view_hk_auto_end_0", com.daldania.victory.R.layout.view_hk_auto_end);
      sKeys.put("layout/view_hk_img_scene_bottom_0", com.daldania.victory.R.layout.view_hk_img_scene_bottom);
      sKeys.put("layout/view_hk_img_scene_center_0", com.daldania.victory.R.layout.view_hk_img_scene_center);
      sKeys.put("layout/view_hk_more_scene_center_0", com.daldania.victory.R.layout.view_hk_more_scene_center);
      // Final entry; the 40 keys here pair with the 40 entries of INTERNAL_LAYOUT_ID_LOOKUP, so
      // the trip from tag to resource id to local id works for every registered layout.
      sKeys.put("layout/view_new_clean_lock_0", com.daldania.victory.R.layout.view_new_clean_lock);
    }
  }
}
