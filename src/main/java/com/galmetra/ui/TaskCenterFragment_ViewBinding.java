/*
 * Binds the task-center fragment's views from an inflated layout onto the fragment's fields and
 * later releases them. The constructor looks up twenty views by resource id and stores each, cast
 * to its declared widget type, in a matching field of the fragment. unbind() reverses this by
 * nulling the same fields. It must be called once, after binding; a second call fails.
 */
package com.galmetra.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldania.bingo.R;
import com.galmetra.widget.StrokeTextView;
import com.galmetra.widget.TitleView;

public class TaskCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being populated. It is set to null by unbind(), so a null value marks the
   * bindings as already cleared.
   */
  public TaskCenterFragment target;

  /**
   * Runs on the UI thread with source as the root of the fragment's inflated layout, so every id
   * below must exist inside that view tree.
   */
  @UiThread
  public TaskCenterFragment_ViewBinding(TaskCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the requested class.
    // The quoted field name only labels that error, so a layout change surfaces here at bind time
    // rather than as a later null dereference.
    target.ibChuanguanTask = Utils.findRequiredViewAsType(source, R.id.ib_chuanguan_task, "field 'ibChuanguanTask'", TextView.class);
    target.cgRedPointRed = Utils.findRequiredViewAsType(source, R.id.cg_red_point_red, "field 'cgRedPointRed'", TextView.class);
    target.layoutCg = Utils.findRequiredViewAsType(source, R.id.layout_cg, "field 'layoutCg'", FrameLayout.class);
    target.ibTaskList = Utils.findRequiredViewAsType(source, R.id.ib_task_list, "field 'ibTaskList'", TextView.class);
    target.dailyRedPointRed = Utils.findRequiredViewAsType(source, R.id.daily_red_point_red, "field 'dailyRedPointRed'", TextView.class);
    target.layoutDaily = Utils.findRequiredViewAsType(source, R.id.layout_daily, "field 'layoutDaily'", FrameLayout.class);
    target.coinImg = Utils.findRequiredViewAsType(source, R.id.coin_img, "field 'coinImg'", ImageView.class);
    target.coinTvEt = Utils.findRequiredViewAsType(source, R.id.coin_tv_et, "field 'coinTvEt'", TextView.class);
    target.coinView = Utils.findRequiredViewAsType(source, R.id.coin_view, "field 'coinView'", RelativeLayout.class);
    target.toGetMoney = Utils.findRequiredViewAsType(source, R.id.to_get_money, "field 'toGetMoney'", ImageView.class);
    target.redPointRed = Utils.findRequiredViewAsType(source, R.id.red_point_red, "field 'redPointRed'", ImageView.class);
    // countTv and countHow are requested as StrokeTextView, so the layout must use that widget at
    // these ids, not a plain TextView.
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", StrokeTextView.class);
    target.redViewContent = Utils.findRequiredViewAsType(source, R.id.red_view_content, "field 'redViewContent'", RelativeLayout.class);
    target.countHow = Utils.findRequiredViewAsType(source, R.id.count_how, "field 'countHow'", StrokeTextView.class);
    target.howViewContent = Utils.findRequiredViewAsType(source, R.id.how_view_content, "field 'howViewContent'", RelativeLayout.class);
    target.layoutTaskHeader = Utils.findRequiredViewAsType(source, R.id.layout_task_header, "field 'layoutTaskHeader'", LinearLayout.class);
    target.recyclerTask = Utils.findRequiredViewAsType(source, R.id.recycler_task, "field 'recyclerTask'", RecyclerView.class);
    target.layoutNetEmpty = Utils.findRequiredViewAsType(source, R.id.layout_net_empty, "field 'layoutNetEmpty'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    // This field keeps its snake_case name as stands; the id and the error label must match it
    // exactly.
    target.daily_red_point_red_1 = Utils.findRequiredViewAsType(source, R.id.daily_red_point_red_1, "field 'daily_red_point_red_1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the view fields below can
    // still be nulled through it.
    TaskCenterFragment target = this.target;
    // A second unbind() call throws here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding view references once its view
    // hierarchy is gone. Any field added to the constructor needs a matching line here.
    target.ibChuanguanTask = null;
    target.cgRedPointRed = null;
    target.layoutCg = null;
    target.ibTaskList = null;
    target.dailyRedPointRed = null;
    target.layoutDaily = null;
    target.coinImg = null;
    target.coinTvEt = null;
    target.coinView = null;
    target.toGetMoney = null;
    target.redPointRed = null;
    target.countTv = null;
    target.redViewContent = null;
    target.countHow = null;
    target.howViewContent = null;
    target.layoutTaskHeader = null;
    target.recyclerTask = null;
    target.layoutNetEmpty = null;
    target.titleView = null;
    target.daily_red_point_red_1 = null;
  }
}
