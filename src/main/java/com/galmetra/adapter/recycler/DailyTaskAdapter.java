/*
 * Feeds a RecyclerView whose first row is a sign-in block and whose other rows are daily tasks.
 * Adapter position 0 maps to the sign-in holder, and position n maps to taskList entry n-1.
 * Sign-in data arrives separately through setSignInData and is copied into a nested horizontal
 * list each time row 0 is bound. The sign-in reward button and claimable task buttons share one
 * flow: a login check, a reward submission request, then a reward video. That video uses the ad
 * position from the response, or an interstitial position when the response has none.
 */
package com.galmetra.adapter.recycler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.daldania.bingo.R;
import com.galmetra.bean.Task;
import com.galmetra.bean.ad.AdPosition;
import com.galmetra.helper.AdHelper;
import com.galmetra.helper.RewardVideoAdManager;
import com.galmetra.listener.LoginHelper;
import com.galmetra.network.ApiClient;
import com.galmetra.network.RxSchedulers;
import com.galmetra.utils.AppUserInfoManager;
import com.galmetra.utils.ImageLoaderHelper;
import com.galmetra.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 日常任务适配器：首项为签到区域，其余为每日任务
 */
public class DailyTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // item类型定义
    private static final int TYPE_SIGN_IN = 0;
    private static final int TYPE_DAILY_TASK = 1;

    // 常量定义
    private static final String COIN_SYMBOL = "x";

    /**
     * Used for inflation, for the Activity casts in the login and video calls, and by
     * SignInHolder's constructor to build its inner list.
     */
    public Context context;
    public List<Task.DailyTaskListBean> taskList;
    /**
     * Set only through setSignInData; while it is null, binding row 0 returns early and the row
     * keeps whatever it last showed.
     */
    public List<Task.SignInListBean.SignListBean> signList;
    public Task.SignInListBean signInBean;
    public String signTitle;
    public String signSubtitle;

    public DailyTaskAdapter(Context context, List<Task.DailyTaskListBean> taskList) {
        this.context = context;
        this.taskList = taskList;
    }

    @Override
    public int getItemCount() {
        // One row is always reserved for the sign-in block, so three tasks give four rows and a
        // null task list still gives one.
        return taskList != null ? taskList.size() + 1 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            try {
                bindSignInHolder(holder);
            } catch (Exception e) {
                // 签到区域绑定异常时忽略
            }
        } else {
            // Task rows pass their adapter position on, and bindTaskHolder shifts it down by one
            // to index taskList.
            bindTaskHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Filled from the parent before any holder is built, because SignInHolder's constructor
        // reads this field to create its LayoutManager and SignInAdapter.
        if (context == null) {
            context = parent.getContext();
        }

        if (viewType == TYPE_SIGN_IN) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.daily_sign_item, parent, false);
            return new SignInHolder(view);
        } else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.task_item_type_1, parent, false);
            return new NormalHolder(view);
        }
    }

    /**
     * 绑定签到视图
     */
    private void bindSignInHolder(RecyclerView.ViewHolder holder) {
        if (signList == null) {
            return;
        }

        SignInHolder signHolder = (SignInHolder) holder;
        signHolder.titleText.setText(signTitle);

        // 更新签到列表
        signHolder.signItems.clear();
        // The holder's own list object is cleared and refilled, then its inner adapter redraws, so
        // the nested list shows the latest signList on every bind.
        signHolder.signItems.addAll(signList);
        signHolder.signAdapter.notifyDataSetChanged();

        // 加载奖励按钮图片
        if (!TextUtils.isEmpty(signInBean.sign_btn)) {
            ImageLoaderHelper.getInstance().loadImage(
                    signHolder.rewardButton,
                    signInBean.sign_btn
            );
        } else {
            signHolder.rewardButton.setImageResource(R.drawable.icon_zb_btn_lq);
        }

        // 设置点击事件
        signHolder.rewardButton.setOnClickListener(v -> {
            // 检查用户是否登录
            if (AppUserInfoManager.getInstance().isFlagged()) {
                // When the user manager reports the flag, the login flow opens instead and no
                // reward request is sent.
                LoginHelper.login((Activity) context);
                return;
            }

            // A missing or empty action means the sign-in reward is not claimable yet, so only a
            // toast is shown.
            if (signInBean != null && !TextUtils.isEmpty(signInBean.action)) {
                // The request carries the sign-in type and action, its result goes through the
                // project's scheduler transformer, and a failure is only logged.
                ApiClient.Companion.createService().submitVideoAdReward(
                                signInBean.type,
                                signInBean.action,
                                ""
                        )
                        .compose(RxSchedulers.mainThreadTransformer())
                        .subscribe(model -> {
                            // The response may carry no reward video position, in which case
                            // AdHelper's interstitial position is used instead.
                            AdPosition adPosition = model.items.getRewardVideoAd();
                            if(adPosition == null){
                                adPosition = AdHelper.getInterstitialPosition();
                            }
                            RewardVideoAdManager rewardVideoAdManager = RewardVideoAdManager.getInstance();
                            // The sign-in type becomes the video manager's task id before playback
                            // starts.
                            rewardVideoAdManager.setTaskId(signInBean.type);
                            rewardVideoAdManager.playRewardVideo((Activity)context, false, false, model.items.getVideoRewardInfo(), adPosition);
                        },e -> Logger.e(e, "show"));

            } else {
                ToastUtils.postToast("未到领奖时间，请稍后");
            }
        });
    }

    /**
     * 绑定普通任务视图
     */
    private void bindTaskHolder(RecyclerView.ViewHolder holder, int position) {
        if (taskList == null) {
            return;
        }

        NormalHolder normalHolder = (NormalHolder) holder;
        // Position 0 is the sign-in row, so position 1 reads taskList index 0 and position 3 reads
        // index 2.
        final Task.DailyTaskListBean task = taskList.get(position - 1);

        // 设置标题
        normalHolder.titleText.setText(task.title);

        // 设置奖励积分
        StringBuilder coinTextBuilder = new StringBuilder();
        coinTextBuilder.append(COIN_SYMBOL).append(task.score);
        normalHolder.rewardText.setText(coinTextBuilder.toString());

        // 设置进度
        StringBuilder progressBuilder = new StringBuilder();
        // Appending an empty string turns the count into text before it reaches setText.
        progressBuilder.append(task.finish_num).append("");
        normalHolder.progressText.setText(progressBuilder.toString());
        // The raw count is shown beside the total, so 7 finished of 5 needed reads 7/5 even though
        // the bar is capped.
        normalHolder.progressTotalText.setText("/" + task.need_num);

        // 设置进度条
        normalHolder.progressBar.setMax(task.need_num);
        // Progress is capped at need_num so the bar never passes its maximum: finish_num 7 with
        // need_num 5 gives 5, while 3 with 5 stays 3.
        final int progress = task.finish_num > task.need_num ? task.need_num : task.finish_num;
        normalHolder.progressBar.setProgress(progress);

        // 设置金币图标
        normalHolder.coinIcon.setBackgroundResource(R.drawable.task_daily_coin_icon);

        // 加载按钮图片
        if (!TextUtils.isEmpty(task.icon)) {
            ImageLoaderHelper.getInstance().loadImage(
                    normalHolder.taskButton,
                    task.icon
            );
        } else {
            // Without a server icon, the button image follows status: 1 shows the claim image, 2
            // the claimed image, and any other value the not-complete image.
            if (task.status == 1) {
                normalHolder.taskButton.setImageResource(R.drawable.icon_zb_btn_lq);
            } else if (task.status == 2) {
                normalHolder.taskButton.setImageResource(R.drawable.btn_ylq_new);
            } else {
                normalHolder.taskButton.setImageResource(R.drawable.not_complete);
            }
        }

        // 设置点击事件
        normalHolder.taskButton.setOnClickListener(v -> {
            // 检查用户是否登录
            if (AppUserInfoManager.getInstance().isFlagged()) {
                LoginHelper.login((Activity) context);
                return;
            }

            // Status 0 explains what is missing, using the task's own tips when present; 2 means
            // already claimed today; any other status goes on to submit the reward.
            if (task.status == 0) {
                if (!TextUtils.isEmpty(task.tips)) {
                    ToastUtils.postToast(task.tips);
                } else {
                    ToastUtils.postToast("需要先完成任务哦~");
                }
            } else if (task.status == 2) {
                ToastUtils.postToast("今日已领取，明日再来吧~");
            } else {
                // 提交奖励
                ApiClient.Companion.createService().submitVideoAdReward(
                                task.type,
                                task.action,
                                ""
                        )
                        .compose(RxSchedulers.mainThreadTransformer())
                        .subscribe(model -> {
                            // Same fallback as in the sign-in flow when no reward video position
                            // comes back.
                            AdPosition adPosition = model.items.getRewardVideoAd();
                            if(adPosition == null){
                                adPosition = AdHelper.getInterstitialPosition();
                            }
                            RewardVideoAdManager rewardVideoAdManager = RewardVideoAdManager.getInstance();
                            // the task list reloads once the reward is in (TaskCenterFragment's "daily_task")
                            rewardVideoAdManager.setTaskId("daily_task");
                            rewardVideoAdManager.playRewardVideo((Activity)context, false, false, model.items.getVideoRewardInfo(), adPosition);
                        },e -> Logger.e(e, "show"));
            }
        });
    }

    /**
     * 设置签到数据
     */
    public void setSignInData(Task.SignInListBean signInBean, String title,
                              String subtitle, List<Task.SignInListBean.SignListBean> signList) {
        // Only stores the values and notifies nothing, so the caller must trigger a rebind of row
        // 0 for the change to appear.
        this.signList = signList;
        this.signInBean = signInBean;
        this.signSubtitle = subtitle;
        this.signTitle = title;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 uses the sign-in layout, which keeps the holder casts in the two bind
        // methods matched to what onCreateViewHolder built.
        return position == 0 ? TYPE_SIGN_IN : TYPE_DAILY_TASK;
    }

    /**
     * 普通任务ViewHolder
     */
    public final class NormalHolder extends RecyclerView.ViewHolder {
        public ImageView taskButton;
        public TextView progressText;
        public TextView progressTotalText;
        public TextView titleText;
        public TextView rewardText;
        public ImageView coinIcon;
        public ProgressBar progressBar;

        /**
         * Looks up the task row views once per inflated row, so binding only sets values.
         */
        public NormalHolder(@NonNull View itemView) {
            super(itemView);
            taskButton = itemView.findViewById(R.id.ib_task_btn);
            progressText = itemView.findViewById(R.id.tv_progress);
            progressTotalText = itemView.findViewById(R.id.tv_progress_all);
            titleText = itemView.findViewById(R.id.tv_task_title);
            rewardText = itemView.findViewById(R.id.tv_reward_num);
            coinIcon = itemView.findViewById(R.id.iv_coin_icon);
            progressBar = itemView.findViewById(R.id.task_progress);
        }
    }

    /**
     * 签到ViewHolder
     */
    public final class SignInHolder extends RecyclerView.ViewHolder {
        public ImageView rewardButton;
        public TextView titleText;
        public ImageView signCoinIcon;

        public RecyclerView signRecycler;
        public SignInAdapter signAdapter;
        /**
         * Owned by this holder and handed to SignInAdapter at construction; bindSignInHolder
         * refills this same list object.
         */
        public List<Task.SignInListBean.SignListBean> signItems;

        public SignInHolder(@NonNull View itemView) {
            super(itemView);
            rewardButton = itemView.findViewById(R.id.iv_get_reward);
            titleText = itemView.findViewById(R.id.tv_sign_title);
            signRecycler = itemView.findViewById(R.id.sign_recycler);
            signCoinIcon = itemView.findViewById(R.id.iv_coin_icon);

            // 初始化签到列表
            signItems = new ArrayList<>();
            // Reads the outer adapter's context, which onCreateViewHolder has already filled
            // before this constructor runs.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // Sign-in days scroll sideways inside the vertical task list.
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            signRecycler.setLayoutManager(layoutManager);
            signAdapter = new SignInAdapter(context, signItems);
            signRecycler.setAdapter(signAdapter);
        }
    }
}
