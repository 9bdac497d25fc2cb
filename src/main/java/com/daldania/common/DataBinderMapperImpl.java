/*
 * Data binding mapper for this module, which declares no bound layouts of its own. Its layout-id
 * table and tag-required table are empty, so lookups yield 0 or null. collectDependencies returns
 * the androidx base adapters mapper plus the mappers of four other modules, which the data binding
 * runtime queries for their layouts. convertBrIdToString maps binding variable ids 0 to 10 to
 * their names.
 */
package com.daldania.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final  SparseIntArray viewTagRequiredIds;
  static {
    viewTagRequiredIds = new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.daldania.ad.DataBinderMapperImpl());
    result.add(new com.daldania.basecommon.DataBinderMapperImpl());
    result.add(new com.daldania.lock.DataBinderMapperImpl());
    result.add(new com.daldania.victory.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 10 return null from the SparseArray.
    return InnerBrLookup.brNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View view, int layoutId) {
    // The table is empty, so get returns 0, the tag check never fires, and the result is always
    // null.
    if (viewTagRequiredIds.get(layoutId) > 0) {
      if (view.getTag() == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    // Null or unknown tags give 0, meaning no layout; with an empty map every tag does.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // Checked first so views[0] is never read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    if (viewTagRequiredIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  public static class InnerBrLookup {
    public static final SparseArray<String> brNames = new SparseArray<String>(11);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "flowInfo");
      brNames.put(2, "imgUrl");
      brNames.put(3, "ksNativeAd");
      brNames.put(4, "listener");
      brNames.put(5, "lockInfo");
      brNames.put(6, "nativeAd");
      brNames.put(7, "tag");
      brNames.put(8, "text");
      brNames.put(9, "titleModel");
      brNames.put(10, "titlebarModel");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
