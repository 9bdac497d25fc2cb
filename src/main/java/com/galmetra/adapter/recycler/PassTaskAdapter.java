/*
 * Shows a list of level-up tasks followed by one footer row, choosing a layout for each row from
 * the task's type string. getItemViewType maps each row to one of four view types,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder dispatches to a bind
 * method for that type. The three task binders fill in title, progress and icon. Each button click
 * first calls LoginHelper.login when the user manager reports isFlagged, then refuses with a toast
 * until the task status is 1, and otherwise submits the reward claim through the API and shows the
 * result in a dialog. The footer reads the task set through setTask.
 */
package com.galmetra.adapter.recycler;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldania.bingo.R;
import com.galmetra.bean.SubmitResponse;
import com.galmetra.bean.Task;
import com.galmetra.bean.ad.AdPosition;
import com.galmetra.control.BusProvider;
import com.galmetra.event.RefreshUserInfoEvent;
import com.galmetra.helper.AdHelper;
import com.galmetra.helper.RewardVideoAdManager;
import com.galmetra.listener.LoginHelper;
import com.galmetra.network.ApiClient;
import com.galmetra.network.RxSchedulers;
import com.galmetra.network.action.Action1;
import com.galmetra.network.model.BaseResponseModel;
import com.galmetra.ui.dialog.CustomDialog;
import com.galmetra.utils.AppUserInfoManager;
import com.galmetra.utils.ImageLoaderHelper;
import com.galmetra.utils.StringUtils;
import com.galmetra.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class PassTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by the constructor or, when null, taken from the parent in onCreateViewHolder; the click
     * handlers read it through getContext.
     */
    public Context context;
    /**
     * Held by reference, not copied; when null, the adapter shows a single row that
     * onBindViewHolder leaves unbound.
     */
    public List<Task.CgTaskListBean> taskList;
    /**
     * Source of next_cg_task_num for the footer row; stays null until setTask is called.
     */
    public Task task;

    public PassTaskAdapter(Context context, List<Task.CgTaskListBean> taskList) {
        this.context = context;
        this.taskList = taskList;
    }

    /**
     * One extra row for the footer: a list of 3 tasks gives 4 rows, and a null list still gives 1.
     */
    @Override
    public int getItemCount() {
        if (taskList != null)
            return taskList.size() + 1;
        else return 1;
    }

    /**
     * View types are 0 for "lottery", unknown types and the null-list case, 1 for
     * "cg_task_guafen", 2 for "cg_task_win", and 3 for the position just past the last task. With
     * 3 tasks, position 3 returns 3 before taskList.get is reached, since that index would be out
     * of range.
     */
    @Override
    public int getItemViewType(int position) {
        if (taskList == null)
            return 0;
        if (position == taskList.size())
            return 3;
        else if ("lottery".equals(taskList.get(position).type))
            return 0;
        else if ("cg_task_guafen".equals(taskList.get(position).type))
            return 1;
        else if ("cg_task_win".equals(taskList.get(position).type))
            return 2;
        else return 0;
    }

    /**
     * Recomputes the view type for each test; type 2, and any other value that is not 0, 1 or 3,
     * goes to bindCGHolder. With a null list, the lone row is left as inflated.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (taskList == null) {
            return;
        }
        if (getItemViewType(position) == 0)
            bindExtractHolder(holder, position);
        else if (getItemViewType(position) == 1)
            bindGuaFenHolder(holder, position);
        else if (getItemViewType(position) == 3)
            bindNextLevelHolder(holder);
        else
            bindCGHolder(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context so that later inflation and the click handlers have
        // one, because the constructor may have received null.
        if (context == null)
            context = parent.getContext();
        // Inflated on every call but returned only by the fallback after the switch, for a view
        // type outside 0 to 3.
        View view = LayoutInflater.from(context).inflate(R.layout.task_item_type_1, parent, false);
        switch (viewType) {
            case 0:
                return new ExtractHolder(LayoutInflater.from(context).inflate(R.layout.task_item_type_extract, parent, false));
            case 1:
                return new GuaFenHolder(LayoutInflater.from(context).inflate(R.layout.task_item_type_guanfen, parent, false));
            case 2:
                return new CGHolder(LayoutInflater.from(context).inflate(R.layout.task_item_type_1, parent, false));
            case 3:
                return new NextLevelHolder(LayoutInflater.from(context).inflate(R.layout.next_level_layout, parent, false));
        }
        return new CGHolder(view);
    }

    /**
     * Leaves the text as inflated when task is null; otherwise the string resource is formatted
     * with next_cg_task_num as its one argument.
     */
    private void bindNextLevelHolder(RecyclerView.ViewHolder holder) {
        NextLevelHolder nextLevelHolder = (NextLevelHolder) holder;
        if (task != null){
            nextLevelHolder.levelDescText.setText(String.format(context.getResources().getString(R.string.next_level_desc),task.next_cg_task_num));
        }
    }

    /**
     * Binds a type-2 task row. The bar's max is need_num and its progress is capped there:
     * finish_num 12 with need_num 10 shows a full bar at 10, while the text still shows 12.
     */
    private void bindCGHolder(RecyclerView.ViewHolder holder, int position) {
        CGHolder cgHolder = (CGHolder) holder;
        final Task.CgTaskListBean item = taskList.get(position);
        cgHolder.titleText.setText(item.title);
        cgHolder.rewardText.setText(item.score);
        cgHolder.progressText.setText(StringUtils.nullToEmpty(String.valueOf(item.finish_num)));
        cgHolder.totalText.setText("/" +item.need_num);
        cgHolder.progressBar.setMax(item.need_num);
        cgHolder.progressBar.setProgress(item.finish_num>item.need_num?item.need_num:item.finish_num);
        // INVISIBLE rather than GONE keeps the icon's space in the layout when is_lottery is not
        // 1.
        cgHolder.tixianIcon.setVisibility(item.is_lottery==1?View.VISIBLE:View.INVISIBLE);
        ImageLoaderHelper.getInstance().loadImage(cgHolder.btn, item.icon);
        cgHolder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check runs before the status check, so the login path is taken even for a
                // finished task; the cast requires context to be an Activity.
                if (AppUserInfoManager.getInstance().isFlagged()) {
                    LoginHelper.login((Activity) getContext(PassTaskAdapter.this));
                    return;
                }
                // Only status 1 lets the claim go ahead; any other value shows the remaining
                // count, e.g. need_num 10 and finish_num 7 gives 3.
                if (item.status != 1) {
                    ToastUtils.postToast("还差" + (item.need_num - item.finish_num) + "首歌即可领取奖励");
                    return;
                }
                // The dialog's ad setting comes from the cg_task_win_bigad strategy; its callback
                // reports whether the user chose the ad, and that choice sends "double" instead of
                // an empty string as the third API argument.
                CustomDialog.create(getContext(PassTaskAdapter.this))
                        .showGetRewardResult(item.getRewardDesc(), AdHelper.getStrategy().getCg_task_win_bigad(), new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isWatchedAd) {
                                ApiClient.Companion.createService().submitCgTaskReward(item.type, item.need_num, isWatchedAd ? "double" : "")
                                        .compose(RxSchedulers.mainThreadTransformer())
                                        .subscribe(new Consumer<BaseResponseModel<SubmitResponse>>() {
                                            @Override
                                            public void accept(BaseResponseModel<SubmitResponse> responseModel) throws Exception {
                                                // After the ad choice, the reward video plays with
                                                // the ad position from the response, or with the
                                                // interstitial position when the response has none;
                                                // only the plain path shows the result dialog and
                                                // posts RefreshUserInfoEvent here.
                                                if (isWatchedAd) {
                                                    AdPosition adPosition = responseModel.items.getRewardVideoAd();
                                                    if (null == adPosition) {
                                                        adPosition = AdHelper.getInterstitialPosition();
                                                    }
                                                    RewardVideoAdManager.getInstance().playRewardVideo((Activity) getContext(PassTaskAdapter.this), true, false, responseModel.items.getVideoRewardInfo(), adPosition);
                                                } else {
                                                    CustomDialog.create(getContext(PassTaskAdapter.this)).showSubmitResultSimple(responseModel.items, false).show();
                                                    BusProvider.post(new RefreshUserInfoEvent());
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            // Request errors end in a toast, and the row's state
                                            // is left as it was.
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                ToastUtils.showErrorToast(throwable);
                                            }
                                        });
                            }
                        }).show();
            }
        });
        // Set again on every bind, so a recycled view always shows the coin drawable.
        cgHolder.coinIcon.setBackgroundResource(R.drawable.task_coin_icon);
    }

    /**
     * Binds a type-1 row. Unlike the others, it prefixes the reward with "x" and claims directly,
     * with no reward dialog or ad choice, always sending an empty third argument.
     */
    private void bindGuaFenHolder(RecyclerView.ViewHolder holder, int position) {
        GuaFenHolder guaFenHolder = (GuaFenHolder) holder;
        final Task.CgTaskListBean item = taskList.get(position);
        guaFenHolder.titleText.setText(item.title);
        guaFenHolder.rewardText.setText("x"+item.score);
        guaFenHolder.progressText.setText(""+item.finish_num);
        guaFenHolder.totalText.setText("/" +item.need_num);
        guaFenHolder.progressBar.setMax(item.need_num);
        int progress = item.finish_num>item.need_num?item.need_num:item.finish_num;
        guaFenHolder.progressBar.setProgress(progress);
        guaFenHolder.descText.setText(item.desc);
        ImageLoaderHelper.getInstance().loadImage(guaFenHolder.btn, item.icon);
        guaFenHolder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUserInfoManager.getInstance().isFlagged()) {
                    LoginHelper.login((Activity) getContext(PassTaskAdapter.this));
                    return;
                }
                // Same remaining-count toast as the other rows, with its own wording for this task
                // type.
                if (item.status != 1) {
                    ToastUtils.postToast("还差" + (item.need_num - item.finish_num) + "首歌即可瓜分");
                    return;
                }
                ApiClient.Companion.createService().submitCgTaskReward(item.type, item.need_num, "")
                        .compose(RxSchedulers.mainThreadTransformer())
                        .subscribe(new Consumer<BaseResponseModel<SubmitResponse>>() {
                            @Override
                            public void accept(BaseResponseModel<SubmitResponse> responseModel) throws Exception {
                                // The success dialog is built from the response items, and the
                                // user-info refresh event is posted right after it is shown.
                                CustomDialog.create(getContext(PassTaskAdapter.this)).showGuessScoreReward(responseModel.items).show();
                                BusProvider.post(new RefreshUserInfoEvent());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.showErrorToast(throwable);
                            }
                        });
            }
        });
    }

    /**
     * Binds a type-0 row, which also covers unknown type strings; it shows desc as a tip and has
     * no numeric progress text, only the capped bar.
     */
    private void bindExtractHolder(RecyclerView.ViewHolder holder, int position) {
        ExtractHolder extractHolder = (ExtractHolder) holder;
        final Task.CgTaskListBean item = taskList.get(position);
        extractHolder.titleText.setText(item.title);
        extractHolder.tipsText.setText(item.desc);
        extractHolder.progressBar.setMax(item.need_num);
        int progress = item.finish_num>item.need_num?item.need_num:item.finish_num;
        extractHolder.progressBar.setProgress(progress);
        ImageLoaderHelper.getInstance().loadImage(extractHolder.btn, item.icon);
        extractHolder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUserInfoManager.getInstance().isFlagged()) {
                    LoginHelper.login((Activity) getContext(PassTaskAdapter.this));
                    return;
                }
                if (item.status != 1) {
                    ToastUtils.postToast("还差" + (item.need_num - item.finish_num) + "首歌即可提现");
                    return;
                }
                CustomDialog.create(getContext(PassTaskAdapter.this))
                        .showGetRewardResult(item.getRewardDesc(), AdHelper.getStrategy().getDaily_task_bigad(), new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isWatchedAd) {
                                ApiClient.Companion.createService().submitCgTaskReward(item.type, item.need_num, isWatchedAd ? "double" : "")
                                        .compose(RxSchedulers.mainThreadTransformer())
                                        .subscribe(new Consumer<BaseResponseModel<SubmitResponse>>() {
                                            @Override
                                            public void accept(BaseResponseModel<SubmitResponse> responseModel) throws Exception {
                                                if (isWatchedAd) {
                                                    AdPosition adPosition = responseModel.items.getRewardVideoAd();
                                                    if (null == adPosition) {
                                                        adPosition = AdHelper.getInterstitialPosition();
                                                    }
                                                    RewardVideoAdManager.getInstance().playRewardVideo((Activity) getContext(PassTaskAdapter.this), true, false, responseModel.items.getVideoRewardInfo(), adPosition);
                                                } else {
                                                    CustomDialog.create(getContext(PassTaskAdapter.this)).showSubmitResultSimple(responseModel.items, false).show();
                                                    BusProvider.post(new RefreshUserInfoEvent());
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                ToastUtils.showErrorToast(throwable);
                                            }
                                        });
                            }
                        }).show();
            }
        });
    }


    /**
     * Static accessor used by the anonymous listeners; it reads the field at click time, so it
     * sees a context that onCreateViewHolder assigned after the adapter was built.
     */
    public static Context getContext(PassTaskAdapter adapter) {
        return adapter.context;
    }

    /**
     * Sends no notification, so the footer text changes only when that row is next bound.
     */
    public void setTask(Task task) {
        this.task = task;
    }

    // 闯关任务
    public static final class CGHolder extends RecyclerView.ViewHolder {
        public ImageView btn;
        public ProgressBar progressBar;
        public TextView progressText;
        public TextView totalText;
        public TextView titleText;
        public ImageView tixianIcon;
        public TextView rewardText;
        public ImageView coinIcon;

        /**
         * Looks the views up once per holder so that each bind reuses them; an id missing from the
         * inflated layout leaves its field null.
         */
        public CGHolder(@NonNull View itemView) {
            super(itemView);
            btn = itemView.findViewById(R.id.ib_task_btn);
            progressText = itemView.findViewById(R.id.tv_progress);
            totalText = itemView.findViewById(R.id.tv_progress_all);
            titleText = itemView.findViewById(R.id.tv_task_title);
            tixianIcon = itemView.findViewById(R.id.iv_tixian_change);
            rewardText = itemView.findViewById(R.id.tv_reward_num);
            coinIcon = itemView.findViewById(R.id.iv_coin_icon);
            progressBar = itemView.findViewById(R.id.task_progress);
        }
    }
    // 瓜分
    public static final class GuaFenHolder extends RecyclerView.ViewHolder {
        public ImageView btn;
        public TextView rewardText;
        public ImageView coinIcon;
        public TextView descText;
        public ProgressBar progressBar;
        public TextView progressText;
        public TextView totalText;
        public TextView titleText;

        /**
         * Uses the same ids as CGHolder for the shared views and adds the description view from
         * the share-task layout.
         */
        public GuaFenHolder(@NonNull View itemView) {
            super(itemView);
            btn = itemView.findViewById(R.id.ib_task_btn);
            progressText = itemView.findViewById(R.id.tv_progress);
            totalText = itemView.findViewById(R.id.tv_progress_all);
            titleText = itemView.findViewById(R.id.tv_task_title);
            rewardText = itemView.findViewById(R.id.tv_reward_num);
            coinIcon = itemView.findViewById(R.id.iv_coin_icon);
            progressBar = itemView.findViewById(R.id.task_progress);
            descText = itemView.findViewById(R.id.tv_guanfen_sdesc);
        }
    }
    //提现
    public static final class ExtractHolder extends RecyclerView.ViewHolder {
        public ImageView btn;
        public ProgressBar progressBar;
        public TextView tipsText;
        public TextView titleText;

        /**
         * Looks up only the four views that bindExtractHolder sets.
         */
        public ExtractHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_task_title);
            btn = itemView.findViewById(R.id.ib_task_btn);
            tipsText = itemView.findViewById(R.id.tv_extract_tips);
            progressBar = itemView.findViewById(R.id.task_progress);
        }
    }
    // 下个等级
    public static final class NextLevelHolder extends RecyclerView.ViewHolder{
        public TextView levelDescText;

        public NextLevelHolder(@NonNull View itemView) {
            super(itemView);
            levelDescText = itemView.findViewById(R.id.tv_next_level_desc);
        }
    }
}
