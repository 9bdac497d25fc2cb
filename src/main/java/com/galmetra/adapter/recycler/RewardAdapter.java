/*
 * Shows a list of LotteryInfo entries as reward-task rows in two layouts. A "lottery" entry, or
 * any entry with an unrecognised type, gets a progress row. A "go_lottery" or "lottery_draw" entry
 * gets a countdown row. getItemViewType turns the type string into 0, 1 or 2; onCreateViewHolder
 * uses that number to pick the layout and holder, and onBindViewHolder uses it to pick the bind
 * method. A countdown row keeps its CountDownTimer and guide AnimatorSet on its holder so a later
 * bind or click can cancel them. When a timer finishes, or the luck-pan dialog calls back, a
 * RefreshUserInfoEvent is posted on the bus.
 */
package com.galmetra.adapter.recycler;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldania.bingo.R;
import com.galmetra.activity.MoreActivity;
import com.galmetra.bean.LotteryInfo;
import com.galmetra.control.BusProvider;
import com.galmetra.control.util.DateUtils;
import com.galmetra.event.RefreshUserInfoEvent;
import com.galmetra.network.ApiClient;
import com.galmetra.network.NetWorkConfig;
import com.galmetra.network.RxSchedulers;
import com.galmetra.ui.dialog.CustomDialog;
import com.galmetra.utils.SPK;
import com.galmetra.utils.ToastUtils;

import java.util.List;

/**
 * 提现任务列表
 */
public class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getItemCount then reports 0 rows and getItemViewType returns 0.
     */
    public List<LotteryInfo> lotteryInfos;
    public Context context;

    public RewardAdapter(List<LotteryInfo> lotteryInfos, Context context) {
        this.lotteryInfos = lotteryInfos;
        this.context = context;
    }

    /**
     * Used inside the anonymous timer and the click lambda to reach the enclosing adapter's
     * context through RewardAdapter.this.
     */
    public static Context getContext(RewardAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        return lotteryInfos == null ? 0 : lotteryInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (lotteryInfos == null) {
            return 0;
        }
        if ("lottery".equals(lotteryInfos.get(position).type)) {
            return 0;
        } else if ("go_lottery".equals(lotteryInfos.get(position).type)) {
            return 1;
        } else if ("lottery_draw".equals(lotteryInfos.get(position).type)) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the position with the same mapping that onCreateViewHolder
        // received, so the cast in each bind method matches the holder built for that type.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                bindProgressItem(holder, position);
                break;
            case 1:
            case 2:
                bindCountdownItem(holder, position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 share the withdraw_item_type_2 layout and CountdownHolder. Type 0 and any
        // unexpected type use withdraw_item_type_1 and ProgressHolder.
        switch (viewType) {
            case 1:
            case 2:
                View countdownView = LayoutInflater.from(context).inflate(R.layout.withdraw_item_type_2, parent, false);
                return new CountdownHolder(countdownView);
            case 0:
            default:
                View view = LayoutInflater.from(context).inflate(R.layout.withdraw_item_type_1, parent, false);
                return new ProgressHolder(view);
        }
    }

    private void bindProgressItem(RecyclerView.ViewHolder holder, int position) {
        ProgressHolder progressHolder = (ProgressHolder) holder;
        LotteryInfo item = lotteryInfos.get(position);
        if (item == null) {
            return;
        }
        // The title shows how many are still needed, for example need_num 10 and finish_num 3 puts
        // "7" into the get_reward_text_4 format.
        String title = "" + (item.need_num - item.finish_num);
        title = String.format(context.getResources().getString(R.string.get_reward_text_4), title);
        progressHolder.titleText.setText(title);
        // The bar's max is need_num and its progress is finish_num, so 3 of 10 fills 30 percent.
        progressHolder.progressBar.setMax(item.need_num);
        progressHolder.progressBar.setProgress(item.finish_num);
        progressHolder.actionButton.setBackgroundResource(R.drawable.withdraw_btn_txt);
        progressHolder.extractTips.setText(item.desc);
        progressHolder.extractTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreActivity.openWebViewPage(context, "", NetWorkConfig.rotaryTableUrl);
            }
        });
        // The button in a progress row starts no request; it only toasts the remaining count,
        // worked out from the item's fields at click time.
        progressHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.postToast("还差" + (item.need_num - item.finish_num) + "首即可提现");
            }
        });
    }

    private void bindCountdownItem(RecyclerView.ViewHolder holder, int position) {
        CountdownHolder countdownHolder = (CountdownHolder) holder;
        LotteryInfo item = lotteryInfos.get(position);
        if (item == null) {
            return;
        }

        // 开始倒计时
        String time = DateUtils.formatDuration(item.need_time);
        // The go_lottery format takes only the time, while the lottery_draw format takes the score
        // first and then the time.
        String title = "go_lottery".equals(item.type) ?
                String.format(context.getResources().getString(R.string.withdraw_type_1_tips), time) :
                String.format(context.getResources().getString(R.string.withdraw_type_2_tips), item.score, time);
        countdownHolder.titleText.setText(title);
        // Holders are recycled, so a timer left from an earlier bind is cancelled first; otherwise
        // it would keep rewriting the title of a row that now shows another item. When need_time
        // is 0 or less no new timer starts, and the title keeps the formatted need_time.
        if (item.need_time <= 0) {
            if (countdownHolder.countDownTimer != null) {
                countdownHolder.countDownTimer.cancel();
                countdownHolder.countDownTimer = null;
            }
        } else {
            if (countdownHolder.countDownTimer != null) {
                countdownHolder.countDownTimer.cancel();
                countdownHolder.countDownTimer = null;
            }
            // need_time is in seconds: it runs for need_time times 1000 ms and ticks each second,
            // so need_time 90 counts down from 90000 ms.
            countdownHolder.countDownTimer = new CountDownTimer(item.need_time * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division floors the remaining time, so 89500 ms is shown as 89
                    // seconds.
                    String time = DateUtils.formatDuration(millisUntilFinished / 1000);
                    String titleText = "go_lottery".equals(item.type) ?
                            String.format(getContext(RewardAdapter.this).getResources().getString(R.string.withdraw_type_1_tips), time) :
                            String.format(getContext(RewardAdapter.this).getResources().getString(R.string.withdraw_type_2_tips), item.score, time);
                    countdownHolder.titleText.setText(titleText);
                }

                @Override
                public void onFinish() {
                    // Only the refresh event is posted here; the row's title keeps its last ticked
                    // value.
                    BusProvider.post(new RefreshUserInfoEvent());
                }
            };
            countdownHolder.countDownTimer.start();
        }

        // 设置进度条
        countdownHolder.progressBar.setMax(item.need_num);
        countdownHolder.progressBar.setProgress(item.finish_num);

        // A lottery_draw row gets the withdraw_btn_txt3 background; go_lottery gets
        // withdraw_btn_txt2.
        if ("lottery_draw".equals(item.type)) {
            countdownHolder.actionButton.setBackgroundResource(R.drawable.withdraw_btn_txt3);
        } else {
            countdownHolder.actionButton.setBackgroundResource(R.drawable.withdraw_btn_txt2);
        }

        countdownHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide pulse is stopped on the first tap, before the request starts.
                hideGuide(countdownHolder);
                if ("go_lottery".equals(item.type)) {
                    // For go_lottery, the lottery list is fetched and its items go to the luck-pan
                    // dialog, whose callback posts a RefreshUserInfoEvent. Errors go to
                    // showErrorToast.
                    ApiClient.Companion.createService().getLotteryList()
                            .compose(RxSchedulers.mainThreadTransformer())
                            .subscribe(
                                    response -> {
                                        CustomDialog.create(getContext(RewardAdapter.this)).
                                                showLuckPan(item, (List) response.items, () -> BusProvider.post(new RefreshUserInfoEvent())).show();
                                    },
                                    ToastUtils::showErrorToast
                            );

                } else {
                    // For the other countdown type, drawLottery gets the type, need_num as a
                    // string and money, and only the response message is toasted.
                    ApiClient.Companion.createService().drawLottery(item.type, String.valueOf(item.need_num), item.money)
                            .compose(RxSchedulers.mainThreadTransformer())
                            .subscribe(
                                    response -> {
                                        ToastUtils.postToast(response.message);
                                    },
                                    ToastUtils::showErrorToast
                            );
                }
            }
        });

        // The guide shows only when checkAndSetFlag returns false for the "show_guide_lottery"
        // key.
        if (!SPK.checkAndSetFlag("show_guide_lottery")) {
            showGuide(countdownHolder);
        }
    }

    /**
     * Acts only while the guide is visible. It cancels the stored animator and clears the field,
     * so showGuide can later store a fresh one.
     */
    private void hideGuide(CountdownHolder holder) {
        if (holder.guideImage.getVisibility() == View.VISIBLE) {
            holder.guideImage.clearAnimation();
            if (holder.guideAnimator != null) {
                holder.guideAnimator.cancel();
                holder.guideAnimator = null;
            }
            holder.guideImage.setVisibility(View.GONE);
        }
    }

    /**
     * Pulses the guide between scale 1 and 1.15 on both axes in 500 ms cycles that repeat with no
     * end. The set is stored on the holder so hideGuide can cancel it, and bringToFront draws the
     * image above the row's other children.
     */
    private void showGuide(CountdownHolder holder) {
        holder.guideImage.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(holder.guideImage, "scaleX", 1f, 1.15f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(holder.guideImage, "scaleY", 1f, 1.15f, 1f);
        scaleXAnim.setRepeatCount(Animation.INFINITE);
        scaleYAnim.setRepeatCount(Animation.INFINITE);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        holder.guideImage.bringToFront();
        holder.guideAnimator = animatorSet;
        animatorSet.start();
    }

    /**
     * Holds the countdown row's views plus the timer and animator, which last across binds of this
     * holder.
     */
    public final class CountdownHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ProgressBar progressBar;
        public ImageButton actionButton;
        public ImageView guideImage;

        /**
         * Null whenever no countdown is running for this holder.
         */
        public CountDownTimer countDownTimer = null;
        public AnimatorSet guideAnimator = null;

        public CountdownHolder(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tv_task_title);
            actionButton = itemView.findViewById(R.id.ib_task_btn);
            progressBar = itemView.findViewById(R.id.task_progress);
            guideImage = itemView.findViewById(R.id.img_guide_item);
        }
    }

    public final class ProgressHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ProgressBar progressBar;
        public ImageButton actionButton;
        public TextView extractTips;

        public ProgressHolder(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tv_task_title);
            actionButton = itemView.findViewById(R.id.ib_task_btn);
            progressBar = itemView.findViewById(R.id.task_progress);
            extractTips = itemView.findViewById(R.id.tv_extract_tips);
        }
    }

}
