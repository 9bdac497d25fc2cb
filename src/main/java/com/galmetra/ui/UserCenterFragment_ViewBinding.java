/*
 * Looks up views in a UserCenterFragment's inflated layout and stores them in the fragment's view
 * fields, then clears those fields on request. The constructor must run on the UI thread against a
 * root view that contains every listed id. unbind reverses it exactly once. Between the two calls
 * the fragment's coin, cash, withdraw, reward-list and daily-task views are non-null. After unbind
 * they are all null and this binding no longer references the fragment.
 */
package com.galmetra.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldania.bingo.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  public UserCenterFragment target;

  /**
   * Each lookup searches the source hierarchy by id and casts the result to the given class. With
   * Butter Knife's Utils, a missing id throws IllegalStateException naming the field from the
   * description string. So the constructor either binds every field or stops at the first missing
   * view, leaving the fields already assigned in place.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
    this.target = target;

    target.btnPersonalSetting = Utils.findRequiredViewAsType(source, R.id.btn_personal_setting, "field 'btnPersonalSetting'", ImageButton.class);
    target.btnSongList = Utils.findRequiredViewAsType(source, R.id.btn_song_list, "field 'btnSongList'", ImageButton.class);
    target.personalTitleBar = Utils.findRequiredViewAsType(source, R.id.personal_title_bar, "field 'personalTitleBar'", FrameLayout.class);
    target.txtMyMoney = Utils.findRequiredViewAsType(source, R.id.txt_my_money, "field 'txtMyMoney'", TextView.class);
    target.txtMyCash = Utils.findRequiredViewAsType(source, R.id.txt_my_cash, "field 'txtMyCash'", TextView.class);
    target.btnCoinToCash = Utils.findRequiredViewAsType(source, R.id.btn_coin_to_cash, "field 'btnCoinToCash'", ImageButton.class);
    target.layoutMoney = Utils.findRequiredViewAsType(source, R.id.layout_money, "field 'layoutMoney'", LinearLayout.class);
    target.rewardRecyclerview = Utils.findRequiredViewAsType(source, R.id.reward_recyclerview, "field 'rewardRecyclerview'", RecyclerView.class);
    target.txtCashingTitle = Utils.findRequiredViewAsType(source, R.id.txt_cashing_title, "field 'txtCashingTitle'", TextView.class);
    target.txtCashingRecord = Utils.findRequiredViewAsType(source, R.id.txt_cashing_record, "field 'txtCashingRecord'", TextView.class);
    target.gridCashing = Utils.findRequiredViewAsType(source, R.id.grid_cashing, "field 'gridCashing'", RecyclerView.class);
    // grid_cashing_1 is a second RecyclerView separate from gridCashing, and both ids must exist
    // in the layout.
    target.grid_cashing_1 = Utils.findRequiredViewAsType(source, R.id.grid_cashing_1, "field 'grid_cashing_1'", RecyclerView.class);
    target.btnCashing = Utils.findRequiredViewAsType(source, R.id.btn_cashing, "field 'btnCashing'", ImageView.class);
    target.ivGuideWithdraw = Utils.findRequiredViewAsType(source, R.id.iv_guide_withdraw, "field 'ivGuideWithdraw'", ImageView.class);
    target.txtCashingInfo = Utils.findRequiredViewAsType(source, R.id.txt_cashing_info, "field 'txtCashingInfo'", TextView.class);
    target.imgHelp = Utils.findRequiredViewAsType(source, R.id.img_help, "field 'imgHelp'", ImageView.class);
    target.tvCashingRecord = Utils.findRequiredViewAsType(source, R.id.tv_cashing_record, "field 'tvCashingRecord'", TextView.class);
    target.taskWithdrawRecycler = Utils.findRequiredViewAsType(source, R.id.task_withdraw_recycler, "field 'taskWithdrawRecycler'", RecyclerView.class);
    target.tvTaskCash = Utils.findRequiredViewAsType(source, R.id.tv_task_cash, "field 'tvTaskCash'", TextView.class);
    target.layTaskWithdraw = Utils.findRequiredViewAsType(source, R.id.lay_task_withdraw, "field 'layTaskWithdraw'", LinearLayout.class);
    target.btnCashing1 = Utils.findRequiredViewAsType(source, R.id.btn_cashing1, "field 'btnCashing1'", ImageView.class);
    target.txtCashingInfo1 = Utils.findRequiredViewAsType(source, R.id.txt_cashing_info1, "field 'txtCashingInfo1'", TextView.class);
    target.txtCashingNotice = Utils.findRequiredViewAsType(source, R.id.txt_cashing_notice, "field 'txtCashingNotice'", TextView.class);
    target.layoutWithdrawTips = Utils.findRequiredViewAsType(source, R.id.layout_withdraw_tips, "field 'layoutWithdrawTips'", LinearLayout.class);
    // layoutContent and layoutNetEmpty are both bound whatever the network state. Which one is
    // visible is left to the fragment.
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", NestedScrollView.class);
    target.layoutNetEmpty = Utils.findRequiredViewAsType(source, R.id.layout_net_empty, "field 'layoutNetEmpty'", LinearLayout.class);
    // Two fields differ only by an underscore: daily_task_progress is a ProgressBar, while
    // daily__task_progress with two underscores is a TextView. Each is bound to its own id, so
    // mixing up the ids would fail the type cast.
    target.daily_task_progress = Utils.findRequiredViewAsType(source, R.id.daily_task_progress, "field 'daily_task_progress'", ProgressBar.class);
    target.daily_task_title = Utils.findRequiredViewAsType(source, R.id.daily_task_title, "field 'daily_task_title'", TextView.class);
    target.daily_task_tag = Utils.findRequiredViewAsType(source, R.id.daily_task_tag, "field 'daily_task_tag'", TextView.class);
    target.daily__task_progress = Utils.findRequiredViewAsType(source, R.id.daily__task_progress, "field 'daily__task_progress'", TextView.class);
  }

  /**
   * Marked CallSuper, so a subclass overriding unbind must call this implementation or these
   * fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the fragment before clearing the fragment's fields.
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so the fragment keeps
    // no references to views of a destroyed hierarchy. A field added to the constructor needs a
    // matching line here.
    target.btnPersonalSetting = null;
    target.btnSongList = null;
    target.personalTitleBar = null;
    target.txtMyMoney = null;
    target.txtMyCash = null;
    target.btnCoinToCash = null;
    target.layoutMoney = null;
    target.rewardRecyclerview = null;
    target.txtCashingTitle = null;
    target.txtCashingRecord = null;
    target.gridCashing = null;
    target.grid_cashing_1 = null;
    target.btnCashing = null;
    target.ivGuideWithdraw = null;
    target.txtCashingInfo = null;
    target.imgHelp = null;
    target.tvCashingRecord = null;
    target.taskWithdrawRecycler = null;
    target.tvTaskCash = null;
    target.layTaskWithdraw = null;
    target.btnCashing1 = null;
    target.txtCashingInfo1 = null;
    target.txtCashingNotice = null;
    target.layoutWithdrawTips = null;
    target.layoutContent = null;
    target.layoutNetEmpty = null;
    target.daily_task_progress = null;
    target.daily_task_title = null;
    target.daily_task_tag = null;
    target.daily__task_progress = null;
  }
}
