/*
 * Resolves data-binding layouts for this module. getDataBinder turns a generated layout resource
 * id into a small internal code through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's
 * tag against the expected "layout/<name>_0" string and builds the matching binding class.
 * getLayoutId goes the other way, from tag string to resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns variable ids into names through InnerBrLookup. collectDependencies
 * returns the mappers of the base adapters library and the basecommon module, and the three tables
 * filled in static initializers have to stay in step with each other and with the switch cases.
 */
package com.daldania.ad;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldania.ad.databinding.CommonBaseDialogLoading3BindingImpl;
import com.daldania.ad.databinding.DorlelinActivityWebBindingImpl;
import com.daldania.ad.databinding.HiveActivityWebBindingImpl;
import com.daldania.ad.databinding.HiveBeeDialog1BindingImpl;
import com.daldania.ad.databinding.HiveBeeDialog2BindingImpl;
import com.daldania.ad.databinding.HiveFragmentContentBindingImpl;
import com.daldania.ad.databinding.LubanVideoBindingImpl;
import com.daldania.ad.databinding.NativeAdBindingImpl;
import com.daldania.ad.databinding.NativeAdExpressBindingImpl;
import com.daldania.ad.databinding.NativeAdExpressDialogBindingImpl;
import com.daldania.ad.databinding.NativeAdbMaxBindingImpl;
import com.daldania.ad.databinding.NativeCsjAdvFlowBindingImpl;
import com.daldania.ad.databinding.NativeGdtAdvFlowBindingImpl;
import com.daldania.ad.databinding.NativeKsAdvBannerBindingImpl;
import com.daldania.ad.databinding.NativeKsAdvBannerMubanBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes for the fifteen layouts, each value from 1 to 15 used once; 0 stays free
   * because SparseIntArray.get returns 0 for a missing key, which getDataBinder treats as a layout
   * this mapper does not handle.
   */
  public static final int LAYOUT_COMMONBASEDIALOGLOADING3 = 1;

  /**
   * Paired with R.layout.dorlelin_activity_web in the lookup table, the switch and the tag
   * "layout/dorlelin_activity_web_0".
   */
  public static final int LAYOUT_FANYANACTIVITYWEB = 2;

  public static final int LAYOUT_HIVEACTIVITYWEB = 3;

  public static final int LAYOUT_HIVEBEEDIALOG1 = 4;

  public static final int LAYOUT_HIVEBEEDIALOG2 = 5;

  public static final int LAYOUT_HIVEFRAGMENTCONTENT = 6;

  public static final int LAYOUT_LUBANVIDEO = 7;

  public static final int LAYOUT_NATIVEAD = 8;

  /**
   * Numbered 11 though declared before 9 and 10; only the value matters, since the lookup and the
   * switch both refer to the constant and not to its place in the class.
   */
  public static final int LAYOUT_NATIVEADBMAX = 11;

  public static final int LAYOUT_NATIVEADEXPRESS = 9;

  public static final int LAYOUT_NATIVEADEXPRESSDIALOG = 10;

  public static final int LAYOUT_NATIVECSJADVFLOW = 12;

  public static final int LAYOUT_NATIVEGDTADVFLOW = 13;

  public static final int LAYOUT_NATIVEKSADVBANNER = 14;

  public static final int LAYOUT_NATIVEKSADVBANNERMUBAN = 15;

  /**
   * Maps generated R.layout ids to the codes above, with one entry per layout put in the static
   * block; the capacity of 15 matches that count.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each layout id added here also needs a switch case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup; without the case the id resolves to null, and without the tag entry
    // getLayoutId returns 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_base_dialog_loading3, LAYOUT_COMMONBASEDIALOGLOADING3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dorlelin_activity_web, LAYOUT_FANYANACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hive_activity_web, LAYOUT_HIVEACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hive_bee_dialog_1, LAYOUT_HIVEBEEDIALOG1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hive_bee_dialog_2, LAYOUT_HIVEBEEDIALOG2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hive_fragment_content, LAYOUT_HIVEFRAGMENTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.luban_video, LAYOUT_LUBANVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad, LAYOUT_NATIVEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_express, LAYOUT_NATIVEADEXPRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ad_express_dialog, LAYOUT_NATIVEADEXPRESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_adb_max, LAYOUT_NATIVEADBMAX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_csj_adv_flow, LAYOUT_NATIVECSJADVFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_gdt_adv_flow, LAYOUT_NATIVEGDTADVFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ks_adv_banner, LAYOUT_NATIVEKSADVBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.native_ks_adv_banner_muban, LAYOUT_NATIVEKSADVBANNERMUBAN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids come back as 0, so the check below lets them skip the tag logic and reach
    // the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the processed layout file, and that is the only way the view is
      // matched to a layout variant, so a missing tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the _0 variant tag. For example, R.layout.native_adb_max gives code
      // 11: the tag "layout/native_adb_max_0" yields NativeAdbMaxBindingImpl, and any other tag
      // throws IllegalArgumentException quoting the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONBASEDIALOGLOADING3: {
          if ("layout/common_base_dialog_loading3_0".equals(tag)) {
            return new CommonBaseDialogLoading3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_base_dialog_loading3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FANYANACTIVITYWEB: {
          if ("layout/dorlelin_activity_web_0".equals(tag)) {
            return new DorlelinActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dorlelin_activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_HIVEACTIVITYWEB: {
          if ("layout/hive_activity_web_0".equals(tag)) {
            return new HiveActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hive_activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_HIVEBEEDIALOG1: {
          if ("layout/hive_bee_dialog_1_0".equals(tag)) {
            return new HiveBeeDialog1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hive_bee_dialog_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_HIVEBEEDIALOG2: {
          if ("layout/hive_bee_dialog_2_0".equals(tag)) {
            return new HiveBeeDialog2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hive_bee_dialog_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_HIVEFRAGMENTCONTENT: {
          if ("layout/hive_fragment_content_0".equals(tag)) {
            return new HiveFragmentContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hive_fragment_content is invalid. Received: " + tag);
        }
        case  LAYOUT_LUBANVIDEO: {
          if ("layout/luban_video_0".equals(tag)) {
            return new LubanVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for luban_video is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEAD: {
          if ("layout/native_ad_0".equals(tag)) {
            return new NativeAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADEXPRESS: {
          if ("layout/native_ad_express_0".equals(tag)) {
            return new NativeAdExpressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_express is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADEXPRESSDIALOG: {
          if ("layout/native_ad_express_dialog_0".equals(tag)) {
            return new NativeAdExpressDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ad_express_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEADBMAX: {
          if ("layout/native_adb_max_0".equals(tag)) {
            return new NativeAdbMaxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_adb_max is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVECSJADVFLOW: {
          if ("layout/native_csj_adv_flow_0".equals(tag)) {
            return new NativeCsjAdvFlowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_csj_adv_flow is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEGDTADVFLOW: {
          if ("layout/native_gdt_adv_flow_0".equals(tag)) {
            return new NativeGdtAdvFlowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_gdt_adv_flow is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEKSADVBANNER: {
          if ("layout/native_ks_adv_banner_0".equals(tag)) {
            return new NativeKsAdvBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ks_adv_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIVEKSADVBANNERMUBAN: {
          if ("layout/native_ks_adv_banner_muban_0".equals(tag)) {
            return new NativeKsAdvBannerMubanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_ks_adv_banner_muban is invalid. Received: " + tag);
        }
      }
    }
    // Reached for ids not in the lookup or for a known code with no case; null means this mapper
    // has no binding for the id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Even for a known layout id, only the first view's tag is checked, and every path afterwards
    // returns null or throws.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/luban_video_0" returns R.layout.luban_video; a tag missing from the map
    // gives null here, and the ternary turns that into 0 instead of failing on unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids without an entry, such as binding7 to binding10 from BR, which
    // InnerBrLookup does not list.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper comes first, then the basecommon mapper; each call builds new
    // mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.daldania.basecommon.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse table for BR ids 0 to 6; id 0 is named "_all" here while the BR field is all, and the
   * seven entries match the initial capacity.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "flowInfo");
      sKeys.put(2, "imgUrl");
      sKeys.put(3, "ksNativeAd");
      sKeys.put(4, "listener");
      sKeys.put(5, "nativeAd");
      sKeys.put(6, "tag");
    }
  }

  /**
   * Maps tag strings to R.layout ids, the inverse of the tags checked in getDataBinder; every key
   * uses the _0 suffix, so other variant tags give 0 from getLayoutId.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/common_base_dialog_loading3_0", com.daldania.ad.R.layout.common_base_dialog_loading3);
      sKeys.put("layout/dorlelin_activity_web_0", com.daldania.ad.R.layout.dorlelin_activity_web);
      sKeys.put("layout/hive_activity_web_0", com.daldania.ad.R.layout.hive_activity_web);
      sKeys.put("layout/hive_bee_dialog_1_0", com.daldania.ad.R.layout.hive_bee_dialog_1);
      sKeys.put("layout/hive_bee_dialog_2_0", com.daldania.ad.R.layout.hive_bee_dialog_2);
      sKeys.put("layout/hive_fragment_content_0", com.daldania.ad.R.layout.hive_fragment_content);
      sKeys.put("layout/luban_video_0", com.daldania.ad.R.layout.luban_video);
      sKeys.put("layout/native_ad_0", com.daldania.ad.R.layout.native_ad);
      sKeys.put("layout/native_ad_express_0", com.daldania.ad.R.layout.native_ad_express);
      sKeys.put("layout/native_ad_express_dialog_0", com.daldania.ad.R.layout.native_ad_express_dialog);
      sKeys.put("layout/native_adb_max_0", com.daldania.ad.R.layout.native_adb_max);
      sKeys.put("layout/native_csj_adv_flow_0", com.daldania.ad.R.layout.native_csj_adv_flow);
      sKeys.put("layout/native_gdt_adv_flow_0", com.daldania.ad.R.layout.native_gdt_adv_flow);
      sKeys.put("layout/native_ks_adv_banner_0", com.daldania.ad.R.layout.native_ks_adv_banner);
      sKeys.put("layout/native_ks_adv_banner_muban_0", com.daldania.ad.R.layout.native_ks_adv_banner_muban);
    }
  }
}
