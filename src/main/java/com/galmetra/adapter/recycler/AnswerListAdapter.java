/*
 * Shows answer choices as a RecyclerView list, with one text row per answer and an optional
 * pulsing guide image. Each bind sets the row text, marks the row selected when the answer carries
 * a wrong mask, and shows the guide only on the row whose id equals selectedAnswerId. A tap passes
 * through a throttle and a series of checks before the row is marked and its position is reported
 * to the ChooseAnswerListener. Each view holder keeps its own guide animation so that rebinding
 * can cancel it.
 */
package com.galmetra.adapter.recycler;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldania.bingo.R;
import com.galmetra.bean.AnswerListBean;
import com.galmetra.listener.LoginHelper;
import com.galmetra.utils.AppUserInfoManager;
import com.galmetra.utils.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AnswerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ChooseAnswerListener listener;

    public Context context;
    public List<AnswerListBean> answers;
    public String pendingAnswerId;
    /**
     * Each answer id is compared with this value during binding. Null matches no row, so no guide
     * is shown.
     */
    public String selectedAnswerId; // 需要显示引导的答案ID

    public interface ChooseAnswerListener {
        void onAnswerChosen(int position);
    }

    public AnswerListAdapter(Context context, List<AnswerListBean> data) {
        this.context = context;
        this.answers = data;
    }


    @Override
    public int getItemCount() {
        return answers != null ? answers.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return answers != null ? answers.get(position).getViewType() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (answers == null) return;
        bindAnswer(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.answer_item_layout, parent, false);
        return new ViewHolder(view);
    }

    private void bindAnswer(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder h = (ViewHolder) holder;
        AnswerListBean dataBean = answers.get(position);
        h.answerText.setText(dataBean.getAnswer_name());
        // 重置选中状态
        h.answerText.setSelected(false);

        // throttleFirst lets through only the first click in each 1500 ms window, so a quick
        // double tap reports once. The handler captures this bind's position and bean.
        RxView.observeClicks(h.answerText).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(v -> {
            // 检查是否已经被错误标记
            if (dataBean.getWrong_mask() == 1) {
                return;
            }
            
            if(AppUserInfoManager.getInstance().isUserConfigInvalid()){
                LoginHelper.login((Activity) context);
                return;
            }
            // 检查是否已经选中
                    if (h.answerText.isSelected()) {
                        return;
                    }
            if (listener != null) {
                    // The row is marked selected only when a listener exists to receive the
                    // choice.
                    h.answerText.setSelected(true);
                listener.onAnswerChosen(position);
            }
        });
        
        // 如果该答案被标记为错误，应用选中状态
        if (dataBean.getWrong_mask() == 1){
            h.answerText.setSelected(true);
        } else {
            h.answerText.setSelected(false);
        }
        
        // 只在匹配该答案ID时显示引导
        if(dataBean.getAnswer_id().equals(selectedAnswerId)) {
            showGuide(h);
        } else {
            hideGuide(h);
        }
    }
    
    public void setChooseAnswerListener(ChooseAnswerListener listener) {
        this.listener = listener;
    }
    
    /**
     * 设置需要显示引导的答案ID，并刷新列表
     */
    public void setSelectedAnswerId(String answerId) {
        this.selectedAnswerId = answerId;
        notifyDataSetChanged();
    }

    /**
     * 显示引导图动画
     */
    private void showGuide(ViewHolder holder) {
        // Holders are recycled, so a pulse left from an earlier bind is cancelled before a new one
        // starts.
        if (holder.guideAnimator != null) holder.guideAnimator.cancel();
        holder.guideImage.setVisibility(View.VISIBLE);
        // 添加缩放动画
        AnimatorSet animatorSet = new AnimatorSet();
        // Each axis scales from 1.0 to 1.15 and back to 1.0 every 500 ms, repeating until
        // cancelled.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.guideImage, "scaleX", 1.0f, 1.15f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.guideImage, "scaleY", 1.0f, 1.15f, 1.0f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY);
        holder.guideImage.bringToFront();
        animatorSet.start();
        holder.guideAnimator = animatorSet;
    }
    
    /**
     * 隐藏引导
     */
    private void hideGuide(ViewHolder holder) {
        // This acts only on a visible guide, so hiding a row whose guide is already hidden does
        // nothing.
        if (holder.guideImage.getVisibility() == View.VISIBLE) {
            holder.guideImage.clearAnimation();
            if (holder.guideAnimator != null) {
                holder.guideAnimator.cancel();
                holder.guideAnimator = null;
            }
            holder.guideImage.setVisibility(View.GONE);
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView answerText;
        public ImageView guideImage;
        /**
         * The pulse started for this holder, kept so that a rebind or hide can cancel it.
         */
        AnimatorSet guideAnimator;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            answerText = itemView.findViewById(R.id.tv_answer);
            guideImage = itemView.findViewById(R.id.img_guide_item);
        }
    }

}
