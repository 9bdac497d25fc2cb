/*
 * Butter Knife binding for GuessSongFragment: the constructor looks up each view by id under the
 * given root and stores it in a fragment field, and unbind nulls those same fields and drops the
 * link to the fragment. The fragment's fields are usable only between construction and unbind, so
 * code such as CoinPositionListener that reads coinTvEt or toGetMoney depends on binding having
 * run first. Construction and unbind pair one to one, since unbind refuses a second call.
 */
package com.galmetra.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.flyco.roundview.RoundTextView;
import com.daldania.bingo.R;
import com.galmetra.widget.BarrageView;
import com.galmetra.widget.FloatGroup;
import com.galmetra.widget.StrokeTextView;
import com.galmetra.widget.TitleView;

public class GuessSongFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  public GuessSongFragment target;

  /**
   * Binds every view field of target from source. Each findRequiredViewAsType call looks up the id
   * and throws IllegalStateException naming the quoted field if the id is absent or the view is
   * not of the given class. A layout that drops or retypes any of these views therefore fails here
   * at bind time, not later as a null or cast error. The assignments are independent, so their
   * order carries no meaning.
   */
  @UiThread
  public GuessSongFragment_ViewBinding(GuessSongFragment target, View source) {
    this.target = target;

    target.tvMusicLevel = Utils.findRequiredViewAsType(source, R.id.tv_music_level, "field 'tvMusicLevel'", TextView.class);
    target.tvTotalMusic = Utils.findRequiredViewAsType(source, R.id.tv_total_music, "field 'tvTotalMusic'", TextView.class);
    target.count_tv_num = Utils.findRequiredViewAsType(source, R.id.count_tv_num, "field 'count_tv_num'", TextView.class);
    target.lottieRun = Utils.findRequiredViewAsType(source, R.id.lottie_run, "field 'lottieRun'", LottieAnimationView.class);
    target.tvQuestionTitleNew = Utils.findRequiredViewAsType(source, R.id.tv_question_title_new, "field 'tvQuestionTitleNew'", TextView.class);
    target.continuous_count = Utils.findRequiredViewAsType(source, R.id.continuous_count, "field 'continuous_count'", TextView.class);
    target.recyclerQuestionNew = Utils.findRequiredViewAsType(source, R.id.recycler_question_new, "field 'recyclerQuestionNew'", RecyclerView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    target.daily_red_layout = Utils.findRequiredViewAsType(source, R.id.daily_red_layout, "field 'daily_red_layout'", ViewGroup.class);
    target.user_avatar_layout = Utils.findRequiredViewAsType(source, R.id.user_avatar_layout, "field 'user_avatar_layout'", ViewGroup.class);
    target.coinImg = Utils.findRequiredViewAsType(source, R.id.coin_img, "field 'coinImg'", ImageView.class);
    // coinTvEt is the view whose screen position CoinPositionListener reads after layout.
    target.coinTvEt = Utils.findRequiredViewAsType(source, R.id.coin_tv_et, "field 'coinTvEt'", TextView.class);
    target.coinView = Utils.findRequiredViewAsType(source, R.id.coin_view, "field 'coinView'", RelativeLayout.class);
    target.relClean = Utils.findRequiredViewAsType(source, R.id.rel_clean, "field 'relClean'", RelativeLayout.class);
    // findRequiredView skips the type check and returns a plain View, so title_left only has to
    // exist in the layout, as any view class.
    target.title_left = Utils.findRequiredView(source, R.id.title_left, "field 'title_left'");
    // CoinPositionListener casts this view's layout params to RelativeLayout.LayoutParams. In the
    // layout it must sit directly inside a RelativeLayout, or that cast fails at runtime.
    target.toGetMoney = Utils.findRequiredViewAsType(source, R.id.to_get_money, "field 'toGetMoney'", TextView.class);
    target.redPointRed = Utils.findRequiredViewAsType(source, R.id.red_point_red, "field 'redPointRed'", ImageView.class);
    // StrokeTextView is a project widget. If the layout declares another class for count_tv, this
    // typed lookup throws.
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", StrokeTextView.class);
    target.redViewContent = Utils.findRequiredViewAsType(source, R.id.red_view_content, "field 'redViewContent'", RelativeLayout.class);
    target.countHow = Utils.findRequiredViewAsType(source, R.id.count_how, "field 'countHow'", StrokeTextView.class);
    target.howViewContent = Utils.findRequiredViewAsType(source, R.id.how_view_content, "field 'howViewContent'", RelativeLayout.class);
    target.layoutNetEmpty = Utils.findRequiredViewAsType(source, R.id.layout_net_empty, "field 'layoutNetEmpty'", LinearLayout.class);
    target.lottieCoin = Utils.findRequiredViewAsType(source, R.id.lottie_coin, "field 'lottieCoin'", LottieAnimationView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.layoutAnswerHead = Utils.findRequiredViewAsType(source, R.id.layout_answer_head, "field 'layoutAnswerHead'", ViewGroup.class);
    target.float_red_package = Utils.findRequiredViewAsType(source, R.id.float_red_package, "field 'float_red_package'", ImageView.class);
    target.floatGroup = Utils.findRequiredViewAsType(source, R.id.floatGroup, "field 'floatGroup'", FloatGroup.class);
    target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrageView, "field 'barrageView'", BarrageView.class);
    target.continuous_layout = Utils.findRequiredViewAsType(source, R.id.continuous_layout, "field 'continuous_layout'", ViewGroup.class);
    target.qianyuan_view_content = Utils.findRequiredViewAsType(source, R.id.qianyuan_view_content, "field 'qianyuan_view_content'", ViewGroup.class);
    target.qianyuan_view_image = Utils.findRequiredViewAsType(source, R.id.qianyuan_view_image, "field 'qianyuan_view_image'", ImageView.class);
    // Like title_left, this untyped lookup accepts any view class for its id. The same holds for
    // sb_tixian, layout_guess_answer_1, limit_time_content, withdraw_progress_btn and mIvFinger.
    target.qianyuan_view_text = Utils.findRequiredView(source, R.id.qianyuan_view_text, "field 'qianyuan_view_text'");
    target.time_red_packet_content = Utils.findRequiredViewAsType(source, R.id.time_red_packet_content, "field 'time_red_packet_content'", ViewGroup.class);
    target.withdraw_cg_layout = Utils.findRequiredViewAsType(source, R.id.withdraw_cg_layout, "field 'withdraw_cg_layout'", ViewGroup.class);
    target.time_red_packet_image = Utils.findRequiredViewAsType(source, R.id.time_red_packet_image, "field 'time_red_packet_image'", ImageView.class);
    target.time_red_packet_text = Utils.findRequiredViewAsType(source, R.id.time_red_packet_text, "field 'time_red_packet_text'", RoundTextView.class);
    target.danmu_switch = Utils.findRequiredViewAsType(source, R.id.danmu_switch, "field 'danmu_switch'", ImageView.class);
    target.layout_guide_red_1 = Utils.findRequiredViewAsType(source, R.id.layout_guide_red_1, "field 'layout_guide_red_1'", ViewGroup.class);
    target.tv_guess_tips_1 = Utils.findRequiredViewAsType(source, R.id.tv_guess_tips_1, "field 'tv_guess_tips_1'", TextView.class);
    target.progress_bar_cg_1 = Utils.findRequiredViewAsType(source, R.id.progress_bar_cg_1, "field 'progress_bar_cg_1'", ProgressBar.class);
    target.red_cg_icon_1 = Utils.findRequiredViewAsType(source, R.id.red_cg_icon_1, "field 'red_cg_icon_1'", ImageView.class);
    target.iv_tixian_icon_1 = Utils.findRequiredViewAsType(source, R.id.iv_tixian_icon_1, "field 'iv_tixian_icon_1'", ImageView.class);
    target.sb_tixian = Utils.findRequiredView(source, R.id.sb_tixian, "field 'sb_tixian'");
    target.layout_guess_answer_1 = Utils.findRequiredView(source, R.id.layout_guess_answer_1, "field 'layout_guess_answer_1'");
    target.limit_time_content = Utils.findRequiredView(source, R.id.limit_time_content, "field 'limit_time_content'");
    target.layout_withdraw_layout = Utils.findRequiredViewAsType(source, R.id.layout_withdraw_layout, "field 'layout_withdraw_layout'", ViewGroup.class);
    target.withdraw_money = Utils.findRequiredViewAsType(source, R.id.withdraw_money, "field 'withdraw_money'", TextView.class);
    target.tv_withdraw_progress_text = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_progress_text, "field 'tv_withdraw_progress_text'", TextView.class);
    target.withdraw_progress_btn = Utils.findRequiredView(source, R.id.withdraw_progress_btn, "field 'withdraw_progress_btn'");
    // The field name mIvFinger does not follow its id iv_relate_finger. The quoted string in each
    // call names the field, not the id, and it is the text that appears in the exception message.
    target.mIvFinger = Utils.findRequiredView(source, R.id.iv_relate_finger, "field 'mIvFinger'");
    target.progress_bar_withdraw = Utils.findRequiredViewAsType(source, R.id.progress_bar_withdraw, "field 'progress_bar_withdraw'", ProgressBar.class);
    target.withdraw_progress_text = Utils.findRequiredViewAsType(source, R.id.withdraw_progress_text, "field 'withdraw_progress_text'", StrokeTextView.class);
    target.game_over = Utils.findRequiredViewAsType(source, R.id.game_over, "field 'game_over'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessSongFragment target = this.target;
    // A second unbind throws rather than doing nothing, which exposes mismatched bind and unbind
    // calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before it clears the fields, so even if this object is
    // kept it holds no path to the fragment.
    this.target = null;

    // After these assignments, fragment code that touches a bound field gets null. Callbacks that
    // can fire after unbind, such as a pending layout listener or a network result, must not
    // dereference them.
    target.tvMusicLevel = null;
    target.tvTotalMusic = null;
    target.count_tv_num = null;
    target.lottieRun = null;
    target.tvQuestionTitleNew = null;
    target.continuous_count = null;
    target.recyclerQuestionNew = null;
    target.layoutContent = null;
    target.daily_red_layout = null;
    target.user_avatar_layout = null;
    target.coinImg = null;
    target.coinTvEt = null;
    target.coinView = null;
    target.relClean = null;
    target.title_left = null;
    target.toGetMoney = null;
    target.redPointRed = null;
    target.countTv = null;
    target.redViewContent = null;
    target.countHow = null;
    target.howViewContent = null;
    target.layoutNetEmpty = null;
    target.lottieCoin = null;
    target.layoutContainer = null;
    target.titleView = null;
    target.layoutAnswerHead = null;
    target.float_red_package = null;
    target.floatGroup = null;
    target.barrageView = null;
    target.continuous_layout = null;
    target.qianyuan_view_content = null;
    target.qianyuan_view_image = null;
    target.qianyuan_view_text = null;
    target.time_red_packet_content = null;
    target.withdraw_cg_layout = null;
    target.time_red_packet_image = null;
    target.time_red_packet_text = null;
    target.danmu_switch = null;
    target.layout_guide_red_1 = null;
    target.tv_guess_tips_1 = null;
    target.progress_bar_cg_1 = null;
    target.red_cg_icon_1 = null;
    target.iv_tixian_icon_1 = null;
    target.sb_tixian = null;
    target.layout_guess_answer_1 = null;
    target.limit_time_content = null;
    target.layout_withdraw_layout = null;
    target.withdraw_money = null;
    target.tv_withdraw_progress_text = null;
    target.withdraw_progress_btn = null;
    target.mIvFinger = null;
    target.progress_bar_withdraw = null;
    target.withdraw_progress_text = null;
    target.game_over = null;
  }
}
