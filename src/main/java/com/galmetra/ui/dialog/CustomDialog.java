/*
 * Builds and wires the app's modal popups: reward, answer-result, red-packet, sign-in, lottery,
 * privacy, withdraw and loading dialogs. Each one is an Android Dialog inflated from a layout and
 * filled from server response beans. Most instance builders follow one flow. setupLayout creates a
 * new Dialog in the dialog field, then the builder sizes the window, binds texts and click
 * handlers, may embed a feed ad through AdUnionHelper, may start an Rx countdown stored in
 * timerDisposable, and returns the Dialog; most return it unshown for the caller to show.
 * dismissDialog closes whatever the dialog field holds at that moment, so a separate CustomDialog
 * per popup, as create() provides, keeps the handles apart. The static helpers build and show
 * their own dialogs without touching instance state.
 */
package com.galmetra.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundRelativeLayout;
import com.orhanobut.logger.Logger;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.bingo.R;
import com.galmetra.ActivityManager;
import com.galmetra.App;
import com.galmetra.UMUtils;
import com.galmetra.activity.MoreActivity;
import com.galmetra.adapter.recycler.HomeDialogWithdrawAdapter;
import com.galmetra.adapter.recycler.SignAdapter;
import com.galmetra.adapter.recycler.WithdrawItemDecoration;
import com.galmetra.bean.HomeDialogConfig;
import com.galmetra.bean.LimitTimeActivity;
import com.galmetra.bean.Lottery;
import com.galmetra.bean.LotteryInfo;
import com.galmetra.bean.LotteryResponse;
import com.galmetra.bean.Sign;
import com.galmetra.bean.SignWrap;
import com.galmetra.bean.SubmitResponse;
import com.galmetra.bean.TimeRed;
import com.galmetra.bean.ad.AdPosition;
import com.galmetra.control.BusProvider;
import com.galmetra.control.Logcat;
import com.galmetra.control.util.DateUtils;
import com.galmetra.control.util.UnitUtils;
import com.galmetra.event.CheckTapEvent;
import com.galmetra.event.ControlGuessSongEvent;
import com.galmetra.event.RefreshGuessSongEvent;
import com.galmetra.event.RefreshUserInfoEvent;
import com.galmetra.helper.AdHelper;
import com.galmetra.helper.MediaPlayerHelper;
import com.galmetra.helper.RewardVideoAdManager;
import com.galmetra.helper.WeixinLoginHelper;
import com.galmetra.listener.DialogCallBackListener;
import com.galmetra.listener.LoginHelper;
import com.galmetra.listener.LoginSingleton;
import com.galmetra.network.ApiClient;
import com.galmetra.network.NetWorkConfig;
import com.galmetra.network.RxSchedulers;
import com.galmetra.network.action.Action0;
import com.galmetra.network.action.Action1;
import com.galmetra.network.model.ApiError;
import com.galmetra.preference.PreferencesUtils;
import com.galmetra.ui.WebViewFragment;
import com.galmetra.utils.AppUserInfoManager;
import com.galmetra.utils.BaseDataParse;
import com.galmetra.utils.ImageLoaderHelper;
import com.galmetra.utils.RunUtils;
import com.galmetra.utils.SP2Util;
import com.galmetra.utils.StringUtils;
import com.galmetra.utils.TextFontUtils;
import com.galmetra.utils.ToastUtils;
import com.galmetra.widget.CommonItemDecoration;
import com.galmetra.widget.LotteryView;
import com.galmetra.widget.ProgressBarAnimation;
import com.galmetra.widget.ScrollingDigitalAnimation;
import com.galmetra.widget.SwitchView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Not a Dialog subclass but a builder that owns one Dialog at a time in its dialog field. Click
 * handlers and countdowns read that field or timerDisposable when they fire, not when they are
 * bound.
 */
public class CustomDialog {

    /**
     * Used for inflation, resources and ad helpers. Many click handlers cast it to Activity for
     * login, web pages and reward-video playback, so those paths need an Activity context or they
     * fail with a ClassCastException.
     */
    public final Context context;
    /**
     * Holds the Dialog built by the most recent show method. Every setupLayout call replaces it,
     * and handlers call dismissDialog, which reads this field at click time. If a second popup is
     * built on the same instance, taps in the first one act on the newer dialog, which is why
     * showLuckPan creates a new CustomDialog for its result popup.
     */
    public Dialog dialog;

    /**
     * 广告占位的额外高度（dp）
     */
    public int placeholderOffset = 8;

    /**
     * 广告容器的高宽比
     */
    public float imageRatio = 0.6026667F;
    /**
     * Countdown subscription shared by every builder that runs the four-step close-button timer.
     * The subscriber disposes it and sets it to null when the count reaches zero, and some dismiss
     * listeners dispose it early. A later countdown on the same instance overwrites the reference.
     */
    public Disposable timerDisposable;

    /**
     * Single entry point through which every instance builder creates its Dialog with the common
     * dialog_Theme style. The result lands in the dialog field rather than being returned.
     */
    private void setupLayout(int layoutId) {
        createDialog(layoutId, R.style.dialog_Theme);
    }

    /**
     * Stores the context only; no Dialog exists until one of the show methods runs setupLayout.
     */
    public CustomDialog(Context context) {
        this.context = context;
    }

    /**
     * Factory that is equivalent to the constructor. It is used where a new instance per popup is
     * wanted, so its dialog and timerDisposable fields stay separate from the caller's.
     */
    public static CustomDialog create(Context context) {
        return new CustomDialog(context);
    }


    /**
     * Shared construction step. It inflates the layout, disables outside-touch cancel, widens the
     * window and wires an optional close icon. Builders then override these defaults as needed,
     * for example cancelability, window height, gravity or width.
     */
    private void createDialog(int layoutId, int theme) {
        // With no context the dialog field keeps its previous value, which is null on a new
        // instance. That is why every builder re-checks dialog and context before touching views
        // and returns null otherwise.
        if (context == null) {
            return;
        }
        dialog = new Dialog(context, theme);
        dialog.setContentView(layoutId);
        dialog.setCanceledOnTouchOutside(false);
        // Mutates the live attributes object in place, so the full-width default applies without a
        // setAttributes call. showLoadingWithText later narrows it to WRAP_CONTENT, and the home
        // dialogs set a fixed pixel width.
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;

        // The close icon comes from the ad module's R class, and not every layout contains it.
        // When it is present it gets a plain dismiss here, and several builders replace this
        // listener later to add their own callback.
        View dialogClose = dialog.findViewById(com.daldania.ad.R.id.iv_close);
        if (dialogClose != null) {

            dialogClose.setOnClickListener(v -> {
                dismissDialog();
            });
        }
    }


    /**
     * 显示进度条
     *
     * @return
     */
    public Dialog showLoading() {
        // Passing an empty text leaves the prompt TextView hidden, because showLoadingWithText
        // only fills and reveals it for non-empty text. Passing true makes the spinner cancelable
        // with the back key.
        return showLoadingWithText("", true);
    }


    /**
     * 新人提现引导
     *
     * @param submitResponse 广告位
     * @return
     */
    public Dialog showFirstAnswerReward(SubmitResponse submitResponse, Action0 action) {

        // New-user withdraw prompt. It reuses the answer-reward layout, replaces its texts with
        // fixed strings, and shows the feed ad below it when ad mode is on. The dialog is returned
        // unshown.
        setupLayout(R.layout.dialog_first_answer_1);
        // Both checks guard against setupLayout having returned early for a null context, in which
        // case dialog stays null and the method returns null.
        if (dialog != null && context != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    // A full-height, top-anchored window lets the layout place the reward card and
                    // the ad placeholder itself instead of the system centring a wrap-content
                    // window.
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.TOP;
                }
            }
            TextView rewardScore = dialog.findViewById(R.id.reward_score);
            TextView rewardDes = dialog.findViewById(R.id.reward_des);
            TextView dialogOk = dialog.findViewById(R.id.dialog_ok);
            View rightBg = dialog.findViewById(R.id.iv_right_bg);
            View answerRightLl = dialog.findViewById(R.id.answer_right_ll);

            TextView continueCorrectCount = this.dialog.findViewById(R.id.continue_correct_count_text);
            continueCorrectCount.setText("恭喜您");

            // rotate_anim is loaded once and given a linear interpolator so the glow behind the
            // card spins at constant speed with no ease-in or ease-out at each cycle boundary.
            Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            rightBg.startAnimation(operatingAnim);

            rewardScore.setText("恭喜获得新手提现机会");

            rewardScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            // The description is hidden here, yet it is still colour-formatted with the user's
            // money on the next lines, so making it visible again would show that formatted text.
            rewardDes.setVisibility(View.GONE);
            dialogOk.setText("立即提现");

            TextFontUtils.setFirstColor(rewardDes, App.getColorValue(R.color.color_FAA645), App.getCurrentUser().money);
            // Tapping the card closes this dialog before running the caller's action. Then, when
            // AppUserInfoManager reports isFlagged, the login dialog opens first and the wallet
            // page only opens on successful login; otherwise the wallet page opens directly.
            answerRightLl.setOnClickListener(v -> {
                dismissDialog();
                if (action != null) action.call();
                if (AppUserInfoManager.getInstance().isFlagged()) {

                    LoginHelper.showLogin((Activity) context, isLogin -> {
                        if (isLogin) {

                            MoreActivity.openWebViewPage(context, "", NetWorkConfig.walletUrl);
                        }
                    });
                } else {

                    MoreActivity.openWebViewPage(context, "", NetWorkConfig.walletUrl);
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            // Feed ad size comes from the screen width times imageRatio. For example, 1080 px wide
            // gives 1080 * 0.6026667 = 650.88, truncated to 650 px. The outer placeholder then
            // gets 650 px plus placeholderOffset (8 dp) so the ad has room beneath the card.
            int adWidth = App.screenWidth;
            int adHeight = (int) (adWidth * imageRatio);
            dialog.findViewById(R.id.ad_placeholder_1).getLayoutParams().height = adHeight + UnitUtils.dp2px(context, placeholderOffset);

            boolean isNoAdMode = AppUserInfoManager.getInstance().isNoAdMode();
            final ViewGroup adContainer = dialog.findViewById(R.id.ad_placeholder);
            // In no-ad mode the container is made INVISIBLE rather than GONE, so the reserved
            // placeholder height still holds the layout in place.
            if (!isNoAdMode) {

                // The 2 with a container selects the embedded variant of AdUnionHelper; the
                // interstitial calls elsewhere pass 3 with no container. Both callbacks are empty,
                // so ad events do not affect this dialog.
                final AdUnionHelper helper = new AdUnionHelper(context, submitResponse, adContainer, 2,
                        (adExtend -> {

                        }), () -> {

                });
                adContainer.getLayoutParams().height = adHeight;
                // The container height is set before setSize and show so the ad view is laid out
                // into a box already matching the requested size.
                helper.setSize(adWidth, adHeight);
                helper.show();
            } else {
                adContainer.setVisibility(View.INVISIBLE);
            }
            return dialog;
        }
        return null;

    }

    /**
     * 首次提现引导
     *
     * @param submitResponse 广告位
     * @return
     */
    public Dialog showFirstWithdrawHint(SubmitResponse submitResponse, final Action0 action) {
        // First-withdraw hint. It shows the WeChat login section and protocol text only when
        // AppUserInfoManager reports isFlagged, and the tap path either logs in first or goes
        // straight to the wallet page. The dialog is returned unshown.
        setupLayout(R.layout.dialog_first_withdraw_hint);
        if (dialog != null && context != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.TOP;
                }
            }
            View wechatLayout = dialog.findViewById(R.id.wechat_layout);
            TextView tvUserRules = dialog.findViewById(R.id.tv_user_rules);
            View rightBg = dialog.findViewById(R.id.iv_right_bg);
            View answerRightLl = dialog.findViewById(R.id.answer_right_ll);

            // The same isFlagged check drives both the login panel and the protocol text, so an
            // unflagged user sees neither the WeChat prompt nor the agreement links.
            wechatLayout.setVisibility(AppUserInfoManager.getInstance().isFlagged() ? View.VISIBLE : View.GONE);
            tvUserRules.setVisibility(AppUserInfoManager.getInstance().isFlagged() ? View.VISIBLE : View.GONE);

            Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            rightBg.startAnimation(operatingAnim);

            // setProtocolText appends to the TextView's current text, so this relies on the
            // layout's tv_user_rules starting empty to avoid duplicated agreement text.
            setProtocolText(context, tvUserRules);
            answerRightLl.setOnClickListener(v -> {
                dismissDialog();
                if (action != null) action.call();
                // The tracking event is sent on every tap, whether or not login is needed.
                UMUtils.trackEvent("wechatlogin");
                if (AppUserInfoManager.getInstance().isFlagged()) {

                    WeixinLoginHelper weixinLoginHelper = new WeixinLoginHelper(((Activity) context));
                    // The login listener is registered on LoginSingleton before startLogin, so the
                    // success callback is already in place when the login result arrives. Only
                    // success opens the wallet page; start, fail and cancel are ignored.
                    LoginSingleton.getInstance().setListener(new LoginHelper.onLoginCloudListener() {

                        @Override
                        public void onLoginStart() {
                        }

                        @Override
                        public void onLoginSuccess() {
                            MoreActivity.openWebViewPage(context, "", NetWorkConfig.walletUrl);
                        }

                        @Override
                        public void onLoginFail() {
                        }

                        @Override
                        public void onLoginCancel() {
                        }
                    });
                    weixinLoginHelper.startLogin();
                } else {

                    MoreActivity.openWebViewPage(context, "", NetWorkConfig.walletUrl);
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            int adWidth = App.screenWidth;
            int adHeight = (int) (adWidth * imageRatio);
            dialog.findViewById(R.id.ad_placeholder_1).getLayoutParams().height = adHeight + UnitUtils.dp2px(context, placeholderOffset);
            boolean isNoAdMode = AppUserInfoManager.getInstance().isNoAdMode();
            final ViewGroup adContainer = dialog.findViewById(R.id.ad_placeholder);
            if (!isNoAdMode) {

                final AdUnionHelper helper = new AdUnionHelper(context, submitResponse, adContainer, 2,
                        (adExtend -> {

                        }), () -> {

                });
                adContainer.getLayoutParams().height = adHeight;
                helper.setSize(adWidth, adHeight);
                helper.show();
            } else {
                adContainer.setVisibility(View.INVISIBLE);
            }
            return dialog;
        }
        return null;
    }

    /**
     * 幸运红包弹窗
     *
     * @param lotteryResponse lotteryResponse
     * @return
     */
    public Dialog showLuckReward(LotteryResponse lotteryResponse) {
        // Result card for a lottery prize. score_type "1" shows a coin header; any other value,
        // including null, shows the money header. Below the prize it shows how many levels remain
        // until the next withdraw chance. The dialog is returned unshown.
        setupLayout(R.layout.dialog_luck_reward);
        if (dialog != null && context != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.TOP;
                }
            }
            final ImageView ivTitle = dialog.findViewById(R.id.reward_title_image_2);

            TextView rewardScore = dialog.findViewById(R.id.reward_score);
            TextView rewardDes = dialog.findViewById(R.id.reward_des);
            TextView dialogOk = dialog.findViewById(R.id.dialog_ok);

            // Constant-first equals keeps a null score_type from throwing and routes it to the
            // cash branch. The two headers use different image heights, 88 dp for coins and 113 dp
            // for cash.
            if ("1".equals(lotteryResponse.score_type)) {
                ivTitle.setImageResource(R.drawable.dialog_coin_header);
                ivTitle.getLayoutParams().height = UnitUtils.dp2px(context, 88);
                rewardScore.setText("获得金币奖励" + lotteryResponse.score);
                TextFontUtils.setFirstColor(rewardScore, App.getColorValue(R.color.color_FAA645), lotteryResponse.score);

            } else {
                ivTitle.getLayoutParams().height = UnitUtils.dp2px(context, 113);
                ivTitle.setImageResource(R.drawable.dialog_money_header);
                rewardScore.setText("获得现金奖励" + lotteryResponse.score + "元");
                // setFirstColor is given the same score plus 元 that was appended to the text, so
                // the highlighted run matches the visible amount exactly.
                TextFontUtils.setFirstColor(rewardScore, App.getColorValue(R.color.color_FAA645), lotteryResponse.score + "元");

            }
            rewardDes.setText("距离下次提现机会 \n 还剩" + lotteryResponse.next_level + "关");
            TextFontUtils.setFirstColor(rewardDes, App.getColorValue(R.color.color_FAA645), lotteryResponse.next_level + "关");
            // Besides closing, this posts a CheckTapEvent with "home" on the bus so listeners
            // elsewhere can react after the prize is acknowledged.
            dialogOk.setOnClickListener(v -> {

                dismissDialog();
                BusProvider.post(new CheckTapEvent("home"));
            });
            return dialog;
        }
        return null;
    }

    /**
     * 红包金币弹窗
     *
     * @param submitResponse submitResponse
     * @param action         //点击事件
     * @return
     */
    public Dialog showRedPacketResult(SubmitResponse submitResponse, Action0 action) {
        // Red-packet reward result. It can show an animated withdraw-progress bar, fills reward
        // texts from the response, embeds a feed ad, may open an interstitial shortly after, and
        // hides the close icon during a short countdown. It is returned unshown.
        setupLayout(R.layout.dialog_show_result_redpacket);
        if (dialog != null && context != null) {
            // The background keeps a 267:331 design aspect scaled to the screen. For example, 1080
            // px wide gives 1080 * 267 / 375 = 768 (integer division) for the width, and 331 * 768
            // / 267 = 952 for the height.
            int imageWidth = App.screenWidth * 267 / 375;

            final FrameLayout redPacketBg = dialog.findViewById(R.id.red_packet_bg);

            final ViewGroup withdrawLayout = dialog.findViewById(R.id.progress_bar_withdraw_layout);
            redPacketBg.getLayoutParams().width = imageWidth;
            redPacketBg.getLayoutParams().height = 331 * imageWidth / 267;
            final TextView rewardMoney = dialog.findViewById(R.id.reward_money);
            final TextView tvRewardDes = dialog.findViewById(R.id.tv_reward_desc);

            final ProgressBar mProgressBar = dialog.findViewById(R.id.progress_bar_withdraw);
            final View withdrawProgressBtn = dialog.findViewById(R.id.withdraw_progress_btn);
            final ScrollingDigitalAnimation mProgressAnimation = dialog.findViewById(R.id.withdraw_progress_text);

            final SubmitResponse.AdRewardInfoBean adInfo = submitResponse.ad_info;
            // The progress section shows only when ad_info exists and show_type is not 1.
            // Otherwise the section is removed and the reward title replaces the description.
            if (adInfo != null && adInfo.show_type != 1) {

                withdrawLayout.setVisibility(View.VISIBLE);
                float btnCashSum = 0f;
                float btnCash = 0;
                float oldWithDraw = 0;

                if (adInfo != null) {
                    btnCash = adInfo.add_cash_rate;
                    btnCashSum = adInfo.total_cash_rate;
                }
                oldWithDraw = btnCashSum - btnCash;
                float progress = 0;
                // The bar starts five units below the total rate. For example, total_cash_rate 7.5
                // with add_cash_rate 1.2 gives progress 2.5 (the bar is set to 2 after the int
                // cast) and a starting label of 6.3. A total of 5 or less leaves the bar at 0.
                if (btnCashSum > 5) {
                    progress = btnCashSum - 5;
                }
                mProgressBar.setProgress((int) progress);
                mProgressAnimation.setText(String.valueOf(StringUtils.roundTwoDecimals(oldWithDraw)));
                final float finalProgress = progress;
                final float finalBtnCashSum = btnCashSum;
                final float finalBtnCash = btnCash;
                // The 700 ms delay lets the dialog appear with the old value first. Then the bar
                // animation receives the rounded-down progress and the total, and the label
                // scrolls from the previous rate to the new total with a percent suffix over one
                // second.
                mProgressBar.postDelayed(() -> {

                    // 设置最新进度条动画
                    ProgressBarAnimation anim = new ProgressBarAnimation(mProgressBar, finalProgress, finalBtnCashSum);
                    anim.setDuration(1000);
                    mProgressBar.startAnimation(anim);

                    // 设置提现金额增加动画
                    mProgressAnimation.setPostfixString("%");
                    mProgressAnimation.setDuration(1000);
                    mProgressAnimation.animateBetween(String.valueOf(StringUtils.roundTwoDecimals(finalBtnCashSum - finalBtnCash)), String.valueOf(StringUtils.roundTwoDecimals(finalBtnCashSum)));
                }, 700);

                tvRewardDes.setText(StringUtils.toSpannedOrEmpty(submitResponse.getRewardDesc1()));
            } else {
                withdrawLayout.setVisibility(View.GONE);
                tvRewardDes.setText(StringUtils.toSpannedOrEmpty(submitResponse.getRewardTitle()));
            }

            // The withdraw button is wired even when the progress section is GONE. It follows the
            // same login-then-wallet rule as the other withdraw entries.
            withdrawProgressBtn.setOnClickListener(v -> {
                if (AppUserInfoManager.getInstance().isFlagged()) {

                    LoginHelper.showLogin((Activity) context, isLogin -> {
                        if (isLogin) {

                            MoreActivity.openWebViewPage(context, "", NetWorkConfig.walletUrl);
                        }
                    });
                } else {

                    MoreActivity.openWebViewPage(context, "", NetWorkConfig.walletUrl);
                }
            });
            rewardMoney.setText(StringUtils.toSpannedOrEmpty(submitResponse.getRewardDesc()));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The close icon must exist in this layout and action must be non-null, since both are
            // used without checks. This listener replaces the plain dismiss bound in createDialog.
            View dialogClose = dialog.findViewById(com.daldania.ad.R.id.iv_close);
            dialogClose.setOnClickListener(v -> {
                dismissDialog();
                action.call();
            });
            dialog.findViewById(R.id.get_reward).setOnClickListener(v -> {
                dismissDialog();
                action.call();
            });

            int adWidth = App.screenWidth;
            int adHeight = (int) (adWidth * imageRatio);
            dialog.findViewById(R.id.ad_placeholder_1).getLayoutParams().height = adHeight + UnitUtils.dp2px(context, placeholderOffset);

            boolean isNoAdMode = AppUserInfoManager.getInstance().isNoAdMode();
            final ViewGroup adContainer = dialog.findViewById(R.id.ad_placeholder);
            if (!isNoAdMode) {

                // This feed ad is built from a freshly constructed SubmitResponse rather than the
                // response passed in, so any ad position carried by that response is not used for
                // the embedded slot.
                final AdUnionHelper helper = new AdUnionHelper(context, new SubmitResponse(), adContainer, 2, (adExtend -> {

                }), () -> {

                });
                adContainer.getLayoutParams().height = adHeight;
                helper.setSize(adWidth, adHeight);
                helper.show();
            } else {
                adContainer.setVisibility(View.INVISIBLE);
            }

            // 延迟加载插屏广告
            RunUtils.runDelayed(500, TimeUnit.MICROSECONDS, () -> {

                // isNoAdMode was captured when the dialog was built, so a change in ad mode before
                // the delayed task runs is not seen. The interstitial uses a null container and
                // only opens when the response supplies a position.
                if (submitResponse.getInterstitialAd() != null && !isNoAdMode) {
                    AdUnionHelper interstitialHelper = new AdUnionHelper(context, submitResponse.getInterstitialAd(), null, 3, null, () -> {

                    });
                    interstitialHelper.show();
                }
            });


            // 倒计时 4 秒后才显示关闭按钮
            AtomicInteger atomicInteger = new AtomicInteger(4);
            // Trace of the four-step countdown: interval emits its first tick immediately, taking
            // the count from 4 to 3 and hiding the close icon. The ticks at about one and two
            // seconds give 2 and 1. The tick at about three seconds reaches 0, disposes the
            // subscription and shows the icon again.
            timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .compose(RxSchedulers.mainThreadTransformer())
                    .subscribe(ignore -> {
                        atomicInteger.getAndDecrement();
                        if (atomicInteger.get() <= 0) {

                            if (timerDisposable != null) {

                                // Disposing inside the subscriber stops further ticks. Setting the
                                // field to null lets the dismiss listeners in other builders skip
                                // an already-finished timer.
                                timerDisposable.dispose();
                                timerDisposable = null;
                            }
                            dialogClose.setClickable(true);
                            dialogClose.setVisibility(View.VISIBLE);
                        } else {

                            dialogClose.setVisibility(View.INVISIBLE);
                            dialogClose.setClickable(false);
                        }
                    }, throwable -> {

                        Logcat.e(throwable, "");
                    });
            return dialog;
        }
        return null;
    }


    /**
     * 弹出金币兑换对话框
     *
     * @param context
     * @return
     */

    @SuppressLint("StringFormatMatches")
    public static Dialog showBalanceGoCash(Context context) {
        // Static, so it uses its own Dialog and leaves any CustomDialog instance alone. It is
        // cancelable both by back and by an outside tap, and it shows itself before returning.
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setContentView(R.layout.balance_go_cash_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        final TextView right = dialog.findViewById(com.daldania.ad.R.id.right);
        final TextView content = dialog.findViewById(com.daldania.ad.R.id.content);
        final TextView content2 = dialog.findViewById(R.id.content_2);
        // The exchangeable amount drops the remainder below 1000. For example, a score of 12345
        // gives 12345 - 345 = 12000 coins in the second line.
        long currentUserScore = BaseDataParse.parseIntOrZero(App.getCurrentUser().score);
        long needToCashScore = currentUserScore - (currentUserScore%1000);
        int score = BaseDataParse.parseIntOrZero(App.getCurrentUser().score);
        // Going through a String into BigDecimal then floatValue turns score / 100000.0 into a
        // float. For example, 12345 gives 0.12345 before formatPrice formats it and the result is
        // highlighted inside the first line.
        float cashMoney = new BigDecimal(String.valueOf(score / 100000.0)).floatValue();
        String cashMoneyString = BaseDataParse.formatPrice(String.valueOf(cashMoney));
        String goCashString = String.format(content.getResources().getString(R.string.go_cash_text_1), cashMoneyString);
        content.setText(goCashString);
        TextFontUtils.setFirstColor(content, App.getColorValue(R.color.sign_reward_enable), true, cashMoneyString);
        content2.setText(String.format(content.getResources().getString(R.string.go_cash_text_2), needToCashScore));

        dialog.findViewById(com.daldania.ad.R.id.left).setOnClickListener(v -> dialog.dismiss());

        right.setOnClickListener(v -> {
            // The score is re-read when tapped rather than reused from the build-time value. Below
            // 1000 the dialog closes with a toast and no request is sent.
            if (BaseDataParse.parseIntOrZero(App.getCurrentUser().score) < 1000) {

                dialog.dismiss();
                ToastUtils.postToast("金币少的可怜，赚取更多金币再来兑换吧~");
                return;
            }
            // The exchange request closes the dialog whatever the outcome. On success it posts
            // RefreshUserInfoEvent so score displays can reload. On failure an ApiError shows its
            // own message and any other error shows a generic retry toast.
            ApiClient.Companion.createService().exchangeScore()
                    .compose(RxSchedulers.mainThreadTransformer())
                    .subscribe(responseModel -> {

                        dialog.dismiss();
                        ToastUtils.showToast("兑换成功");
                        BusProvider.post(new RefreshUserInfoEvent());
                    }, throwable -> {

                        dialog.dismiss();
                        if (throwable instanceof ApiError) {
                            ToastUtils.showToast(throwable.getMessage());
                        } else {

                            ToastUtils.showToast("兑换失败，请稍后重试");
                        }
                    });
        });
        dialog.show();
        return dialog;
    }

    /**
     * Static WeChat login prompt that shows itself. The button only starts WeixinLoginHelper and
     * does not close the dialog, so dismissal is left to back, an outside tap or other code. The
     * login result is not handled here.
     */
    public static Dialog showWeixinLogin(final Activity context) {
        final Dialog dialog = new Dialog(context, R.style.BaseDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.wx_login_dialog);
        dialog.setOnDismissListener(dialogInterface -> {
        });

        dialog.findViewById(R.id.ib_wx_login_btn).setOnClickListener(v -> {
            WeixinLoginHelper weixinLoginHelper = new WeixinLoginHelper(context);
            weixinLoginHelper.startLogin();
        });
        TextView textView = dialog.findViewById(R.id.tv_user_rules);
        setProtocolText(context, textView);
        dialog.show();

        return dialog;
    }

    /**
     * @param money
     * @param action //点击事件
     * @return
     */
    public Dialog showMoneyArrived(String money, String message, Action0 action) {
        // Money-arrived notice built on dialog_first_answer with the money header. The amount is
        // highlighted in the title and the message is rendered through toSpannedOrEmpty. It is
        // returned unshown.
        setupLayout(R.layout.dialog_first_answer);
        if (dialog != null && context != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.TOP;
                }
            }
            final ImageView ivTitle = dialog.findViewById(R.id.reward_title_image_2);
            TextView rewardScore = dialog.findViewById(R.id.reward_score);
            TextView rewardDes = dialog.findViewById(R.id.reward_des);
            TextView dialogOk = dialog.findViewById(R.id.dialog_ok);
            ivTitle.getLayoutParams().height = UnitUtils.dp2px(context, 113);
            ivTitle.setImageResource(R.drawable.dialog_money_header);
            rewardScore.setText(money + "已到账");
            TextFontUtils.setFirstColor(rewardScore, App.getColorValue(R.color.color_FAA645), money);
            rewardDes.setText(StringUtils.toSpannedOrEmpty(message));
            // The OK button and the close icon both close the dialog and then call action, which
            // is used without a null check and therefore must be supplied.
            dialogOk.setOnClickListener(v -> {
                dismissDialog();
                action.call();
            });
            View dialogClose = dialog.findViewById(com.daldania.ad.R.id.iv_close);
            dialogClose.setOnClickListener(v -> {
                dismissDialog();
                action.call();
            });
            return dialog;
        }
        return null;
    }


    /**
     * 设置隐私协议，点击跳转到用户协议
     *
     * @param context
     * @param tvRules
     */
    public static void setProtocolText(Context context, TextView tvRules) {
        // Builds the line from four resource strings: a lead-in, a clickable privacy-policy link,
        // a joining word and a clickable user-agreement link. Each link opens WebViewFragment
        // through MoreActivity with its URL passed in a Bundle under the key url.
        SpannableString agreeStr = new SpannableString(context.getResources().getString(R.string.login_protected_desc));
        SpannableString andStr = new SpannableString(context.getResources().getString(R.string.and));
        SpannableString privacyStr = new SpannableString(context.getResources().getString(R.string.info_protected_agreement_1));
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", NetWorkConfig.privacyPolicyUrl);
                MoreActivity.startFragment(context, WebViewFragment.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The parent call keeps the default link styling, and then the colour is forced to
                // #FAA645 and the underline removed, so links read as highlighted text rather than
                // underlined.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FAA645"));
                ds.setUnderlineText(false);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE over the whole string means the whole link text is tappable,
        // while text appended right before or after it does not inherit the span.
        privacyStr.setSpan(privacySpan, 0, privacyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString userRulesStr = new SpannableString(context.getResources().getString(R.string.info_protected_user_1));
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", NetWorkConfig.userAgreementUrl);
                MoreActivity.startFragment(context, WebViewFragment.class, bundle);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FAA645"));
                ds.setUnderlineText(false);
            }
        };
        userRulesStr.setSpan(userSpan, 0, userRulesStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append is used rather than setText, so calling this twice on the same TextView
        // duplicates the line. Callers pass a view whose text starts empty.
        tvRules.append(agreeStr);
        tvRules.append(privacyStr);
        tvRules.append(andStr);
        tvRules.append(userRulesStr);
        // Without LinkMovementMethod the TextView does not forward taps to ClickableSpan.onClick,
        // so the links would be inert.
        tvRules.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes the long press, so the TextView's default long-press handling
        // does not run on this line.
        tvRules.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }


    /**
     * 显示答题结果
     */
    public Dialog showSubmitResultSimple(SubmitResponse submitResponse, boolean isOk) {

        // Passes a null listener, so dismissing this variant triggers no callback. isOk becomes
        // showCancel, which picks between the action button and the close icon.
        return showSubmitResult(submitResponse, null, isOk);
    }

    /**
     * Loading spinner that, unlike most builders, shows itself before returning. note decides
     * whether back can cancel it.
     */
    public Dialog showLoadingWithText(String text, Boolean note) {
        setupLayout(R.layout.loading);
        if (dialog != null && context != null) {
            // The prompt view stays in its layout state unless text is non-empty, so an empty or
            // null text gives a spinner with no label.
            if (!TextUtils.isEmpty(text)) {
                TextView tvJiazai = dialog.findViewById(R.id.tv_prompt);
                tvJiazai.setText(text);
                tvJiazai.setVisibility(View.VISIBLE);
            }
            dialog.setCancelable(note);
            // A transparent window background plus WRAP_CONTENT in both directions overrides the
            // full-width default from createDialog, so only the compact spinner is drawn.
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.show();
            return dialog;
        }
        return null;
    }


    /**
     * 答对提示弹窗
     *
     * @param msg            内容
     * @param submitResponse 广告位
     * @param onClickListener
     * @return
     */
    public Dialog showAnswerRewardDialog(String msg, SubmitResponse submitResponse, Action0 onClickListener) {
        // Correct-answer reward card. It reuses dialog_first_answer_1 with the response's reward
        // description and title, highlights the score and next_extract, and embeds a feed ad.
        // Unlike showFirstAnswerReward it keeps the default window height and gravity. It is
        // returned unshown.
        setupLayout(R.layout.dialog_first_answer_1);
        if (dialog != null && context != null) {
            TextView rewardScore = dialog.findViewById(R.id.reward_score);
            TextView rewardDes = dialog.findViewById(R.id.reward_des);
            TextView dialogOk = dialog.findViewById(R.id.dialog_ok);
            View answerRightLl = dialog.findViewById(R.id.answer_right_ll);
            View rightBg = dialog.findViewById(R.id.iv_right_bg);

            Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            rightBg.startAnimation(operatingAnim);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            rewardScore.setText(StringUtils.toSpannedOrEmpty(submitResponse.getRewardDesc()));
            // The highlight looks for submitResponse.score inside the description text; if that
            // value does not appear there, no colour is applied.
            TextFontUtils.setFirstColor(rewardScore, App.getColorValue(R.color.color_FAA645), submitResponse.score);

            TextView continueCorrectCount = this.dialog.findViewById(R.id.continue_correct_count_text);
            continueCorrectCount.setText("恭喜您");
            rewardDes.setText(submitResponse.getRewardTitle());

            TextFontUtils.setFirstColor(rewardDes, App.getColorValue(R.color.color_FAA645), submitResponse.next_extract);
            // onClickListener is called without a null check after the dialog closes, so callers
            // must provide one.
            answerRightLl.setOnClickListener(v -> {
                dismissDialog();
                onClickListener.call();
            });

            int adWidth = App.screenWidth;
            int adHeight = (int) (adWidth * imageRatio);
            dialog.findViewById(R.id.ad_placeholder_1).getLayoutParams().height = adHeight + UnitUtils.dp2px(context, placeholderOffset);

            boolean isNoAdMode = AppUserInfoManager.getInstance().isNoAdMode();
            final ViewGroup adContainer = dialog.findViewById(R.id.ad_placeholder);
            if (!isNoAdMode) {

                final AdUnionHelper helper = new AdUnionHelper(context, submitResponse, adContainer, 2,
                        (adExtend -> {

                        }), () -> {

                });
                adContainer.getLayoutParams().height =  adHeight;
                helper.setSize(adWidth, adHeight);
                helper.show();
            } else {
                adContainer.setVisibility(View.INVISIBLE);
            }
            return dialog;
        }
        return null;
    }


    /**
     * 每日签到弹窗
     *
     * @param context
     * @param submitResponse 签到数据
     * @return
     */

    public Dialog showDailySign(Activity context, SignWrap submitResponse) {
        // The context parameter shadows the field. The adapter and grid use the parameter, while
        // the guard and the reward-video cast use this.context. The sign-in dialog shows itself
        // before returning.
        setupLayout(R.layout.dialog_show_sign);
        if (dialog != null && this.context != null) {
            RecyclerView dailySignRegion = dialog.findViewById(R.id.daily_sign_recycle);

            View closeBtn = dialog.findViewById(R.id.tv_close);
            View getRewardBtn = dialog.findViewById(R.id.get_reward);
            View rewardVideoImg = dialog.findViewById(R.id.reward_video_img);
            TextView withdrawBtn = dialog.findViewById(R.id.withdraw_btn);
            RoundRelativeLayout signBg = dialog.findViewById(R.id.daily_sign_bg);
            TextView day7Text = dialog.findViewById(R.id.day_7_text);
            TextView day1Text = dialog.findViewById(R.id.day_text_1);
            TextView day2Text = dialog.findViewById(R.id.day_text_2);
            // 第七天状态为 2 时显示遮罩
            ViewGroup shadeGroup = dialog.findViewById(R.id.dialog_signed_shade);
            // 分成两部分
            List<Sign> signList = submitResponse.list;
            // Only a seven-item list is split. The seventh day is removed from the list to style
            // the separate large tile, and the remaining six fill the grid. With any other size
            // nothing is removed, the tile colours and shade keep their layout defaults, and all
            // items go to the grid.
            if (signList.size() == 7) {
                // remove works on the same list object as signList and as the caller's SignWrap,
                // so the caller's data loses its seventh entry too. Building this dialog twice
                // from one SignWrap would remove a second item.
                Sign removeDay7 = submitResponse.list.remove(6);
                if ("2".equals(removeDay7.status)) {
                    shadeGroup.setVisibility(View.VISIBLE);
                } else {
                    shadeGroup.setVisibility(View.INVISIBLE);
                }
                // Status "1" gives the tile the highlighted orange background with white text. Any
                // other status uses the pale background with orange and red text. Only status "2"
                // additionally shows the signed shade.
                if ("1".equals(removeDay7.status)) {
                    signBg.getDelegate().setBackgroundColor(App.getColorValue(R.color.color_FAA645));
                    day7Text.setTextColor(App.getColorValue(com.daldania.ad.R.color.white));
                    day1Text.setTextColor(App.getColorValue(com.daldania.ad.R.color.white));
                    day2Text.setTextColor(App.getColorValue(com.daldania.ad.R.color.white));
                } else {
                    day7Text.setTextColor(App.getColorValue(R.color.color_FF8200));
                    day1Text.setTextColor(App.getColorValue(R.color.color_FF8200));
                    day2Text.setTextColor(App.getColorValue(R.color.color_FA3636));
                    signBg.getDelegate().setBackgroundColor(App.getColorValue(R.color.color_FFF8E6));
                }
            }

            SignAdapter adapter = new SignAdapter(context, signList);
            // A three-column grid lays the six remaining days out in two rows. The item decoration
            // is given the same span count of 3 so its spacing lines up with the columns.
            LinearLayoutManager manager = new GridLayoutManager(context, 3);
            manager.setOrientation(RecyclerView.VERTICAL);
            dailySignRegion.addItemDecoration(new WithdrawItemDecoration(3,
                    context.getResources().getDimensionPixelSize(R.dimen.lottery_guess_small_item), true));
            dailySignRegion.setLayoutManager(manager);
            dailySignRegion.setAdapter(adapter);

            closeBtn.setOnClickListener(v -> {
                dismissDialog();
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Status "1" is the only state treated as claimable. It sets the button text and shows
            // the video icon, and in any other status a tap just shows an already-signed toast.
            withdrawBtn.setText("1".equals(submitResponse.status) ? "立即领取" : "已领取");
            rewardVideoImg.setVisibility("1".equals(submitResponse.status) ? View.VISIBLE : View.GONE);
            getRewardBtn.setOnClickListener(v -> {

                if ("1".equals(submitResponse.status)) {
                    // The claim first asks the server for reward-video details under the day_sign
                    // task. The dialog closes only after a successful response, so a failed
                    // request leaves it open with an error toast.
                    ApiClient.Companion.createService().submitVideoAdReward("day_sign", "", "")
                            .compose(RxSchedulers.mainThreadTransformer())
                            .subscribe(responseModel -> {

                                // When the response carries no reward-video ad position, the
                                // interstitial position from AdHelper is used instead so playback
                                // still has a slot.
                                AdPosition adPosition = responseModel.items.getRewardVideoAd();
                                if (adPosition == null) {
                                    adPosition = AdHelper.getInterstitialPosition();
                                }
                                dismissDialog();
                                // A ControlGuessSongEvent with true is posted before playback so
                                // bus listeners can react before the video starts. The task id is
                                // set on the shared RewardVideoAdManager before playRewardVideo so
                                // the reward is attributed to day_sign.
                                BusProvider.post(new ControlGuessSongEvent(true));
                                // 播放激励视频
                                RewardVideoAdManager rewardAdManager = RewardVideoAdManager.getInstance();
                                rewardAdManager.setTaskId("day_sign");
                                rewardAdManager.playRewardVideo((Activity) this.context, true, false, responseModel.items.getVideoRewardInfo(), adPosition);

                            }, throwable -> {

                                if (throwable instanceof ApiError) {
                                    ToastUtils.showToast(throwable.getMessage());
                                } else {

                                    ToastUtils.showToast("请求失败，请稍后重试");
                                }
                            });
                } else {

                    ToastUtils.showToast("今日已签到");
                }
            });
            dialog.show();
            return dialog;
        }
        return null;
    }


    /**
     * 信息保护弹窗
     *
     * @param context        context
     * @param callBackAction onConfirmListener
     * @return
     */
    public Dialog showInfoProtectedDialog(Activity context, Action0 callBackAction) {

        // Consent dialog for the user agreement and privacy policy. Accepting stores the flag and
        // runs the callback. Declining replaces it with the stricter showPrivacyAgreement dialog.
        // It is returned unshown and cannot be dismissed by back or an outside tap.
        setupLayout(R.layout.dialog_open_info_protected_layout);
        if (dialog != null && this.context != null) {
            final TextView tvDesc = dialog.findViewById(R.id.dialog_description3);
            View cancel = dialog.findViewById(R.id.dialog_cancel);
            View ok = dialog.findViewById(R.id.dialog_ok);

            tvDesc.setText("您可查看完整版 《用户协议》 及 《隐私政策》");
            // setClickableSpans is called once per marker, with a handler for the 《用户协议》 span and
            // another for the 《隐私政策》 span. The fixed text above must contain both markers for the
            // links to appear.
            TextFontUtils.setClickableSpans(tvDesc, v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", NetWorkConfig.userAgreementUrl);
                        MoreActivity.startFragment(context, WebViewFragment.class, bundle);
                    },
                    App.getColorValue(R.color.color_FF6D1D), "《用户协议》");

            TextFontUtils.setClickableSpans(tvDesc, v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", NetWorkConfig.privacyPolicyUrl);
                        MoreActivity.startFragment(context, WebViewFragment.class, bundle);
                    },
                    App.getColorValue(R.color.color_FF6D1D), "《隐私政策》");
            // A transparent highlight stops the TextView from flashing a coloured background over
            // a link when it is tapped.
            tvDesc.setHighlightColor(App.getColorValue(android.R.color.transparent));

            cancel.setOnClickListener(v -> {
                dismissDialog();

                // The follow-up dialog is built by this same instance, so the dialog field then
                // points at the privacy dialog. It is only shown while the activity is not
                // finishing, to avoid showing a window for a closing activity.
                if (context != null && !context.isFinishing()) {
                    // 再次显示
                    showPrivacyAgreement(context, callBackAction).show();
                }
            });
            ok.setOnClickListener(v -> {

                dismissDialog();
                // The agree_user_agreement flag is written before the callback runs, so code
                // started by the callback already sees consent recorded.
                SP2Util.putBoolean("agree_user_agreement", true);
                if (callBackAction != null) callBackAction.call();
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }
        return null;
    }


    /**
     * 猜歌数量奖励弹窗
     *
     * @param context context
     * @param count   累计猜对歌曲数量
     * @return
     */
    public Dialog showGuessCountDialog(Activity context, int count) {

        // Milestone dialog for songs guessed. It removes locked shades according to count, offers
        // a cash request and a rules page, and shows itself.
        setupLayout(R.layout.dialog_show_qianyuan);
        if (dialog != null && this.context != null) {
            TextView withdrawBtn = dialog.findViewById(R.id.withdraw_btn);
            View getRewardBtn = dialog.findViewById(R.id.dialog_tr_rule);
            View closeBtn = dialog.findViewById(R.id.tv_close);
            TextView totalMoney = dialog.findViewById(R.id.reward_total_money);

            View qianyuan1shade = dialog.findViewById(R.id.qianyuan_1_shade);
            View qianyuan2shade = dialog.findViewById(R.id.qianyuan_2_shade);
            View qianyuan3shade = dialog.findViewById(R.id.qianyuan_3_shade);
            View qianyuan4shade = dialog.findViewById(R.id.qianyuan_4_shade);
            // The thresholds unlock from the first shade upward. For example, count 3500 passes
            // the 3000 branch, hiding shades 1 and 2 while 3 and 4 stay. Below 2000 all four
            // shades stay.
            if (count >= 5000) {
                qianyuan1shade.setVisibility(View.GONE);
                qianyuan2shade.setVisibility(View.GONE);
                qianyuan3shade.setVisibility(View.GONE);
                qianyuan4shade.setVisibility(View.GONE);
            } else if (count >= 4000) {
                qianyuan1shade.setVisibility(View.GONE);
                qianyuan2shade.setVisibility(View.GONE);
                qianyuan3shade.setVisibility(View.GONE);
            } else if (count >= 3000) {
                qianyuan1shade.setVisibility(View.GONE);
                qianyuan2shade.setVisibility(View.GONE);
            } else if (count >= 2000) {
                qianyuan1shade.setVisibility(View.GONE);
            }

            getRewardBtn.setOnClickListener(v -> {

                MoreActivity.openWebViewPage(context, "", NetWorkConfig.treRuleUrl);
            });
            closeBtn.setOnClickListener(v -> {
                dismissDialog();
            });

            // The withdraw button does not close the dialog. It sends the qyCash request and shows
            // the server's message on success or an error toast on failure, so repeated taps send
            // repeated requests.
            withdrawBtn.setOnClickListener(view -> ApiClient.Companion.createService().qyCash()
                    .compose(RxSchedulers.mainThreadTransformer())
                    .subscribe(responseModel -> {

                        ToastUtils.postToast(responseModel.message);
                    }, ToastUtils::showErrorToast));

            //  显示当前答对的歌曲数量
            totalMoney.setText("当前累计猜对歌曲数量：" + count + "首");
            // The highlight targets count followed by 首, the same suffix appended in the line
            // above, so exactly the number and unit are coloured.
            TextFontUtils.setFirstColor(totalMoney, App.getColorValue(R.color.color_FAA645), count + "首");
            dialog.show();
            return dialog;
        }
        return null;
    }


    /**
     * 看视频奖励结果弹窗
     *
     * @param submitResponse 响应包
     * @param action         点击事件
     * @return
     */

    public Dialog showGuessRewardVideoResult(SubmitResponse submitResponse, Action0 action) {
        // Result card after a reward video. It shows the coin gain, a withdraw-progress bar or a
        // text hint chosen by ad_info.show_type, a description line, a feed ad and a possible
        // delayed interstitial. It is returned unshown.
        setupLayout(R.layout.dialog_guess_reward_video_result);
        if (dialog != null && context != null) {
            TextView tvReward = dialog.findViewById(R.id.tv_reward);
            final ViewGroup adContainer = dialog.findViewById(R.id.ad_placeholder);
            final ViewGroup tvAnswerRight = dialog.findViewById(R.id.tv_answer_right);
            final TextView tvRewardDesc = dialog.findViewById(R.id.tv_reward_desc);// 提示
            // 提现
            final View withdrawProgressBtn = dialog.findViewById(R.id.withdraw_progress_btn);

            // The score is put between a leading plus sign and the coin unit without parsing, so
            // any string the server sends appears as-is.
            tvReward.setText("+" + submitResponse.score + "金币");
            final View progressLayout = dialog.findViewById(R.id.progress_bar_withdraw_layout);

            TextView tvRewardDesc1 = dialog.findViewById(R.id.tv_reward_desc_1);
            // With no ad_info neither the progress bar nor desc_1 is touched, so both keep their
            // state from the layout. show_type 1 picks the text hint, and any other value runs the
            // same five-below-total progress animation as the red-packet dialog.
            if (submitResponse.ad_info != null) {
                if (submitResponse.ad_info.show_type == 1) {// 显示提示

                    progressLayout.setVisibility(View.GONE);
                    tvRewardDesc1.setVisibility(View.VISIBLE);
                    tvRewardDesc1.setText(StringUtils.toSpannedOrEmpty(submitResponse.ad_info.desc_2));
                } else {// 显示进度条
                    progressLayout.setVisibility(View.VISIBLE);
                    tvRewardDesc1.setVisibility(View.GONE);

                    final ProgressBar mProgressBar = dialog.findViewById(R.id.progress_bar_withdraw);
                    final ScrollingDigitalAnimation mProgressAnimation = dialog.findViewById(R.id.withdraw_progress_text);
                    float btnCashSum = 0f;
                    float btnCash = 0;
                    float oldWithDraw = 0;
                    if (submitResponse.ad_info != null) {
                        btnCash = submitResponse.ad_info.add_cash_rate;
                        btnCashSum = submitResponse.ad_info.total_cash_rate;
                    }
                    oldWithDraw = btnCashSum - btnCash;
                    float progress = 0;
                    if (btnCashSum > 5) {
                        progress = btnCashSum - 5;
                    }
                    mProgressBar.setProgress((int) progress);
                    mProgressAnimation.setText(String.valueOf(StringUtils.roundTwoDecimals(oldWithDraw)));
                    final float finalProgress = progress;
                    final float finalBtnCashSum = btnCashSum;
                    final float finalBtnCash = btnCash;
                    mProgressBar.postDelayed(() -> {
                        // 设置最新进度条动画
                        ProgressBarAnimation anim = new ProgressBarAnimation(mProgressBar, finalProgress, finalBtnCashSum);
                        anim.setDuration(1000);
                        mProgressBar.startAnimation(anim);

                        // 设置提现金额增加动画
                        mProgressAnimation.setPostfixString("%");
                        mProgressAnimation.setDuration(1000);
                        mProgressAnimation.animateBetween(String.valueOf(StringUtils.roundTwoDecimals(finalBtnCashSum - finalBtnCash)), String.valueOf(StringUtils.roundTwoDecimals(finalBtnCashSum)));
                    }, 700);
                }
            }

            withdrawProgressBtn.setOnClickListener(v -> {
                if (AppUserInfoManager.getInstance().isFlagged()) {

                    LoginHelper.showLogin((Activity) context, isLogin -> {
                        if (isLogin) {

                            MoreActivity.openWebViewPage(context, "", NetWorkConfig.walletUrl);
                        }
                    });
                } else {

                    MoreActivity.openWebViewPage(context, "", NetWorkConfig.walletUrl);
                }
            });

            // 判断奖励限制 -- 展示提示文案
            if (submitResponse.ad_info != null) {
                tvRewardDesc.setVisibility(View.VISIBLE);
                tvRewardDesc.setText(StringUtils.toSpannedOrEmpty(submitResponse.ad_info.desc_1));
            } else {
                // Without ad_info the general desc field is the fallback. When it is also empty
                // the description is removed entirely instead of showing a blank line.
                if (!TextUtils.isEmpty(submitResponse.desc)) {
                    tvRewardDesc.setVisibility(View.VISIBLE);
                    tvRewardDesc.setText(StringUtils.toSpannedOrEmpty(submitResponse.desc));
                } else {
                    tvRewardDesc.setVisibility(View.GONE);
                }
            }
            // The continue button closes the dialog, and action is optional here unlike in several
            // other builders.
            tvAnswerRight.setOnClickListener(v -> {
                dismissDialog();
                if (action != null) {
                    action.call();
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);


            int adWidth = App.screenWidth;
            int adHeight = (int) (adWidth * imageRatio);
            dialog.findViewById(R.id.ad_placeholder_1).getLayoutParams().height = adHeight + UnitUtils.dp2px(context, placeholderOffset);

            boolean isNoAdMode = AppUserInfoManager.getInstance().isNoAdMode();
            if (!isNoAdMode) {

                final AdUnionHelper helper = new AdUnionHelper(context, submitResponse, adContainer, 2,
                        (adExtend -> {

                        }), () -> {

                });
                adContainer.getLayoutParams().height =  adHeight;
                helper.setSize(adWidth, adHeight);
                helper.show();
            } else {
                adContainer.setVisibility(View.INVISIBLE);
            }

            // 延迟加载插屏广告
            RunUtils.runDelayed(100, TimeUnit.MICROSECONDS, () -> {

                // Same delayed-interstitial rule as the red-packet result: it needs an
                // interstitial position in the response and ad mode as captured at build time.
                if (submitResponse.getInterstitialAd() != null && !isNoAdMode) {
                    AdUnionHelper interstitialHelper = new AdUnionHelper(context, submitResponse.getInterstitialAd(), null, 3, null, () -> {

                    });
                    interstitialHelper.show();
                }
            });
            return dialog;
        }
        return null;
    }

    /**
     * 微信分享提示弹窗
     *
     * @param dialogCallBackListener DialogCallBackListener
     */
    public void showWechatShareHint(final DialogCallBackListener dialogCallBackListener) {
        // Share hint that returns nothing and shows itself unless the owning activity is
        // finishing. Its callback fires from the dismiss listener, so it runs however the dialog
        // closes.
        setupLayout(R.layout.dialog_wehchat_share_hint);
        if (dialog != null && context != null) {

            TextView tvPrompt = dialog.findViewById(R.id.tv_prompt);
            TextView tvSure = dialog.findViewById(R.id.tv_sure);
            // Texts come from preference entries 189 and 190 and only replace the layout's
            // defaults when non-empty, so missing preferences keep the built-in wording.
            String showContent = PreferencesUtils.getString(189);
            String sure = PreferencesUtils.getString(190);
            if (!TextUtils.isEmpty(showContent)) {
                tvPrompt.setText(showContent);
            }
            if (!TextUtils.isEmpty(sure)) {
                tvSure.setText(sure);
            }

            SwitchView swNotShowNext = dialog.findViewById(R.id.not_show_next);
            // 更新开关
            swNotShowNext.setChecked(PreferencesUtils.getBooleanOrDefault(180, false)
            );

            // Each toggle is written straight back under key 180, so the choice persists even if
            // the dialog is later closed without pressing the confirm button.
            swNotShowNext.setOnCheckedChangeListener((view, isChecked) ->
                    // 保存选中效果到首选项
                    PreferencesUtils.putBoolean(180, isChecked)
            );

            tvSure.setOnClickListener(v -> dismissDialog());
            // The callback receives nulls for both arguments because this dialog has no result to
            // report beyond being closed.
            dialog.setOnDismissListener(dialog -> {

                if (dialogCallBackListener != null) {

                    dialogCallBackListener.onDialogCallback(null, null);
                }
            });
            // The dialog is fully built and assigned to the field before this check, so the
            // finishing case only skips show().
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            dialog.show();
        }
    }

    /**
     * 幸运大转盘弹窗
     *
     * @param lotteryInfo    抽奖信息
     * @param returnCallback 结果弹窗关闭后的回调
     * @return
     */
    public Dialog showLuckPan(final LotteryInfo lotteryInfo, final List<Lottery> lotteryList, Action0 returnCallback) {
        // Lottery wheel dialog. A tap on the centre button requests a draw, the view spins to the
        // returned index, and when it stops this dialog closes and a new CustomDialog shows the
        // prize. A countdown of need_time seconds closes the wheel if nobody spins. It is returned
        // unshown.
        setupLayout(R.layout.dialog_luck_pan_1);
        final LotteryView luckView = dialog.findViewById(R.id.luck_plate_view);
        final TextView time_remaining = dialog.findViewById(R.id.time_remaining);
        luckView.setOnBtnClickListener(new LotteryView.OnBtnClickListener() {
            @Override
            public void onClick() {
                // Each tap sends a goLottery request with the info's type and need_num. The
                // response is stored on the view so onRotatingStop can read it after the spin.
                ApiClient.Companion.createService().goLottery(lotteryInfo.type, lotteryInfo.need_num)
                        .compose(RxSchedulers.mainThreadTransformer())
                        .subscribe(responseModel -> {

                            try {

                                LotteryResponse lotteryResponse = responseModel.getItems();
                                luckView.setLotteryResponse(lotteryResponse);
                                // The server index is shifted before being handed to the view:
                                // rotary_index 3 becomes 3 + 36 - 1 = 38. Any exception while
                                // reading the response or setting the result is shown as an error
                                // toast instead of crashing.
                                luckView.setLotteryResult(lotteryResponse.rotary_index + 36 - 1);
                            } catch (Exception e) {
                                ToastUtils.showErrorToast(e);
                            }
                        }, ToastUtils::showErrorToast);
            }
        });
        luckView.setOnRotatingStopListener(new LotteryView.OnRotatingStopListener() {
            @Override
            public void onRotatingStop(int index) {

                // The prize dialog comes from CustomDialog.create, so its dialog field and timer
                // are separate from this wheel's. Type lottery_draw gets the withdraw dialog; any
                // other type gets the reward card. returnCallback runs when that result dialog is
                // dismissed, not when the wheel closes.
                dismissDialog();
                Dialog temp = null;
                LotteryResponse lotteryResponse = luckView.getLotteryResponse();
                if ("lottery_draw".equals(lotteryResponse.type))
                    temp = CustomDialog.create(context).showWithdraw(lotteryResponse);
                else temp = CustomDialog.create(context).showLuckReward(lotteryResponse);
                temp.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        returnCallback.call();
                    }
                });
                temp.show();
                // Posted right after the result dialog is shown, so bus listeners can refresh
                // while the result is visible.
                BusProvider.post(new RefreshGuessSongEvent(false));
            }
        });
        List<String> buttonValues_ = new ArrayList<>();
        List<Integer> buttonImages_ = new ArrayList<>();
        // The label and image lists are filled in lotteryList order, so position i in both refers
        // to the same prize. lottery_draw entries get the withdraw image and any other type the
        // coin image.
        for (int i = 0; i < lotteryList.size(); i++) {
            Lottery lottery = lotteryList.get(i);
            buttonValues_.add(lottery.msg2);
            if ("lottery_draw".equals(lottery.type)) {
                buttonImages_.add(R.drawable.lottery_withdraw_1);
            } else {
                buttonImages_.add(R.drawable.lottery_coin_1);
            }
        }
        luckView.setCardData(buttonImages_, buttonValues_);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // The wheel lives for need_time seconds. For example, need_time 90 gives 90000 ms. Each
        // one-second tick divides the remaining milliseconds by 1000, so 89500 ms formats as 89
        // seconds.
        final CountDownTimer timer = new CountDownTimer(lotteryInfo.need_time * 1000, 1000) {
            @Override
            public void onFinish() {
                // When time runs out the wheel closes and user info is refreshed, even if no spin
                // happened.
                dismissDialog();
                BusProvider.post(new RefreshUserInfoEvent());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                time_remaining.setText(String.format("剩余时间%s", DateUtils.formatDuration(millisUntilFinished / 1000)));
            }
        };
        timer.start();
        // Cancelling on dismissal stops the ticks after a spin result or a back press. Otherwise
        // onFinish could later close whatever dialog the field then points at.
        dialog.setOnDismissListener(dialog -> {
            if (timer != null) {
                timer.cancel();
            }
        });
        return dialog;
    }

    /**
     * 显示提示：不能看广告了
     *
     * @param title  标题
     * @param btnTxt 按钮文字
     * @param action 弹窗消失事件
     * @return
     */
    public Dialog showGuessSongNoAd(String title, String btnTxt, final Action0 action) {
        // Notice that no more ads can be watched. The title goes into reward_des with null shown
        // as empty. The caller's action is tied to dismissal. It is returned unshown.
        setupLayout(R.layout.dialog_guess_song_no_ad_dialog);
        if (dialog != null && context != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.TOP;
                }
            }

            // Putting action in the dismiss listener makes it run on any close, including
            // dismissDialog from the button, so the caller gets exactly one notification per
            // dismissal.
            dialog.setOnDismissListener(dialogInterface -> {
                if (action != null) {
                    action.call();
                }
            });
            TextView tvReward = dialog.findViewById(R.id.reward_des);
            tvReward.setText(StringUtils.nullToEmpty(title));

            TextView tvBtn = dialog.findViewById(R.id.dialog_ok);
            tvBtn.setOnClickListener(v -> {
                dismissDialog();
            });

            return dialog;
        }
        return null;
    }

    /**
     * 瓜分红包金币奖励结果弹框
     *
     * @param submitResponse submitResponse
     * @return
     */
    public Dialog showGuessScoreReward(SubmitResponse submitResponse) {
        // Reward card for a shared-pool payout. getScoreType() 1 means coins with the 88 dp coin
        // header; anything else means cash with the 113 dp money header. Unlike showLuckReward the
        // description line is hidden.
        setupLayout(R.layout.dialog_luck_reward);
        if (dialog != null && context != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.TOP;
                }
            }
            final ImageView ivTitle = dialog.findViewById(R.id.reward_title_image_2);

            TextView rewardScore = dialog.findViewById(R.id.reward_score);
            TextView rewardDes = dialog.findViewById(R.id.reward_des);
            TextView dialogOk = dialog.findViewById(R.id.dialog_ok);

            if (submitResponse.getScoreType() == 1) {
                ivTitle.setImageResource(R.drawable.dialog_coin_header);
                ivTitle.getLayoutParams().height = UnitUtils.dp2px(context, 88);
                rewardScore.setText("获得瓜分奖励" + submitResponse.score + "金币");
                TextFontUtils.setFirstColor(rewardScore, App.getColorValue(R.color.color_FAA645), submitResponse.score);

            } else {
                ivTitle.getLayoutParams().height = UnitUtils.dp2px(context, 113);
                ivTitle.setImageResource(R.drawable.dialog_money_header);
                rewardScore.setText("获得瓜分奖励" + submitResponse.score + "元");
                TextFontUtils.setFirstColor(rewardScore, App.getColorValue(R.color.color_FAA645), submitResponse.score + "元");
            }
            rewardDes.setVisibility(View.GONE);
            dialogOk.setOnClickListener(v -> {
                dismissDialog();
                BusProvider.post(new CheckTapEvent("home"));
            });
            return dialog;
        }
        return null;
    }

    /**
     * 首页每日一分红
     *
     * @param lotteryResponse
     * @return
     */
    public Dialog showHomeDailyDividend(HomeDialogConfig lotteryResponse) {
        // Daily dividend popup listing reward rows from the home config. The window is a fixed
        // fraction of the screen width, for example 1080 * 313 / 375 = 901 px, at full height. It
        // is returned unshown.
        setupLayout(R.layout.dialog_home_daily_dividend);
        if (dialog != null && context != null) {
            int weigth = App.screenWidth * 313 / 375;

            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.width = weigth;
                }
            }

            TextView userGolds = dialog.findViewById(R.id.user_money);
            RecyclerView reward_recyclerview = dialog.findViewById(R.id.reward_recyclerview);

            // The remaining-count text reads popup.extra through a nested chain, and running it
            // inside RunUtils.runSafely keeps that label step apart from the rest of the setup.
            RunUtils.runSafely(() -> {

                userGolds.setText("今日剩余" + lotteryResponse.popup.extra.finish_num + "/" + lotteryResponse.popup.extra.need_num);
            });


            // The adapter receives the list reference from the config directly, so the rows
            // reflect that list as given.
            HomeDialogWithdrawAdapter mAdapter = new HomeDialogWithdrawAdapter(context, lotteryResponse.popup.list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);

            reward_recyclerview.addItemDecoration(new CommonItemDecoration(0, UnitUtils.dp2px(context, 10), 0));
            reward_recyclerview.setLayoutManager(layoutManager);
            reward_recyclerview.setAdapter(mAdapter);

            // A tap on a row and a tap on the count text do the same thing: close the dialog, then
            // either start login for a flagged user or open the daily reward page. The row
            // position is not used.
            mAdapter.setOnClickListener(new HomeDialogWithdrawAdapter.OnClickListener() {
                @Override
                public void onItemClick(int position) {

                    dismissDialog();
                    if (AppUserInfoManager.getInstance().isFlagged()) {

                        LoginHelper.login((Activity) context);
                    } else {

                        MoreActivity.openWebViewPage(context, "", NetWorkConfig.dayRewardUrl);
                    }
                }
            });

            userGolds.setOnClickListener(v -> {
                dismissDialog();
                if (AppUserInfoManager.getInstance().isFlagged()) {

                    LoginHelper.login((Activity) context);
                } else {

                    MoreActivity.openWebViewPage(context, "", NetWorkConfig.dayRewardUrl);
                }
            });
            return dialog;
        }
        return null;
    }

    /**
     * 首页提现活动
     *
     * @param lotteryResponse
     * @return
     */
    public Dialog showHomeWithdrawAct(HomeDialogConfig lotteryResponse, String userGolds) {
        // Home withdraw-activity popup showing the user's coins, an approximate cash value and
        // reward rows. Sizing matches the dividend popup. It is returned unshown.
        setupLayout(R.layout.dialog_home_wirhdraw_act);
        if (dialog != null && context != null) {
            int weigth = App.screenWidth * 313 / 375;

            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.width = weigth;
                }
            }

            TextView tvGolds = dialog.findViewById(R.id.user_score);
            TextView userMoney = dialog.findViewById(R.id.user_money);
            RecyclerView reward_recyclerview = dialog.findViewById(R.id.reward_recyclerview);
            tvGolds.setText(StringUtils.nullToEmpty(userGolds) + "金币");
            // The coin number is enlarged 1.5 times relative to the 金币 suffix. null is turned into
            // an empty string for both the text and the span lookup.
            TextFontUtils.setRelativeSizeSpans(tvGolds, 1.5f, StringUtils.nullToEmpty(userGolds));


            // Cash is coins divided by 100000. For example, "250000" gives 2.5, shown as ≈2.5元. A
            // value parseInt cannot read falls back to 0, giving ≈0.0元.
            float extendMoney = BaseDataParse.parseInt(userGolds, 0) * (1 / 100000f);
            float mf = StringUtils.roundTwoDecimals(extendMoney);

            userMoney.setText("≈" + mf + "元");

            HomeDialogWithdrawAdapter mAdapter = new HomeDialogWithdrawAdapter(context, lotteryResponse.popup.list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            reward_recyclerview.addItemDecoration(new CommonItemDecoration(0, UnitUtils.dp2px(context, 10), 0));

            reward_recyclerview.setLayoutManager(layoutManager);
            reward_recyclerview.setAdapter(mAdapter);

            // Row taps use the same login-or-open rule as the dividend popup but open the wallet
            // page instead of the daily reward page.
            mAdapter.setOnClickListener(new HomeDialogWithdrawAdapter.OnClickListener() {
                @Override
                public void onItemClick(int position) {

                    dismissDialog();
                    if (AppUserInfoManager.getInstance().isFlagged()) {

                        LoginHelper.login((Activity) context);
                    } else {

                        MoreActivity.openWebViewPage(context, "", NetWorkConfig.walletUrl);
                    }
                }
            });
            return dialog;
        }
        return null;
    }

    /**
     * 限时活动弹窗
     *
     * @param limitTimeActivity LimitTimeActivity data
     * @return Dialog
     */
    public Dialog showLimitTimeAct(LimitTimeActivity limitTimeActivity) {

        // Limited-time activity popup. It shows the prize money and message, and the button action
        // depends on the signup status. The close icon is hidden during a short countdown. It is
        // returned unshown.
        setupLayout(R.layout.dialog_limit_time_act);
        if (dialog != null && context != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.TOP;
                }
            }

            TextView dialogOk = dialog.findViewById(R.id.dialog_ok);
            TextView rewardScore = dialog.findViewById(R.id.reward_score);
            TextView rewardDes = dialog.findViewById(R.id.reward_des);
            View dialogClose = dialog.findViewById(com.daldania.ad.R.id.iv_close);
            rewardScore.setText("¥" + StringUtils.toSpannedOrEmpty(limitTimeActivity.money) + "元");
            TextFontUtils.setRelativeSizeSpans(rewardScore, 1.3f, "¥" + StringUtils.toSpannedOrEmpty(limitTimeActivity.money));
            rewardDes.setText(StringUtils.toSpannedOrEmpty(limitTimeActivity.msg));
            // The money value is enlarged 1.3 times inside the message, and money plus 元 are
            // coloured red, so both texts must appear in msg for the spans to match.
            TextFontUtils.setRelativeSizeSpans(rewardDes, 1.3f, limitTimeActivity.money);
            TextFontUtils.setFirstColor(rewardDes, App.getColorValue(R.color.color_FA3636),
                    limitTimeActivity.money, "元");
            // Status "0" enables signup, "1" shows a greyed already-registered button with no
            // click handler, and "2" enables claiming through a reward video. Any other status
            // keeps the layout's default button with no listener.
            if ("0".equals(limitTimeActivity.status)) {

                dialogOk.setText("立即报名");
                dialogOk.setOnClickListener(v -> {
                    dismissDialog();

                    // The dialog closes before the signup request completes, so the result is
                    // reported only by toast. A failure shows the server error or the fixed retry
                    // message.
                    ApiClient.Companion.createService().signTimeLimitAct()
                            .compose(RxSchedulers.mainThreadTransformer())
                            .subscribe(responseModel -> {

                                ToastUtils.postToast("报名成功,请明日领取");
                            }, throwable -> {

                                ToastUtils.showErrorToast(throwable, "报名失败，请重试");
                            });
                });
            } else if ("1".equals(limitTimeActivity.status)) {

                dialogOk.setText("报名成功");
                dialogOk.setBackgroundResource(R.drawable.app_btn_unclick_2);
                dialogOk.setTextColor(App.getColorValue(com.daldania.ad.R.color.color_666666));
            } else if ("2".equals(limitTimeActivity.status)) {

                dialogOk.setText("立即领取");
                dialogOk.setOnClickListener(v -> {
                    dismissDialog();

                    // The claim sends the activity's own type and action to submitVideoAdReward,
                    // then plays a reward video under the act_time_limit task. Request failures
                    // are only logged, so the user gets no feedback after the dialog has already
                    // closed.
                    ApiClient.Companion.createService().submitVideoAdReward(limitTimeActivity.type, limitTimeActivity.action, "")
                            .compose(RxSchedulers.mainThreadTransformer())
                            .subscribe(responseModel -> {

                                AdPosition adPosition = responseModel.items.getRewardVideoAd();
                                if (adPosition == null) {
                                    adPosition = AdHelper.getInterstitialPosition();
                                }
                                BusProvider.post(new ControlGuessSongEvent(true));
                                // 播放激励视频
                                RewardVideoAdManager rewardAdManager = RewardVideoAdManager.getInstance();
                                rewardAdManager.setTaskId("act_time_limit");
                                rewardAdManager.playRewardVideo((Activity) context, false, false, responseModel.items.getVideoRewardInfo(), adPosition);

                            }, throwable -> {
                                Logger.e(throwable, "show");
                            });
                });
            }

            // 倒计时 4 秒后才显示关闭按钮
            AtomicInteger atomicInteger = new AtomicInteger(4);
            // Same four-step countdown as the red-packet result: the close icon is hidden on the
            // immediate first tick and becomes clickable and visible at about three seconds.
            timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .compose(RxSchedulers.mainThreadTransformer())
                    .subscribe(ignore -> {
                        atomicInteger.getAndDecrement();
                        if (atomicInteger.get() <= 0) {

                            if (timerDisposable != null) {

                                timerDisposable.dispose();
                                timerDisposable = null;
                            }
                            dialogClose.setClickable(true);
                            dialogClose.setVisibility(View.VISIBLE);
                        } else {

                            dialogClose.setVisibility(View.INVISIBLE);
                            dialogClose.setClickable(false);
                        }
                    }, throwable -> {

                        Logcat.e(throwable, "");
                    });
            return dialog;
        }
        return null;
    }

    /**
     * 限时红包
     */
    public Dialog showTimeRedPacket(TimeRed timeRed) {

        // Limited-time red packet. Tapping the packet button closes the dialog and plays a reward
        // video straight from the TimeRed data without any server request. The close icon stays
        // hidden during the countdown. It is returned unshown.
        setupLayout(R.layout.dialog_time_red_packet);
        if (dialog != null && context != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.TOP;
                }
            }
            // The packet keeps a 270:323 aspect. For example, 1080 px gives 1080 * 270 / 375 = 777
            // wide and 323 * 777 / 270 = 929 high, both truncated by integer division.
            int imageWidth = App.screenWidth * 270 / 375;

            final FrameLayout redPacketBg = dialog.findViewById(R.id.red_packet_bg);

            redPacketBg.getLayoutParams().width = imageWidth;
            redPacketBg.getLayoutParams().height = 323 * imageWidth / 270;

            View getRewardBtn = dialog.findViewById(R.id.get_reward);
            TextView rewardDesc = dialog.findViewById(R.id.reward_desc);
            View closeBtn = dialog.findViewById(com.daldania.ad.R.id.iv_close);
            rewardDesc.setText(StringUtils.toSpannedOrEmpty(timeRed.desc));
            getRewardBtn.setOnClickListener(v -> {

                dismissDialog();
                // The ad position and reward info come from the TimeRed object. When it has no
                // reward-video position the interstitial position is used, and playback runs under
                // the time_red_packet task id.
                AdPosition adPosition = timeRed.reward_video_ad;
                if (adPosition == null) {
                    adPosition = AdHelper.getInterstitialPosition();
                }
                BusProvider.post(new ControlGuessSongEvent(true));
                // 播放激励视频
                RewardVideoAdManager rewardAdManager = RewardVideoAdManager.getInstance();
                rewardAdManager.setTaskId("time_red_packet");
                rewardAdManager.playRewardVideo((Activity) context, false, false, timeRed.video_reward_info, adPosition);

            });

            // 倒计时 4 秒后才显示关闭按钮
            AtomicInteger atomicInteger = new AtomicInteger(4);
            // Countdown identical to the limited-time activity, applied to this dialog's close
            // icon.
            timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .compose(RxSchedulers.mainThreadTransformer())
                    .subscribe(ignore -> {
                        atomicInteger.getAndDecrement();
                        if (atomicInteger.get() <= 0) {

                            if (timerDisposable != null) {

                                timerDisposable.dispose();
                                timerDisposable = null;
                            }
                            closeBtn.setClickable(true);
                            closeBtn.setVisibility(View.VISIBLE);
                        } else {

                            closeBtn.setVisibility(View.INVISIBLE);
                            closeBtn.setClickable(false);
                        }
                    }, throwable -> {

                        Logcat.e(throwable, "");
                    });
            return dialog;
        }
        return null;
    }

    /**
     * 领取红包弹窗
     *
     * @param submitResponse 响应包
     * @return
     */
    public Dialog showGetRedPacket(SubmitResponse submitResponse, String taskId, Action0 action) {

        // Red packet offering a reward video. btn_info decides whether the video can be played and
        // what the button says, the close icon runs the caller's action, and a feed ad sits below.
        // It is returned unshown.
        setupLayout(R.layout.dialog_show_get_redpacket);
        if (dialog != null && context != null) {
            int imageWidth = App.screenWidth * 267 / 375;

            final FrameLayout redPacketBg = dialog.findViewById(R.id.red_packet_bg);

            redPacketBg.getLayoutParams().width = imageWidth;
            redPacketBg.getLayoutParams().height = 331 * imageWidth / 267;

            // Both texts are read once when the dialog is built. The click handler uses the
            // captured videoDesc, so later changes to the response do not reach playback.
            String desc = submitResponse.desc;
            String videoDesc = submitResponse.getVideoRewardInfo();

            View openReward = dialog.findViewById(R.id.red_packet_bg);
            ImageView withdrawIcon1 = dialog.findViewById(R.id.withdraw_icon_1);
            ViewGroup btnLayout = dialog.findViewById(R.id.get_reward);
            TextView tvReward = dialog.findViewById(R.id.reward_desc);
            TextView tvReward2 = dialog.findViewById(R.id.reward_desc_2);
            TextView withdraw_btn = dialog.findViewById(R.id.withdraw_btn);
            TextView dialogTitle = dialog.findViewById(R.id.dialog_title);

            dialogTitle.setText(StringUtils.toSpannedOrEmpty(submitResponse.title));
            tvReward.setText(StringUtils.toSpannedOrEmpty(desc));
            if (!TextUtils.isEmpty(submitResponse.desc2)) {
                tvReward2.setText(StringUtils.toSpannedOrEmpty(submitResponse.desc2));
                tvReward2.setVisibility(View.VISIBLE);
            }
            final ViewGroup adContainer = dialog.findViewById(R.id.ad_placeholder);
            boolean showReward = true;
            SubmitResponse.BtnInfo btnInfo = submitResponse.btn_info;
            // With no btn_info the reward stays enabled. With btn_info, only status 1 enables it.
            // A non-empty btn_info.desc replaces the button label whatever the status.
            if (null != btnInfo) {
                showReward = 1 == btnInfo.status;
                if (!TextUtils.isEmpty(submitResponse.btn_info.desc)) {
                    withdraw_btn.setText(submitResponse.btn_info.desc);
                }
            }
            // The disabled look swaps the button background, grey text and a greyed icon, but the
            // packet stays tappable; the flag below decides whether a tap plays anything.
            if (!showReward) {
                btnLayout.setBackgroundResource(R.drawable.dialog_withdraw_unable_btn);
                withdraw_btn.setTextColor(App.getColorValue(com.daldania.ad.R.color.color_666666));
                withdrawIcon1.setImageResource(R.drawable.reward_video_unable_icon);
            }
            boolean finalShowReward = showReward;
            // openReward is the same red_packet_bg view sized above, so the whole packet is the
            // tap target. A tap always closes the dialog, and plays the video under the caller's
            // taskId only when the reward was enabled.
            openReward.setOnClickListener(v -> {

                dismissDialog();


                if (finalShowReward) {

                    AdPosition adPosition = submitResponse.getRewardVideoAd();
                    if (adPosition == null) {
                        adPosition = AdHelper.getInterstitialPosition();
                    }

                    RewardVideoAdManager rewardAdManager = RewardVideoAdManager.getInstance();
                    // 播放激励视频
                    rewardAdManager.setTaskId(taskId);
                    rewardAdManager.playRewardVideo((Activity) context, true, false, videoDesc, adPosition);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            View closeBtn = dialog.findViewById(com.daldania.ad.R.id.iv_close);
            // The close icon must be present and action non-null, as both are used without checks.
            // Closing here reports back to the caller while the packet tap does not.
            closeBtn.setOnClickListener(v -> {
                dismissDialog();
                action.call();
            });


            int adWidth = App.screenWidth;
            int adHeight = (int) (adWidth * imageRatio);
            dialog.findViewById(R.id.ad_placeholder_1).getLayoutParams().height = adHeight + UnitUtils.dp2px(context, placeholderOffset);

            if (!AppUserInfoManager.getInstance().isNoAdMode()) {

                // Like the red-packet result, the embedded ad is built from a freshly constructed
                // SubmitResponse rather than the response passed in.
                final AdUnionHelper helper = new AdUnionHelper(context, new SubmitResponse(), adContainer, 2, (adExtend -> {

                }), () -> {

                });
                adContainer.getLayoutParams().height =  adHeight;
                helper.setSize(adWidth, adHeight);
                helper.show();
            } else {
                adContainer.setVisibility(View.INVISIBLE);
            }


            // Countdown identical to the other close-icon timers: the icon is hidden from the
            // first tick until about three seconds.
            AtomicInteger atomicInteger = new AtomicInteger(4);
            timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .compose(RxSchedulers.mainThreadTransformer())
                    .subscribe(ignore -> {
                        atomicInteger.getAndDecrement();
                        if (atomicInteger.get() <= 0) {

                            if (timerDisposable != null) {

                                timerDisposable.dispose();
                                timerDisposable = null;
                            }
                            closeBtn.setClickable(true);
                            closeBtn.setVisibility(View.VISIBLE);
                        } else {

                            closeBtn.setVisibility(View.INVISIBLE);
                            closeBtn.setClickable(false);
                        }
                    }, throwable -> {

                        Logcat.e(throwable, "");
                    });
            return dialog;
        }
        return null;
    }

    /**
     * 连对提示弹窗
     *
     * @param action
     * @return
     */
    public Dialog showContinuousRightHint(Action0 action) {
        // Hint explaining the streak reward. It highlights fixed phrases in the description and
        // spins the header background until the button is pressed. The dialog is returned unshown.
        setupLayout(R.layout.dialog_show_continuous_right_hint);
        if (dialog != null && context != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.TOP;
                }
            }
            TextView tvButton = dialog.findViewById(R.id.tv_answer_right_btn);
            View rightBg = dialog.findViewById(R.id.reward_title_bg);
            TextView rewardDes = dialog.findViewById(R.id.reward_des);
            // Each literal is highlighted where it first occurs in the description, so the layout
            // text must contain these exact phrases for the colour to show.
            TextFontUtils.setFirstColor(rewardDes, App.getColorValue(R.color.color_FAA645),
                    "1关", "1%", "最高增加50%", "最少获得0.01元");

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);


            // An ObjectAnimator on the rotation property turns the background a full turn every
            // three seconds with a linear interpolator and infinite repeats, so it never stops by
            // itself.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(rightBg, "rotation", 0, 360);
            rotation.setDuration(3000);
            //设置动画的插值器
            rotation.setInterpolator(new LinearInterpolator());
            //设置无限循环
            rotation.setRepeatCount(ValueAnimator.INFINITE);
            rotation.start();
            tvButton.setOnClickListener(v -> {
                // Ending the infinite animator before closing stops it from driving the view after
                // the dialog is gone. action is then called without a null check.
                rotation.end();
                dismissDialog();

                action.call();
            });
            return dialog;
        }
        return null;
    }



    /**
     * 抽奖提现弹窗,lottery_draw
     *
     * @param submitResponse LotteryResponse
     * @return
     */

    public Dialog showWithdraw(LotteryResponse submitResponse) {
        // Withdraw offer from a lottery win. It shows the amount and the levels to the next
        // chance. OK submits the withdraw when lottery_info is present, and cancel just closes. It
        // is returned unshown.
        setupLayout(R.layout.dialog_withdraw);
        if (dialog != null && context != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.TOP;
                }
            }
            TextView rewardScore = dialog.findViewById(R.id.reward_score);
            TextView rewardDes = dialog.findViewById(R.id.reward_des);
            TextView dialogCancel = dialog.findViewById(R.id.dialog_cancel);
            TextView dialogOk = dialog.findViewById(R.id.dialog_ok);

            rewardScore.setText("可提现" + submitResponse.score);
            rewardDes.setText("距离下次提现机会 \n 还剩" + submitResponse.next_level + "关");
            TextFontUtils.setFirstColor(rewardDes, App.getColorValue(R.color.color_FAA645), submitResponse.next_level + "关");

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            dialogCancel.setOnClickListener(view -> {
                dismissDialog();
            });
            dialogOk.setOnClickListener(view -> {
                // With lottery_info the dialog stays open until the drawLottery request finishes
                // and then closes on success or failure with the matching toast. need_num is
                // turned into a String for the request. Without lottery_info OK simply closes.
                if (submitResponse.lottery_info != null) {
                    ApiClient.Companion.createService().drawLottery(submitResponse.lottery_info.type, String.valueOf(submitResponse.lottery_info.need_num), submitResponse.lottery_info.money)
                            .compose(RxSchedulers.mainThreadTransformer())
                            .subscribe(responseModel -> {

                                dismissDialog();
                                ToastUtils.postToast(responseModel.message);
                            }, throwable -> {

                                dismissDialog();
                                ToastUtils.showErrorToast(throwable);
                            });
                } else {
                    dismissDialog();
                }
            });
            return dialog;
        }
        return null;
    }

    /**
     * 新人引导弹窗
     *
     * @param imageUrl 图片地址
     * @param desc     内容
     * @return
     */
    public Dialog showNewUserGuide(String imageUrl, String desc) {
        // New-user guide with a remote image and a description. Only the right button closes it,
        // since back and outside taps are disabled. It is returned unshown.
        setupLayout(R.layout.guide_new_user_dialog2);
        if (dialog != null && context != null) {
            ImageView firstTaskUrl = dialog.findViewById(R.id.first_task_url);
            TextView tvTaskDesc = dialog.findViewById(R.id.tv_task_guide);
            TextView tvClose = dialog.findViewById(com.daldania.ad.R.id.right);

            // 加载引导背景
            ImageLoaderHelper.getInstance().loadImage(firstTaskUrl, imageUrl);
            tvTaskDesc.setText(String.valueOf(desc));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            tvClose.setOnClickListener(v -> dismissDialog());
            return dialog;
        }
        return null;
    }

    /**
     * 隐私协议
     *
     * @param activity
     * @param action
     * @return
     */
    public Dialog showPrivacyAgreement(Activity activity, Action0 action) {

        // Strict privacy agreement. Agreeing records consent and runs the action. Declining
        // finishes the given activity and every activity tracked by ActivityManager, so the app
        // cannot be used without consent. It is returned unshown.
        setupLayout(R.layout.dialog_privacy_agreement);
        if (dialog != null && context != null) {
            // The width is four fifths of the activity's display width, for example 1080 * 4 / 5 =
            // 864 px, overriding the full-width default.
            dialog.getWindow().getAttributes().width =
                    activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;

            View iKnowBtn = dialog.findViewById(R.id.i_know);
            View notAgreeBtn = dialog.findViewById(R.id.not_agree);
            TextView tvContent = dialog.findViewById(R.id.content_view);

            // Same two-marker clickable-span setup as the info-protection dialog, but the handlers
            // start the web pages from the passed activity.
            TextFontUtils.setClickableSpans(tvContent, v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", NetWorkConfig.userAgreementUrl);
                        MoreActivity.startFragment(activity, WebViewFragment.class, bundle);
                    },
                    App.getColorValue(R.color.color_FF6D1D), "《用户协议》");

            TextFontUtils.setClickableSpans(tvContent, v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", NetWorkConfig.privacyPolicyUrl);
                        MoreActivity.startFragment(activity, WebViewFragment.class, bundle);
                    },
                    App.getColorValue(R.color.color_FF6D1D), "《隐私政策》");

            tvContent.setHighlightColor(App.getColorValue(android.R.color.transparent));
            iKnowBtn.setOnClickListener(v -> {

                dismissDialog();
                SP2Util.putBoolean("agree_user_agreement", true);
                if (action != null) action.call();
            });
            // finishAll runs even when activity is null, so declining always tears down the
            // tracked activities.
            notAgreeBtn.setOnClickListener(v -> {
                if (activity != null) {
                    activity.finish();
                }
                ActivityManager.getInstance().finishAll();
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }
        return null;
    }

    /**
     * 答错弹框
     *
     * @param submitResponse //响应包
     * @param listener       //点击监听
     * @return
     */
    public Dialog showAnswerError(SubmitResponse submitResponse, final Action0 listener) {
        // Wrong-answer dialog. The server's ad type picks the wording and which buttons act, a
        // reward video can revive the player, and a countdown delays the skip button for a first
        // wrong answer. It is returned unshown.
        setupLayout(R.layout.dialog_answer_error_layout);
        if (dialog != null && context != null) {
            dialog.setContentView(R.layout.dialog_answer_error_layout);
            // The error sound plays for every ad type except network_error_limit, where the
            // failure was not the player's answer.
            if (!"network_error_limit".equals(submitResponse.getAdType())) {
                MediaPlayerHelper.getSecondInstance().playRawResource(R.raw.error);
            }
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            // FLAG_DIM_BEHIND with dimAmount 0.8 darkens most of the screen behind the dialog.
            // setAttributes is called so the changed dim value is pushed to the window.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.dimAmount = 0.8f;
            dialog.getWindow().setAttributes(lp);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            final ImageView errorBg = dialog.findViewById(R.id.iv_error_bg);
            Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            if (operatingAnim != null) {
                errorBg.startAnimation(operatingAnim);
            } else {
                errorBg.setAnimation(operatingAnim);
                errorBg.startAnimation(operatingAnim);
            }

            final TextView tvNextReward = dialog.findViewById(R.id.next_reward_num);
            final TextView continuousBtnHint = dialog.findViewById(R.id.continuous_btn_hint);
            final ImageView dialogTitleTips = dialog.findViewById(R.id.dialog_title_tips);
            TextView watchAdBtn = dialog.findViewById(R.id.ib_watch_ad);
            final TextView tvNotNext = dialog.findViewById(R.id.tv_next_music);
            // Only for answer_error and continue_stop_answer_error does can_relive decide the
            // video button's visibility; 1 shows it and anything else leaves it invisible but
            // still taking space. Other types keep the layout's visibility.
            if ("answer_error".equals(submitResponse.getAdType()) || "continue_stop_answer_error".equals(submitResponse.getAdType()))
                watchAdBtn.setVisibility(submitResponse.can_relive == 1 ? View.VISIBLE : View.INVISIBLE);
            dialog.setOnDismissListener(dialog -> {

                if (errorBg != null) {
                    errorBg.clearAnimation();
                }
            });
            // Shared video launcher for the revive button and the forced-video skip path. It falls
            // back to the interstitial position when no reward-video position is given.
            Runnable playVideo = new Runnable() {
                @Override
                public void run() {

                    AdPosition adPosition = submitResponse.getRewardVideoAd();
                    if (adPosition == null) {
                        adPosition = AdHelper.getInterstitialPosition();
                    }

                    RewardVideoAdManager rewardAdManager = RewardVideoAdManager.getInstance();
                    // 播放激励视频
                    rewardAdManager.playRewardVideo((Activity) context, true, true, submitResponse.getVideoRewardInfo(), adPosition);
                }
            };
            // This default revive handler is replaced in the relive, resubmit, time-limit and
            // network cases below, where the same button becomes a plain next-song action.
            watchAdBtn.setOnClickListener(v -> {
                CommonLog.logError("点击事件", "--------看视频复活-------------");
                dialog.dismiss();
                playVideo.run();
            });
            // Skipping still plays the video when the response's forceVideo() is true; otherwise
            // the caller's listener moves on. Either way the dialog closes first.
            tvNotNext.setOnClickListener(v -> {
                dismissDialog();
                CommonLog.logError("点击事件", "--------放弃下一首-------------");
                if (submitResponse.forceVideo()) {
                    playVideo.run();
                } else {
                    listener.call();
                }

            });

            boolean isNoAdMode = AppUserInfoManager.getInstance().isNoAdMode();

            // Picks texts and handlers by ad type. The two error-on-answer types keep revive
            // wording and a skip button hidden in no-ad mode. The resubmit, time-limit, relive and
            // network types turn the main button into next-song and hide the skip button. Unlisted
            // types keep the layout defaults and the handlers bound above.
            switch (submitResponse.getAdType()) {
                case "answer_error":
                    // 初次答题错误
                    watchAdBtn.setText("看视频复活");
                    tvNotNext.setVisibility(isNoAdMode ? View.GONE : View.VISIBLE);
                    tvNextReward.setText("继续猜对" + submitResponse.next_extract + "首歌，可以拆宝箱哦");
                    break;
                // relive_answer_error follows a revive that was already used, so no second revive
                // is offered: the hint and skip button are hidden and the main button just calls
                // listener.
                case "relive_answer_error":
                    watchAdBtn.setText("下一首");
                    tvNextReward.setVisibility(View.GONE);
                    tvNotNext.setVisibility(View.GONE);
                    watchAdBtn.setOnClickListener(v -> {
                        CommonLog.logError("点击事件", "--------下一首----ib_watch_ad---------");
                        dismissDialog();
                        listener.call();
                    });
                    break;
                case "answer_resubmit":
                    // 重复提交
                    watchAdBtn.setText("下一首");
                    tvNextReward.setText("该首歌曲已经猜过了哦");
                    tvNotNext.setVisibility(View.GONE);
                    tvNextReward.setTextColor(App.getColorValue(com.daldania.ad.R.color.white));
                    watchAdBtn.setOnClickListener(view -> {
                        CommonLog.logError("点击事件", "------猜对过了哦--------");
                        dismissDialog();
                        listener.call();
                    });
                    break;
                case "answer_time_limit":
                    watchAdBtn.setText("下一首");
                    tvNotNext.setVisibility(View.GONE);
                    tvNextReward.setText("请在有效时间内答题");
                    tvNextReward.setTextColor(App.getColorValue(com.daldania.ad.R.color.white));
                    watchAdBtn.setOnClickListener(view -> {
                        CommonLog.logError("点击事件", "------请在有效时间内答题--下一首----ib_watch_ad---------");
                        dismissDialog();
                        listener.call();
                    });
                    break;
                case "network_error_limit":
                    watchAdBtn.setText("下一首");
                    tvNotNext.setVisibility(View.GONE);
                    tvNextReward.setVisibility(View.VISIBLE);
                    tvNextReward.setText("网络异常，请稍后再试");
                    tvNextReward.setTextColor(App.getColorValue(com.daldania.ad.R.color.white));
                    watchAdBtn.setOnClickListener(view -> {
                        CommonLog.logError("点击事件", "------网络异常，请稍后再试--------");
                        dismissDialog();
                        listener.call();
                    });
                    break;
                // This variant matches answer_error but also shows the streak hint and title tips.
                // It is not in the countdown branch below, so its skip button is enabled at once.
                case "continue_stop_answer_error":
                    watchAdBtn.setText("看视频复活");
                    tvNotNext.setVisibility(isNoAdMode ? View.GONE : View.VISIBLE);
                    tvNextReward.setText("继续猜对" + submitResponse.next_extract + "首歌，可以拆宝箱哦");
                    continuousBtnHint.setVisibility(View.VISIBLE);
                    dialogTitleTips.setVisibility(View.VISIBLE);
                    break;
                default:
            }

            // In no-ad mode the single no-ad button replaces the whole video section, and its tap
            // closes and calls listener like a plain next-song.
            final View ad_nice_ll = dialog.findViewById(R.id.no_ad_btn);
            final View continuous_layout = dialog.findViewById(R.id.continuous_layout);
            ad_nice_ll.setVisibility(isNoAdMode ? View.VISIBLE : View.GONE);

            // 看视频复活是否存在
            continuous_layout.setVisibility(isNoAdMode ? View.GONE : View.VISIBLE);
            ad_nice_ll.setOnClickListener(v -> {
                CommonLog.logError("点击事件", "------no_ad_btn-------");
                dismissDialog();
                listener.call();
            });
            // answer_error 时显示倒计时
            if (!"answer_error".equals(submitResponse.getAdType())) {
                // Every type except answer_error enables skip at once with the server's button
                // text.
                tvNotNext.setClickable(true);
                tvNotNext.setText(submitResponse.getNextBtnText());
            } else {
                // For answer_error the skip button counts down: the immediate first tick shows 3s,
                // then 2s and 1s one second apart. At about three seconds the count reaches 0, the
                // timer is disposed and the button becomes clickable with its real text.
                AtomicInteger atomicInteger = new AtomicInteger(4);
                timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .compose(RxSchedulers.mainThreadTransformer())
                        .subscribe(ignore -> {
                            atomicInteger.getAndDecrement();
                            if (atomicInteger.get() <= 0) {

                                if (timerDisposable != null) {

                                    timerDisposable.dispose();
                                    timerDisposable = null;
                                }
                                tvNotNext.setClickable(true);
                                tvNotNext.setText(submitResponse.getNextBtnText());
                            } else {

                                tvNotNext.setText(atomicInteger.get() + "s");
                                tvNotNext.setClickable(false);
                            }
                        }, throwable -> {

                            Logcat.e(throwable, "");
                        });
            }
            return dialog;
        }
        return null;

    }

    /**
     * 答对弹框
     *
     * @param submitResponse //响应包
     * @param listener       //点击事件
     * @return
     */

    public Dialog showAnswerRight(String msg, SubmitResponse submitResponse, final Action0 listener) {
        // Correct-answer dialog. It shows the streak count and reward, a withdraw-progress bar or
        // hint from ad_info, a reward-video button, a feed ad, and a next button revealed after a
        // countdown unless no-ad mode is on. It is returned unshown.
        setupLayout(R.layout.dialog_answer_right_layout);
        if (dialog != null && context != null) {

            // Background sizing example: 1080 * 317 / 415 = 824 px wide and 317 * 824 / 270 = 967
            // px high, both from integer division.
            int imageWidth = App.screenWidth * 317 / 415;

            final ViewGroup layoutGuessBgLayout = dialog.findViewById(R.id.layout_guess_bg_layout);

            layoutGuessBgLayout.getLayoutParams().width = imageWidth;
            layoutGuessBgLayout.getLayoutParams().height = 317 * imageWidth / 270;

            // The success sound plays before the content is set, so it starts as the dialog is
            // being built.
            MediaPlayerHelper.getSecondInstance().playRawResource(R.raw.right);
            dialog.setContentView(R.layout.dialog_answer_right_layout);
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            final ImageView rightBg = dialog.findViewById(R.id.iv_right_bg);
            final TextView tvGold = dialog.findViewById(R.id.continue_correct_count_text);
            final TextView comboHint = dialog.findViewById(R.id.continue_correct_count_tips);
            final ViewGroup adContainer = dialog.findViewById(R.id.ad_placeholder);

            final TextView tvReward = dialog.findViewById(R.id.tv_reward_hint);
            final TextView tvTip = dialog.findViewById(R.id.tv_tips);
            // 倒计时结束后显示的按钮
            final TextView tvCountDown = dialog.findViewById(R.id.tv_get_reward);

            final TextView tvHint = dialog.findViewById(R.id.tv_reward);
            tvHint.setText(StringUtils.toSpannedOrEmpty(submitResponse.getRewardDesc()));


            // 看视频领取
            final ViewGroup tvAnswerRight = dialog.findViewById(R.id.tv_answer_right);
            final TextView answerRightHint = dialog.findViewById(R.id.tv_answer_right_btn);
            final ImageView answerRightHintIcon = dialog.findViewById(R.id.tv_answer_right_icon);

            final View progressLayout = dialog.findViewById(R.id.progress_bar_withdraw_layout);//进度条整体布局
            final TextView tvRewardDesc1 = dialog.findViewById(R.id.tv_reward_desc_1);
            final TextView tvVideoDesc = dialog.findViewById(R.id.video_limit_desc);
            if (submitResponse.ad_info != null) {

                // btn_status 0 greys out the video button. Its click handler checks the same
                // field, so a greyed button ignores taps rather than being hidden.
                if (submitResponse.ad_info.btn_status == 0) { // 按钮不可用样式
                    tvAnswerRight.setBackgroundResource(R.drawable.ad_dialog_unable_btn);
                    answerRightHint.setTextColor(App.getColorValue(com.daldania.ad.R.color.color_666666));
                    answerRightHintIcon.setImageResource(R.drawable.reward_video_unable_icon);
                }
                // video_desc 限制文案
                if (!TextUtils.isEmpty(submitResponse.ad_info.video_desc)) {
                    // A non-empty video_desc shows the limit message under the button. Otherwise
                    // the line is removed so no blank space remains.
                    tvVideoDesc.setVisibility(View.VISIBLE);
                    tvVideoDesc.setText(StringUtils.toSpannedOrEmpty(submitResponse.ad_info.video_desc));
                } else {
                    tvVideoDesc.setVisibility(View.GONE);
                }
                // show_type 1 shows the desc_2 hint and hides the bar. Other values run the
                // five-below-total progress animation, for example total 7.5 and add 1.2 giving a
                // bar from 2.5 and a label from 6.3 to 7.5 percent.
                if (submitResponse.ad_info.show_type == 1) {// 显示提示

                    progressLayout.setVisibility(View.GONE);
                    tvRewardDesc1.setVisibility(View.VISIBLE);
                    tvRewardDesc1.setText(StringUtils.toSpannedOrEmpty(submitResponse.ad_info.desc_2));
                } else {// 显示进度条
                    progressLayout.setVisibility(View.VISIBLE);
                    tvRewardDesc1.setVisibility(View.GONE);

                    final ProgressBar mProgressBar = dialog.findViewById(R.id.progress_bar_withdraw);
                    final ScrollingDigitalAnimation mProgressAnimation = dialog.findViewById(R.id.withdraw_progress_text);
                    float btnCashSum = 0f;
                    float btnCash = 0;
                    float oldWithDraw = 0;
                    if (submitResponse.ad_info != null) {
                        btnCash = submitResponse.ad_info.add_cash_rate;
                        btnCashSum = submitResponse.ad_info.total_cash_rate;
                    }
                    oldWithDraw = btnCashSum - btnCash;
                    float progress = 0;
                    if (btnCashSum > 5) {
                        progress = btnCashSum - 5;
                    }
                    mProgressBar.setProgress((int) progress);
                    mProgressAnimation.setText(String.valueOf(StringUtils.roundTwoDecimals(oldWithDraw)));
                    final float finalProgress = progress;
                    final float finalBtnCashSum = btnCashSum;
                    final float finalBtnCash = btnCash;
                    mProgressBar.postDelayed(() -> {
                        // 设置最新进度条动画
                        ProgressBarAnimation anim = new ProgressBarAnimation(mProgressBar, finalProgress, finalBtnCashSum);
                        anim.setDuration(1000);
                        mProgressBar.startAnimation(anim);

                        // 设置提现金额增加动画
                        mProgressAnimation.setPostfixString("%");
                        mProgressAnimation.setDuration(1000);
                        mProgressAnimation.animateBetween(String.valueOf(StringUtils.roundTwoDecimals(finalBtnCashSum - finalBtnCash)), String.valueOf(StringUtils.roundTwoDecimals(finalBtnCashSum)));
                    }, 700);
                }
            }

            // A positive streak shows the multiplier and the server's streak description.
            // Otherwise the title reads 恭喜您 and the streak tips keep their layout text.
            if (submitResponse.continue_correct_count > 0) {

                tvGold.setText("连对×" + submitResponse.continue_reward);
                comboHint.setText(StringUtils.toSpannedOrEmpty(submitResponse.continue_reward_des));

                // The scale animation starts half a second after build so it plays once the dialog
                // is on screen. setRepeatCount(1) plays it twice.
                tvGold.postDelayed(() -> {

                    if (tvGold != null) {
                        Animation scale = AnimationUtils.loadAnimation(context, R.anim.scale_lian_dui);
                        scale.setRepeatCount(1);
                        tvGold.startAnimation(scale);
                    }
                }, 500);
            } else {
                tvGold.setText("恭喜您");
            }
            // desc_1 is shown only when ad_info exists and the text is non-empty; otherwise the
            // reward hint is removed.
            if (submitResponse.ad_info != null && !TextUtils.isEmpty(submitResponse.ad_info.desc_1)) {
                tvReward.setVisibility(View.VISIBLE);
                tvReward.setText(StringUtils.toSpannedOrEmpty(submitResponse.ad_info.desc_1));
            } else {

                tvReward.setVisibility(View.GONE);
            }

            Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            rightBg.startAnimation(operatingAnim);


            // The anti-addiction tip appears only for play_time_limit. The call is made on the ad
            // type string, so getAdType() must not return null here.
            if (submitResponse.getAdType().equals("play_time_limit")) {
                tvTip.setText("防沉迷提示：奖励减少，明天将恢复正常奖励哦");
                tvTip.setVisibility(View.VISIBLE);
            } else {
                tvTip.setVisibility(View.GONE);
            }
            // 按钮文案控制
            answerRightHint.setText(submitResponse.getBtnText());

            boolean isNoAdMode = AppUserInfoManager.getInstance().isNoAdMode();
            // On any dismissal the spinning background is cleared and a running countdown is
            // disposed, so the timer does not later touch views of a closed dialog.
            dialog.setOnDismissListener(dialog -> {

                if (rightBg != null) {
                    rightBg.clearAnimation();
                }
                // 释放倒计时
                if (timerDisposable != null) {

                    timerDisposable.dispose();
                    timerDisposable = null;
                }
            });
            // This launcher passes false as its second flag, while the wrong-answer dialog passes
            // true; both fall back to the interstitial position.
            Runnable playVideo = new Runnable() {
                @Override
                public void run() {
                    AdPosition adPosition = submitResponse.getRewardVideoAd();
                    if (adPosition == null) {
                        adPosition = AdHelper.getInterstitialPosition();
                    }

                    RewardVideoAdManager rewardAdManager = RewardVideoAdManager.getInstance();
                    // 播放激励视频
                    rewardAdManager.playRewardVideo((Activity) context, true, false, submitResponse.getVideoRewardInfo(), adPosition);
                }
            };
            // No-ad mode hides the video button; otherwise it shows, and its tap closes and plays
            // only when ad_info is missing or btn_status is not 0.
            tvAnswerRight.setVisibility(isNoAdMode ? View.GONE : View.VISIBLE);
            tvAnswerRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonLog.logError("点击事件", "------tv_answer_right-------");
                    if (submitResponse.ad_info == null || submitResponse.ad_info.btn_status != 0) {
                        dialog.dismiss();
                        playVideo.run();
                    }
                }
            });
            // The next button follows the same rule as the skip button in the wrong-answer dialog:
            // forceVideo() plays the video, otherwise listener runs.
            tvCountDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CommonLog.logError("点击事件", "------tv_get_reward-------");
                    dismissDialog();
                    if (submitResponse.forceVideo()) {
                        playVideo.run();
                    } else {
                        listener.call();
                    }
                }
            });

            int adWidth = App.screenWidth;
            int adHeight = (int) (adWidth * imageRatio);
            dialog.findViewById(R.id.ad_placeholder_1).getLayoutParams().height = adHeight + UnitUtils.dp2px(context, placeholderOffset);

            // 这里加载的是信息流广告
            if (!isNoAdMode) {

                final AdUnionHelper helper = new AdUnionHelper(context, submitResponse, adContainer, 2, (adExtend -> {

                }), () -> {

                });
                // The container gets 2 dp beyond the ad height, unlike the dialogs that use the
                // exact height, leaving a small margin around the loaded ad.
                adContainer.getLayoutParams().height = adHeight + UnitUtils.dp2px(context, 1) * 2;
                helper.setSize(adWidth, adHeight);
                helper.show();
            } else {
                adContainer.setVisibility(View.INVISIBLE);
            }


            // 免广模式不显示倒计时,直接显示按钮
            if (isNoAdMode) {
                // No countdown runs in this branch, so timerDisposable is not set here and the
                // dismiss listener finds nothing to dispose.
                tvCountDown.setClickable(true);
                tvCountDown.setVisibility(View.VISIBLE);
                tvCountDown.setText(submitResponse.getNextBtnText());
            } else {

                // The next button is hidden on the immediate first tick and appears, clickable and
                // with getNextBtnText, at about three seconds, when the timer disposes itself.
                AtomicInteger atomicInteger = new AtomicInteger(4);
                timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .compose(RxSchedulers.mainThreadTransformer())
                        .subscribe(ignore -> {
                            atomicInteger.getAndDecrement();
                            if (atomicInteger.get() <= 0) {

                                if (timerDisposable != null) {

                                    timerDisposable.dispose();
                                    timerDisposable = null;
                                }
                                tvCountDown.setClickable(true);
                                tvCountDown.setVisibility(View.VISIBLE);
                                tvCountDown.setText(submitResponse.getNextBtnText());
                            } else {

                                tvCountDown.setVisibility(View.INVISIBLE);
                                tvCountDown.setClickable(false);
                            }
                        }, throwable -> {

                            Logcat.e(throwable, "");
                        });
            }

            return dialog;
        }
        return null;
    }


    /**
     * 答题结果通用弹窗
     *
     * @param submitResponse SubmitResponse
     * @param listener       弹窗消失时的回调
     * @param showCancel     为 true 时显示按钮，否则显示关闭按钮
     * @return Dialog
     */
    public Dialog showSubmitResult(SubmitResponse submitResponse, final Action0 listener, final boolean showCancel) {
        // General answer-result dialog. showCancel chooses between an action button and a close
        // icon, and listener runs from the dismiss listener, so it fires however the dialog
        // closes. A feed ad, a countdown and a possible delayed interstitial are added. It is
        // returned unshown.
        setupLayout(R.layout.dialog_submit_result);
        if (dialog != null && context != null) {
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.dimAmount = 0.8f;
            dialog.getWindow().setAttributes(lp);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            final ImageView rightBg = dialog.findViewById(R.id.iv_right_bg);

            // 看视频领取
            final TextView tvAnswerRight = dialog.findViewById(R.id.tv_answer_right_btn);
            final View answerRightGroup = dialog.findViewById(R.id.tv_answer_right);
            final View closeBtn = dialog.findViewById(R.id.dialog_close);
            final ImageView imageViewTitleTips = dialog.findViewById(R.id.dialog_title_tips);
            final ImageView imageViewHeader = dialog.findViewById(R.id.dialog_header);
            final ViewGroup adContainer = dialog.findViewById(R.id.ad_placeholder);

            final TextView tvHint = dialog.findViewById(R.id.tv_reward);
            tvHint.setText(StringUtils.toSpannedOrEmpty(submitResponse.getRewardDesc()));
            // true shows the action group and removes the close icon. false does the reverse. Both
            // buttons only call dismissDialog, leaving the follow-up to the dismiss listener.
            if (showCancel) {
                answerRightGroup.setVisibility(View.VISIBLE);
                closeBtn.setVisibility(View.GONE);
            } else {
                answerRightGroup.setVisibility(View.GONE);
                closeBtn.setVisibility(View.VISIBLE);
            }
            Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            if (null != operatingAnim) {
                rightBg.startAnimation(operatingAnim);
            } else {
                rightBg.setAnimation(operatingAnim);
                rightBg.startAnimation(operatingAnim);
            }
            // 按钮文案控制
            tvAnswerRight.setText(submitResponse.getBtnText());

            boolean isNoAdMode = AppUserInfoManager.getInstance().isNoAdMode();
            // Dismissal clears the animation, disposes a running timer and then calls the optional
            // listener. Because both buttons go through dismissDialog, this is the single place
            // the caller is notified.
            dialog.setOnDismissListener(dialog -> {

                if (rightBg != null) {
                    rightBg.clearAnimation();
                }
                // 释放倒计时
                if (timerDisposable != null) {

                    timerDisposable.dispose();
                    timerDisposable = null;
                }
                if (listener != null) {

                    listener.call();
                }
            });
            answerRightGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonLog.logError("点击事件", "------tv_answer_right-------");
                    dismissDialog();
                }
            });
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CommonLog.logError("点击事件", "------dialog_close-------");
                    dismissDialog();
                }
            });

            // 这里加载的是信息流广告
            if (!isNoAdMode) {

                // The ad is narrower than the screen by 36 dp. For example, with 1080 px and 36 dp
                // equal to 108 px, the width is 972 and the height is 972 * 0.6026667 = 585 px,
                // with 2 dp added to the container.
                int adWidth = App.screenWidth - UnitUtils.dp2px(context, 36);
                int adHeight = (int) (adWidth * imageRatio);

                final AdUnionHelper helper = new AdUnionHelper(context, submitResponse, adContainer, 2, (adExtend -> {

                }), () -> {

                });
                adContainer.getLayoutParams().height = adHeight + UnitUtils.dp2px(context, 1) * 2;
                helper.setSize(adWidth, adHeight);
                helper.show();
            } else {
                adContainer.setVisibility(View.INVISIBLE);
            }

            // 倒计时 4 秒后才显示关闭按钮
            AtomicInteger atomicInteger = new AtomicInteger(4);
            // The close icon is set INVISIBLE on the ticks before zero in both modes. At about
            // three seconds it becomes visible only when showCancel is false, so in action-button
            // mode it stays hidden.
            timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .compose(RxSchedulers.mainThreadTransformer())
                    .subscribe(ignore -> {
                        atomicInteger.getAndDecrement();
                        if (atomicInteger.get() <= 0) {

                            if (timerDisposable != null) {

                                timerDisposable.dispose();
                                timerDisposable = null;
                            }
                            if (!showCancel) {
                                closeBtn.setVisibility(View.VISIBLE);
                            }
                        } else {

                            closeBtn.setVisibility(View.INVISIBLE);
                        }
                    }, throwable -> {

                        Logcat.e(throwable, "");
                    });
            // 延迟加载插屏广告
            RunUtils.runDelayed(100, TimeUnit.MICROSECONDS, () -> {

                if (submitResponse.getInterstitialAd() != null && !isNoAdMode) {

                    AdUnionHelper interstitialHelper = new AdUnionHelper(context, submitResponse.getInterstitialAd(), null, 3, null, () -> {

                    });
                    interstitialHelper.show();
                }
            });

            return dialog;
        }
        return null;
    }

    /**
     * 显示领取收益
     *
     * @param msg
     * @param position
     * @param listener
     * @return
     */
    public Dialog showGetRewardResult(String msg, AdPosition position, Action1<Boolean> listener) {

        // Reward-claim result. Two buttons report a choice through listener, with true for the
        // video group and false for the plain claim, while the close icon reports nothing. A feed
        // ad uses the given AdPosition. It is returned unshown.
        setupLayout(R.layout.dialog_get_reward_result);
        if (dialog != null && context != null) {
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.dimAmount = 0.8f;
            dialog.getWindow().setAttributes(lp);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            final ImageView rightBg = dialog.findViewById(R.id.iv_right_bg);

            // 看视频领取
            final View answerRightGroup = dialog.findViewById(R.id.tv_answer_right);
            final View closeBtn = dialog.findViewById(R.id.dialog_close);
            final ViewGroup adContainer = dialog.findViewById(R.id.ad_placeholder);

            final TextView rewardText = dialog.findViewById(R.id.tv_reward);
            final TextView getRewardBtn = dialog.findViewById(R.id.tv_get_reward);

            rewardText.setText(StringUtils.toSpannedOrEmpty(msg));

            Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            if (null != operatingAnim) {
                rightBg.startAnimation(operatingAnim);
            } else {
                rightBg.setAnimation(operatingAnim);
                rightBg.startAnimation(operatingAnim);
            }

            boolean isNoAdMode = AppUserInfoManager.getInstance().isNoAdMode();

            // Only cleanup happens on dismissal, with no callback, so closing through the icon or
            // dismissDialog leaves listener uncalled.
            dialog.setOnDismissListener(dialog -> {

                if (rightBg != null) {
                    rightBg.clearAnimation();
                }
                // 释放倒计时
                if (timerDisposable != null) {

                    timerDisposable.dispose();
                    timerDisposable = null;
                }
            });
            // The boolean tells the caller which button was pressed. The dialog closes before the
            // call so the caller can open a new popup without this one still visible.
            answerRightGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CommonLog.logError("点击事件", "------tv_answer_right-------");
                    dismissDialog();
                    listener.call(true);
                }
            });
            getRewardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                    listener.call(false);
                }
            });
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                }
            });

            // 信息流广告
            if (!isNoAdMode) {

                int adWidth = App.screenWidth - UnitUtils.dp2px(context, 36);
                int adHeight = (int) (adWidth * imageRatio);

                // Unlike the other feed ads, this one is built from the AdPosition passed in
                // rather than from a SubmitResponse.
                final AdUnionHelper helper = new AdUnionHelper(context, position, adContainer, 2, (adExtend -> {

                }), () -> {

                });
                adContainer.getLayoutParams().height = adHeight + UnitUtils.dp2px(context, 1) * 2;
                helper.setSize(adWidth, adHeight);
                helper.show();
            } else {
                adContainer.setVisibility(View.INVISIBLE);
            }

            // The countdown changes no views here; it only counts down to zero and disposes
            // itself. timerDisposable is still overwritten, so a previous timer on this instance
            // loses its reference.
            AtomicInteger atomicInteger = new AtomicInteger(4);
            timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .compose(RxSchedulers.mainThreadTransformer())
                    .subscribe(ignore -> {
                        atomicInteger.getAndDecrement();
                        if (atomicInteger.get() <= 0) {

                            if (timerDisposable != null) {

                                timerDisposable.dispose();
                                timerDisposable = null;
                            }
                        }
                    }, throwable -> {

                        Logcat.e(throwable, "");
                    });
            return dialog;
        }
        return null;
    }

    /**
     * 关闭弹窗
     */
    public void dismissDialog() {

        // Acts on whichever dialog the field holds when called, and does nothing before the first
        // build or when context was null.
        if (dialog == null) return;
        // hide runs before dismiss. The dismiss call is what triggers the OnDismissListeners set
        // by the builders, so callbacks, timer disposal and animation cleanup happen at this
        // point.
        dialog.hide();
        dialog.dismiss();
    }

}
