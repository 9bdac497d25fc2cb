package com.galmetra.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.daldania.bingo.R;
import com.flyco.roundview.RoundTextView;
import com.galmetra.App;
import com.galmetra.adapter.recycler.AnswerListAdapter;
import com.galmetra.bean.AnswerListBean;
import com.galmetra.bean.QuestionEntity;
import com.galmetra.bean.SubmitResponse;
import com.galmetra.bean.TimeRed;
import com.galmetra.control.BusProvider;
import com.galmetra.event.BarrageMessageEvent;
import com.galmetra.event.ControlGuessSongEvent;
import com.galmetra.event.RefreshGuessSongEvent;
import com.galmetra.event.RefreshUserInfoEvent;
import com.galmetra.helper.MediaPlayerHelper;
import com.galmetra.network.ApiClient;
import com.galmetra.network.RxSchedulers;
import com.galmetra.network.action.Action0;
import com.galmetra.ui.dialog.CustomDialog;
import com.galmetra.utils.SPK;
import com.galmetra.utils.TinyRedPackManager;
import com.galmetra.utils.ToastUtils;
import com.galmetra.widget.BarrageView;
import com.galmetra.widget.FloatGroup;
import com.galmetra.widget.StrokeTextView;
import com.galmetra.widget.TitleView;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * The guess-song game tab: a question's song plays (MediaPlayerHelper), the player picks one of its answers, the
 * server judges it and the right or wrong dialog follows; a right answer's coins are claimed (getReward) before the
 * next question, a wrong one may be revived with a reward video. Around the round: the danmu, the floating red packet
 * (RedClickListener), the time red packet, the break-red packets in the title and the song-count dialog.
 */
public class GuessSongFragment extends BaseFragment {
    public TextView tvMusicLevel;
    public TextView tvTotalMusic;
    public TextView count_tv_num;
    public LottieAnimationView lottieRun;
    public TextView tvQuestionTitleNew;
    public TextView continuous_count;
    public RecyclerView recyclerQuestionNew;
    public RelativeLayout layoutContent;
    public ViewGroup daily_red_layout;
    public ViewGroup user_avatar_layout;
    public ImageView coinImg;
    public TextView coinTvEt;
    public RelativeLayout coinView;
    public RelativeLayout relClean;
    public View title_left;
    public TextView toGetMoney;
    public ImageView redPointRed;
    public StrokeTextView countTv;
    public RelativeLayout redViewContent;
    public StrokeTextView countHow;
    public RelativeLayout howViewContent;
    public LinearLayout layoutNetEmpty;
    public LottieAnimationView lottieCoin;
    public RelativeLayout layoutContainer;
    public TitleView titleView;
    public ViewGroup layoutAnswerHead;
    public ImageView float_red_package;
    public FloatGroup floatGroup;
    public BarrageView barrageView;
    public ViewGroup continuous_layout;
    public ViewGroup qianyuan_view_content;
    public ImageView qianyuan_view_image;
    public View qianyuan_view_text;
    public ViewGroup time_red_packet_content;
    public ViewGroup withdraw_cg_layout;
    public ImageView time_red_packet_image;
    public RoundTextView time_red_packet_text;
    public ImageView danmu_switch;
    public ViewGroup layout_guide_red_1;
    public TextView tv_guess_tips_1;
    public ProgressBar progress_bar_cg_1;
    public ImageView red_cg_icon_1;
    public ImageView iv_tixian_icon_1;
    public View sb_tixian;
    public View layout_guess_answer_1;
    public View limit_time_content;
    public ViewGroup layout_withdraw_layout;
    public TextView withdraw_money;
    public TextView tv_withdraw_progress_text;
    public View withdraw_progress_btn;
    public View mIvFinger;
    public ProgressBar progress_bar_withdraw;
    public StrokeTextView withdraw_progress_text;
    public TextView game_over;

    public ViewTreeObserver.OnGlobalLayoutListener coinLayoutListener;
    public boolean needPause;

    public QuestionEntity question;
    public final List<AnswerListBean> answers = new ArrayList<>();
    public AnswerListAdapter answerAdapter;
    public Disposable timeRedCountDown;
    public long timeRedSecondsLeft;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guess_song;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        coinLayoutListener = new CoinPositionListener(this);
        coinTvEt.getViewTreeObserver().addOnGlobalLayoutListener(coinLayoutListener);

        answerAdapter = new AnswerListAdapter(getActivity(), answers);
        answerAdapter.setChooseAnswerListener(this::submitAnswer);
        recyclerQuestionNew.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerQuestionNew.setAdapter(answerAdapter);

        float_red_package.setOnClickListener(new RedClickListener(this));
        time_red_packet_content.setOnClickListener(v -> openTimeRedPacket());
        qianyuan_view_content.setOnClickListener(v -> CustomDialog.create(getActivity())
                .showGuessCountDialog(getActivity(), question == null ? 0 : question.right_count));
        redViewContent.setOnClickListener(v -> {
            TinyRedPackManager.getInstance().loadAndShow(getActivity(), redViewContent);
            // the count tells of break-red packets not seen yet: the list is seen now
            new RedCountCallback(this).call();
        });
        danmu_switch.setOnClickListener(v -> {
            if (barrageView.isRunning()) {
                barrageView.reset();
            } else {
                barrageView.start();
            }
        });

        limit_time_content.setOnClickListener(v -> disposables.add(ApiClient.Companion.createService().getTimeLimitActivity()
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(result -> CustomDialog.create(getActivity()).showLimitTimeAct(result.items).show(),
                        error -> ToastUtils.showErrorToast(error))));
        daily_red_layout.setOnClickListener(v -> showHomeDialog(true));
        withdraw_progress_btn.setOnClickListener(v -> showHomeDialog(false));

        MediaPlayerHelper.getInstance().setFragment(this);
        loadQuestion(false);
        loadDanmu();
    }

    /** The home pop-ups (getHomeConfig): the daily dividend, or the withdraw activity with the user's coins. */
    public void showHomeDialog(boolean dailyDividend) {
        disposables.add(ApiClient.Companion.createService().getHomeConfig()
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(result -> {
                    CustomDialog dialogs = CustomDialog.create(getActivity());
                    (dailyDividend ? dialogs.showHomeDailyDividend(result.items)
                            : dialogs.showHomeWithdrawAct(result.items, App.getCurrentUser().score)).show();
                }, error -> ToastUtils.showErrorToast(error)));
    }

    /** Asks for a question: a revived one (the same again) or the one on screen until it is answered, else the next. */
    public void loadQuestion(boolean isRelive) {
        String lastId = question == null ? "" : question.question_id;
        disposables.add(ApiClient.Companion.createService().getQuestion(isRelive ? 1 : 0, lastId)
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(result -> showQuestion(result.items), error -> {
                    Logger.e(error, "getQuestion");
                    game_over.setVisibility(View.VISIBLE);
                    game_over.setText(error.getMessage());
                }));
    }

    public void showQuestion(QuestionEntity entity) {
        question = entity;
        game_over.setVisibility(View.GONE);
        tvMusicLevel.setText("第" + entity.level + "首");
        tvTotalMusic.setText("已猜对" + entity.right_count + "首");
        tvQuestionTitleNew.setText(entity.title);
        continuous_count.setText("连对" + entity.continuous_count + "首");
        continuous_layout.setVisibility(entity.continuous_count > 0 ? View.VISIBLE : View.GONE);
        answers.clear();
        answers.addAll(entity.answer_list);
        answerAdapter.notifyDataSetChanged();
        refreshRedInfo();
        startTimeRedPacket(entity.time_red_packet_time);
        if (entity.level == 1 && !SPK.checkAndSetFlag("guess_song_guide")) {
            CustomDialog.create(getActivity()).showNewUserGuide(null, "听歌选出歌名，猜对就有金币").show();
        }
        MediaPlayerHelper.getInstance().playMusic(entity.music_url);
    }

    /** The player's pick (AnswerListAdapter): the server judges it and the result dialog follows. */
    public void submitAnswer(int position) {
        String questionId = question.question_id;
        disposables.add(ApiClient.Companion.createService().submitAnswer(questionId, answers.get(position).answer_id)
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(result -> showAnswerResult(questionId, result.items),
                        error -> ToastUtils.showErrorToast(error)));
    }

    public void showAnswerResult(String questionId, SubmitResponse response) {
        MediaPlayerHelper.getInstance().pause();
        Action0 next = () -> claimReward(questionId);
        CustomDialog dialogs = CustomDialog.create(getActivity());
        Dialog dialog;
        if (response.is_right != 1) {
            dialog = dialogs.showAnswerError(response, () -> loadQuestion(false));
        } else if (App.isNoAdMode()) {
            dialog = dialogs.showGuessSongNoAd(response.getRewardDesc(), response.getNextBtnText(), next);
        } else if (SubmitResponse.first_answer.equals(response.getAdType())) {
            dialog = dialogs.showFirstAnswerReward(response, next);
        } else if (SubmitResponse.first_withdraw.equals(response.getAdType())) {
            dialog = dialogs.showFirstWithdrawHint(response, next);
        } else if (SubmitResponse.answer_right.equals(response.getAdType())
                || SubmitResponse.play_time_limit.equals(response.getAdType())) {
            dialog = dialogs.showAnswerRight("", response, next);
            if (response.continue_correct_count > 1 && !SPK.checkAndSetFlag("guess_song_continuous_hint")) {
                CustomDialog.create(getActivity()).showContinuousRightHint(dialog::show).show();
                return;
            }
        } else {
            dialog = dialogs.showSubmitResult(response, next, false);
        }
        dialog.show();
    }

    /** Claims a right answer's coins, shows them in the title, then the next question; the tabs fetch the user again. */
    public void claimReward(String questionId) {
        disposables.add(ApiClient.Companion.createService().getReward(questionId)
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(result -> {
                    updateCoins(result.score, null);
                    BusProvider.post(new RefreshUserInfoEvent());
                    loadQuestion(false);
                }, error -> {
                    Logger.e(error, "getReward");
                    loadQuestion(false);
                }));
    }

    public void updateCoins(String score, String money) {
        App.getCurrentUser().score = score;
        if (money != null) {
            App.getCurrentUser().money = money;
        }
        titleView.updateUserInfo();
    }

    public void loadDanmu() {
        disposables.add(ApiClient.Companion.createService().getDanmuList()
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(result -> {
                    if (result.items != null && !result.items.isEmpty()) {
                        barrageView.loadMessages(result.items);
                        barrageView.start();
                    }
                }, error -> Logger.e(error, "getDanmuList")));
    }

    /** The floating red packet whose reward RedClickListener asks for. */
    public QuestionEntity getCurrentRed() {
        return question;
    }

    public void clearRedState() {
        float_red_package.setVisibility(View.GONE);
        floatGroup.pause();
    }

    /** Shows the floating red packet, floating (FloatGroup), when the current question still has one. */
    public void refreshRedInfo() {
        QuestionEntity.RedInfo red = question == null ? null : question.red_info;
        float_red_package.setVisibility(red != null && red.status == 1 ? View.VISIBLE : View.GONE);
        if (float_red_package.getVisibility() == View.VISIBLE) {
            floatGroup.resume();
        }
    }

    /** The break-red count in the title: the packets ready to open, and the count's text. */
    public void updateRedState(int count, String countText) {
        if (App.getCurrentUser().notice_info != null) {
            App.getCurrentUser().notice_info.break_red_dlq_count = count;
        }
        countTv.setText(countText);
        titleView.updateRedCount();
    }

    /** Counts down to the time red packet; at 0 it can be opened. */
    public void startTimeRedPacket(long secondsLeft) {
        if (timeRedCountDown != null) {
            timeRedCountDown.dispose();
        }
        timeRedSecondsLeft = secondsLeft;
        time_red_packet_text.setText(secondsLeft > 0 ? formatTime(secondsLeft) : "领取");
        if (secondsLeft <= 0) {
            return;
        }
        timeRedCountDown = Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(tick -> {
                    timeRedSecondsLeft--;
                    time_red_packet_text.setText(timeRedSecondsLeft > 0 ? formatTime(timeRedSecondsLeft) : "领取");
                    if (timeRedSecondsLeft <= 0) {
                        timeRedCountDown.dispose();
                    }
                }, error -> Logger.e(error, "timeRedPacket"));
        disposables.add(timeRedCountDown);
    }

    private static String formatTime(long seconds) {
        return String.format(java.util.Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void openTimeRedPacket() {
        if (timeRedSecondsLeft > 0) {
            ToastUtils.showToast("时间还没到哦");
            return;
        }
        disposables.add(ApiClient.Companion.createService().submitTimeRedPacket()
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(result -> {
                    TimeRed timeRed = new TimeRed();
                    timeRed.desc = result.items.desc;
                    timeRed.reward_video_ad = result.items.getRewardVideoAd();
                    timeRed.video_reward_info = result.items.getVideoRewardInfo();
                    CustomDialog.create(getActivity()).showTimeRedPacket(timeRed).show();
                    loadQuestion(false);
                }, error -> ToastUtils.showErrorToast(error)));
    }

    public void showLoading() {
        showDialog();
    }

    public void hideLoading() {
        dismissDialog();
    }

    public void setNeedPause(boolean needPause) {
        this.needPause = needPause;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needPause && question != null) {
            needPause = false;
            MediaPlayerHelper.getInstance().playMusic(question.music_url);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayerHelper.getInstance().pause();
        needPause = question != null;
    }

    /** A reward video ended (RewardVideoAdManager): a revive asks for the same question, else the game goes on. */
    @Subscribe
    public void onRefreshGuessSong(RefreshGuessSongEvent event) {
        loadQuestion(event.isRelive);
    }

    @Subscribe
    public void onRefreshUserInfo(RefreshUserInfoEvent event) {
        disposables.add(ApiClient.Companion.createService().getUserInfo()
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(result -> updateCoins(result.items.score, result.items.money),
                        error -> Logger.e(error, "getUserInfo")));
    }

    @Subscribe
    public void onControlGuessSong(ControlGuessSongEvent event) {
        if (event.pause) {
            MediaPlayerHelper.getInstance().pause();
        } else if (question != null) {
            MediaPlayerHelper.getInstance().playMusic(question.music_url);
        }
    }

    @Subscribe
    public void onBarrageMessage(BarrageMessageEvent event) {
        barrageView.showWithdrawSuccess(event);
    }

    @Override
    public void onDestroyView() {
        if (timeRedCountDown != null) {
            timeRedCountDown.dispose();
        }
        barrageView.reset();
        super.onDestroyView();
    }
}
