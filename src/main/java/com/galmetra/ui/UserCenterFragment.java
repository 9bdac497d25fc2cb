/*
 * Shows the user-center screen: balance and score, a daily video task progress bar, two grids of
 * withdrawal options, a notice text and a reward list, all filled from one user-center request.
 * onCreateView binds the views. onActivityCreated then wires the buttons, builds the grids and the
 * list once with adapters over this fragment's own lists, and calls loadData. loadData switches
 * between the content and an empty-network layout, fetches the data, refills those same lists in
 * place and notifies the adapters, so the adapters must exist before a response arrives. A tap in
 * either grid clears the other grid's selection and stores the option in selectedCash, which the
 * withdraw button submits; bus events for network changes and finished user-info refreshes trigger
 * reloads.
 */
package com.galmetra.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;
import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.activity.MoreActivity;
import com.galmetra.adapter.recycler.CommonWithdrawAdapter;
import com.galmetra.adapter.recycler.RewardAdapter;
import com.galmetra.adapter.recycler.WithdrawItemDecoration;
import com.galmetra.bean.CashConfigBean;
import com.galmetra.bean.LotteryInfo;
import com.galmetra.bean.SubmitResponse;
import com.galmetra.bean.WithdrawData;
import com.galmetra.control.BusProvider;
import com.galmetra.control.netstatus.NetCheckUtils;
import com.galmetra.event.BarrageMessageEvent;
import com.galmetra.event.CheckTapEvent;
import com.galmetra.event.NetEvent;
import com.galmetra.event.RefreshCompleteUserInfoEvent;
import com.galmetra.event.RefreshUserInfoEvent;
import com.galmetra.listener.LoginHelper;
import com.galmetra.network.ApiClient;
import com.galmetra.network.RxSchedulers;
import com.galmetra.network.model.BaseResponseModel;
import com.galmetra.ui.dialog.CustomDialog;
import com.galmetra.utils.AppUserInfoManager;
import com.galmetra.utils.BaseDataParse;
import com.galmetra.utils.StringUtils;
import com.galmetra.utils.ToastUtils;
import com.galmetra.widget.CommonItemDecoration;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Every Rx subscription started here is added to the inherited disposables container.
 */
public class UserCenterFragment extends MyFragment {

    @BindView(R.id.grid_cashing)
    public RecyclerView gridCashing;
    @BindView(R.id.reward_recyclerview)
    public RecyclerView rewardRecyclerview;


    //我的钱明细
    @BindView(R.id.txt_my_money)
    public TextView txtMyMoney;
    @BindView(R.id.txt_my_cash)
    public TextView txtMyCash;

    @BindView(R.id.btn_cashing)
    public ImageView btnCashing;
    @BindView(R.id.btn_cashing1)
    public ImageView btnCashing1;

    /**
     * Backs rewardAdapter; loadData refills it in place rather than replacing it, so the adapter
     * keeps reading the same list object.
     */
    public ArrayList<LotteryInfo> lotteryInfos = new ArrayList<>();
    public RewardAdapter rewardAdapter;
    public CommonWithdrawAdapter clockCashAdapter;
    /**
     * Backs clockCashAdapter in the two-column grid and is refilled in place the same way.
     */
    public ArrayList<CashConfigBean> clockCashList = new ArrayList<>();

    public CommonWithdrawAdapter commonCashAdapter;
    /**
     * Backs commonCashAdapter in the three-column grid and is refilled in place the same way.
     */
    public ArrayList<CashConfigBean> commonCashList = new ArrayList<>();

    @BindView(R.id.txt_cashing_title)
    public TextView txtCashingTitle;
    @BindView(R.id.txt_cashing_info)
    public TextView txtCashingInfo;
    @BindView(R.id.txt_cashing_record)
    public TextView txtCashingRecord;
    @BindView(R.id.tv_cashing_record)
    public TextView tvCashingRecord;
    @BindView(R.id.txt_cashing_notice)
    public TextView txtCashingNotice;
    @BindView(R.id.txt_cashing_info1)
    public TextView txtCashingInfo1;
    @BindView(R.id.lay_task_withdraw)
    public LinearLayout layTaskWithdraw;
    @BindView(R.id.task_withdraw_recycler)
    public RecyclerView taskWithdrawRecycler;
    @BindView(R.id.tv_task_cash)
    public TextView tvTaskCash;
    @BindView(R.id.grid_cashing_1)
    public RecyclerView grid_cashing_1;
    @BindView(R.id.layout_money)
    public LinearLayout layoutMoney;
    @BindView(R.id.layout_withdraw_tips)
    public LinearLayout layoutWithdrawTips;
    @BindView(R.id.iv_guide_withdraw)
    public ImageView ivGuideWithdraw;
    @BindView(R.id.personal_title_bar)
    public FrameLayout personalTitleBar;
    @BindView(R.id.btn_coin_to_cash)
    public ImageButton btnCoinToCash;
    @BindView(R.id.btn_song_list)
    public ImageButton btnSongList;
    @BindView(R.id.btn_personal_setting)
    public ImageButton btnPersonalSetting;
    @BindView(R.id.img_help)
    public ImageView imgHelp;
    @BindView(R.id.daily_task_title)
    public TextView daily_task_title;
    @BindView(R.id.daily_task_tag)
    public TextView daily_task_tag;
    @BindView(R.id.daily__task_progress)
    public TextView daily__task_progress;
    @BindView(R.id.daily_task_progress)
    public ProgressBar daily_task_progress;

    @BindView(R.id.layout_content)
    public NestedScrollView layoutContent;
    @BindView(R.id.layout_net_empty)
    public LinearLayout layoutNetEmpty;

    /**
     * Option last tapped in either grid; null until the first tap, which the withdraw button
     * treats as nothing chosen.
     */
    public CashConfigBean selectedCash;
    /**
     * Latest user-center response; null until loadData first succeeds.
     */
    public WithdrawData withdrawData;
    /**
     * In-flight withdrawal request; both of its callbacks set it back to null so the button can
     * submit again.
     */
    public Disposable submitDisposable;

    // 绑定我的钱
    private void bindMoneyInfo() {

        // Returns early before binding has run and before the first response; onActivityCreated
        // calls this before any data has loaded.
        if (txtMyMoney == null || withdrawData == null)
            return;

        String money = withdrawData.money;
        // The money string gets the yuan suffix, e.g. "12.5" shows as "12.5元".
        txtMyMoney.setText(money + "元");

        // When daily_video is absent, the task views keep whatever they showed before.
        if (withdrawData.daily_video != null) {
            daily_task_title.setText(StringUtils.toSafeString(withdrawData.daily_video.desc));
            daily_task_tag.setText(StringUtils.toSafeString(withdrawData.daily_video.slogan));
            daily__task_progress.setText(StringUtils.toSafeString(withdrawData.daily_video.tag));
            // Max is set before progress because a ProgressBar clamps progress to the current max;
            // e.g. need_num 5 and finish_num 3 show 3 of 5.
            daily_task_progress.setMax(withdrawData.daily_video.need_num);
            daily_task_progress.setProgress(withdrawData.daily_video.finish_num);
        }

        int score = withdrawData.score;
        // Concatenating with "" turns the int into text; setText(int) would instead look the
        // number up as a string resource id.
        txtMyCash.setText(score + "");

    }

    // region 排行榜处理

    private void setupRewardList() {

        // The first call creates the adapter and vertical layout manager; later calls only notify,
        // so they are attached once.
        if (rewardAdapter == null) {
            rewardAdapter = new RewardAdapter(lotteryInfos, getActivity());
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(RecyclerView.VERTICAL);
            rewardRecyclerview.setLayoutManager(manager);
            rewardRecyclerview.setAdapter(rewardAdapter);
        } else {
            rewardAdapter.notifyDataSetChanged();
        }

    }
    // endregion

    // region 提现部分处理
    private void setupCashingGrids() {
        // Built once with two columns; the spacing decoration is added only here so repeated calls
        // do not stack decorations.
        if (clockCashAdapter == null) {
            clockCashAdapter = new CommonWithdrawAdapter(getActivity(), clockCashList);
            final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            manager.setOrientation(RecyclerView.VERTICAL);

            int margin = getContext().getResources().getDimensionPixelSize(R.dimen.lottery_guess_small_item);
            gridCashing.addItemDecoration(new WithdrawItemDecoration(2, margin, true));
            gridCashing.setLayoutManager(manager);
            gridCashing.setAdapter(clockCashAdapter);

            // commonCashAdapter is created further down in this same call, so it exists by the
            // time a user can tap.
            clockCashAdapter.setOnClickListener(new CommonWithdrawAdapter.OnClickListener() {
                @Override
                public void onItemClick(int position) {
                    commonCashAdapter.clearSelection();
                    selectedCash = clockCashList.get(position);
                }
            });
        } else {
            clockCashAdapter.notifyDataSetChanged();
        }

        // Built once with three columns and its own spacing decoration.
        if (commonCashAdapter == null) {
            commonCashAdapter = new CommonWithdrawAdapter(getActivity(), commonCashList);
            final GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
            manager.setOrientation(RecyclerView.VERTICAL);
            grid_cashing_1.addItemDecoration(new CommonItemDecoration(20, 20, 5));
            grid_cashing_1.setLayoutManager(manager);
            grid_cashing_1.setAdapter(commonCashAdapter);

            commonCashAdapter.setOnClickListener(new CommonWithdrawAdapter.OnClickListener() {
                @Override
                public void onItemClick(int position) {
                    clockCashAdapter.clearSelection();
                    selectedCash = commonCashList.get(position);
                }
            });
        } else {
            commonCashAdapter.notifyDataSetChanged();
        }

        // Reassigned on each call, replacing the previous listener.
        btnCashing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Flagged users are sent to login instead of withdrawing.
                if (AppUserInfoManager.getInstance().isFlagged()) {
                    LoginHelper.login(getActivity());
                    return;
                }

                if (selectedCash != null) {

                    // is_cash 1 shows an already-withdrawn toast with the title; -1 with a
                    // non-empty toast shows that text; any other value continues.
                    if (selectedCash.is_cash == 1) {
                        ToastUtils.postToast("您已提现" + selectedCash.title);
                        return;
                    }

                    if (selectedCash.is_cash == -1 && !TextUtils.isEmpty(selectedCash.toast)) {
                        ToastUtils.postToast(selectedCash.toast);
                        return;
                    }


                    // Both amounts are parsed as doubles, with 0 for unparseable text; e.g.
                    // balance "0.3" against option "0.5" gives the insufficient-balance toast.
                    if (BaseDataParse.parseDouble(App.getCurrentUser().money, 0) < BaseDataParse.parseDouble(selectedCash.money, 0)) {
                        ToastUtils.postToast("余额不足，快去猜歌赚钱吧");
                        return;
                    }


                    // 上一次提交尚未结束时不重复提交
                    if (submitDisposable == null || submitDisposable.isDisposed()) {

                        // The guide image is hidden as soon as a submission starts.
                        hideGuideWithdraw();

                        // Captures the submitted option so the callbacks use it even if another
                        // item is tapped before the response.
                        final CashConfigBean withdrawnCash = selectedCash;
                        // Sends the option's money and action; the transformer delivers results on
                        // the main thread.
                        submitDisposable = ApiClient.Companion.createService().withdrawWechat(selectedCash.money, selectedCash.action)
                                .compose(RxSchedulers.mainThreadTransformer())
                                .subscribe(new Consumer<BaseResponseModel<SubmitResponse>>() {
                                               @Override
                                               public void accept(BaseResponseModel<SubmitResponse> model) throws Exception {
                                                   // Status 1 means success: a user-info refresh is
                                                   // requested, a barrage message with the user's
                                                   // nickname, avatar and option title is posted, and a
                                                   // dialog confirms; its action posts a CheckTapEvent
                                                   // to switch to the home tab.
                                                   if (model.getItems().status == 1) {
                                                       // 体现后，刷新用户信息
                                                       BusProvider.post(new RefreshUserInfoEvent());
                                                       BusProvider.post(new BarrageMessageEvent(0,
                                                               App.getCurrentUser().nickname, App.getCurrentUser().avatar,
                                                               withdrawnCash.title));

                                                       CustomDialog.create(getActivity())
                                                               .showMoneyArrived(withdrawnCash.title, model.getItems().desc, () -> {
                                                                   //跳转到首页
                                                                   BusProvider.post(new CheckTapEvent("home"));
                                                               }).show();
                                                   } else {
                                                       // Any other status shows the server's message.
                                                       ToastUtils.postToast(model.message);
                                                   }
                                                   // Cleared here and in the error callback so the
                                                   // guard above lets the next tap through.
                                                   submitDisposable = null;
                                               }
                                           }
                                        , new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable e) throws Exception {
                                                ToastUtils.showErrorToast(e);
                                                submitDisposable = null;
                                            }
                                        });
                        // Tracked with the fragment's other subscriptions.
                        disposables.add(submitDisposable);
                    }

                } else {
                    // Reached when no grid item has been tapped yet.
                    ToastUtils.postToast("请先选择提现金额");
                }
            }
        });

    }

    /**
     * 引导动画
     */
    private void startGuideAnimation() {
        // Pulses the guide image from scale 1 to 1.15 and back on both axes, each cycle 500 ms
        // with deceleration, repeating without end; bringToFront keeps it drawn above its
        // siblings.
        ivGuideWithdraw.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ivGuideWithdraw, "scaleX", 1, 1.15f, 1);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ivGuideWithdraw, "scaleY", 1, 1.15f, 1);
        scaleXAnimator.setRepeatCount(Animation.INFINITE);
        scaleYAnimator.setRepeatCount(Animation.INFINITE);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());

        animatorSet.play(scaleXAnimator).with(scaleYAnimator);

        ivGuideWithdraw.bringToFront();

        animatorSet.start();

    }

    /**
     * Safe to call before binding because of the null check; it acts only while the image is
     * visible.
     */
    private void hideGuideWithdraw() {
        if (ivGuideWithdraw == null) {
            return;
        }
        if (ivGuideWithdraw.getVisibility() == View.VISIBLE) {
            ivGuideWithdraw.clearAnimation();
            ivGuideWithdraw.setVisibility(View.GONE);
        }
    }

    // endregion

    private void showNetState(boolean hasNetState) {
        // A true argument means no network, since loadData passes the negated availability; the
        // empty layout becomes a tap target that retries loadData.
        if (hasNetState) {
            layoutContent.setVisibility(View.GONE);
            layoutNetEmpty.setVisibility(View.VISIBLE);
            layoutNetEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        } else {
            // With network, only the content is shown; the empty layout's click listener stays set
            // but the layout is gone.
            layoutNetEmpty.setVisibility(View.GONE);
            layoutContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Settings, coin-to-cash and withdrawal record each send the user to login first when the
        // user config is invalid.
        btnPersonalSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppUserInfoManager.getInstance().isUserConfigInvalid()) {
                    LoginHelper.login(getActivity());
                    return;
                }

                MoreActivity.startFragmentInActivity(getActivity(), new SettingFragment());
            }
        });

        btnCoinToCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppUserInfoManager.getInstance().isUserConfigInvalid()) {
                    LoginHelper.login(getActivity());
                    return;
                }

                CustomDialog.showBalanceGoCash(getContext());
            }
        });


        txtCashingRecord.setOnClickListener((v) -> {

            if (AppUserInfoManager.getInstance().isUserConfigInvalid()) {
                LoginHelper.login(getActivity());
                return;
            }

            MoreActivity.startFragmentInActivity(getActivity(), new WithDrawRecordFragment());
        });

        // Adapters are built before loadData so the response's notify calls find them;
        // bindMoneyInfo redraws any data this instance already holds.
        setupCashingGrids();
        setupRewardList();
        bindMoneyInfo();
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as fragments require; ButterKnife then
        // fills every @BindView field from this view.
        View rootView = inflater.inflate(R.layout.fragment_game_personal, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void loadData() {

        // The network state is shown even while hidden, but the request is skipped when the
        // fragment is hidden.
        boolean isHasNet = NetCheckUtils.isNetworkAvailable(App.getAppContext());
        showNetState(!isHasNet);

        if (isHidden())
            return;

        // The response fills withdrawData, the money views, the notice and all three lists.
        Disposable disposable = ApiClient.Companion.createService().getUserCenter()
                .compose(RxSchedulers.mainThreadTransformer())
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(model -> {
                    withdrawData = model.getItems();
                    bindMoneyInfo();

                    // The regex removes only the first line break, and every "<br>" is removed;
                    // e.g. "\nA<br>B" becomes "AB".
                    String strNotice = withdrawData.cash_notice.replaceFirst("\\n", "").replace("<br>", "");
                    txtCashingNotice.setText(strNotice);

                    // Each list is cleared, refilled and its adapter notified, keeping every
                    // adapter in step with its list.
                    clockCashList.clear();
                    clockCashList.addAll(withdrawData.clock_cash);
                    clockCashAdapter.notifyDataSetChanged();


                    commonCashList.clear();
                    commonCashList.addAll(withdrawData.common_cash);
                    commonCashAdapter.notifyDataSetChanged();


                    lotteryInfos.clear();
                    lotteryInfos.addAll(withdrawData.lottery_info);
                    rewardAdapter.notifyDataSetChanged();

                }, e -> {
                    // Failures are only logged; the screen keeps its previous contents.
                    Logger.e(e, "user center initData");
                });

        disposables.add(disposable);

    }

    // region 数据交互
    @Subscribe
    public void onNetEvent(NetEvent event) {

        // Events while offline are ignored; a reload happens only when the empty layout is
        // showing, meaning the last check found no network.
        boolean isHasNet = NetCheckUtils.isNetworkAvailable(App.getAppContext());
        if (!isHasNet) {
            return;
        }

        if (layoutNetEmpty.getVisibility() == View.VISIBLE) {
            loadData();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reloads after a user-info refresh completes, but only for a logged-in user.
     */
    @Subscribe
    public void resfreshMessageStatus(RefreshCompleteUserInfoEvent event) {
        if (App.isUserLoggedIn())
            loadData();
    }

    public static void noOp() {}

}
