/*
 * Shows withdrawal amounts as a single-choice list, with the chosen row tracked by adapter
 * position and highlighted. Each bind styles a row by its is_cash value. Rows with 0 may carry the
 * new-user tag and pulse a guide image until selected; rows with 1 show the already-cashed tip;
 * all others show no tip. A tap records the position, rebinds every row so only one stays
 * highlighted, then forwards the position to the registered listener. Guide animations are kept in
 * a view tag, so rebinding replaces them rather than stacking them.
 */
package com.galmetra.adapter.recycler;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldania.bingo.R;
import com.galmetra.bean.CashConfigBean;

import java.util.List;

public class DailyWithdrawAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<CashConfigBean> items;
    /**
     * -1 means no row is chosen, so every row draws unselected until the first tap.
     */
    public int selectedPosition = -1;
    /**
     * Turned on while binding any is_cash 0 row and never turned off in this class;
     * shouldShowGuide reads it.
     */
    public boolean hasPending = false;

    public DailyWithdrawAdapter(Context context, List<CashConfigBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        CashConfigBean item = items.get(position);
        myHolder.titleText.setText(item.title);
        ColorStateList colorSelected = context.getResources().getColorStateList(R.color.withdraw_txt_selected);
        ColorStateList colorNormal = context.getResources().getColorStateList(R.color.withdraw_txt_normal);
        if(item.is_cash == 0){
            // 0.3元的红包显示新人标签
            if(item.money.equals("0.3")){ // 特殊 处理
                myHolder.tipIcon.setVisibility(View.VISIBLE);
                myHolder.tipIcon.setImageResource(R.drawable.task_new_user);
            }else{
                myHolder.tipIcon.setVisibility(View.INVISIBLE);
            }
            // Binding a row with is_cash 0 records that a pending amount exists.
            hasPending = true;
            // The selected pending row stops its pulse, while unselected pending rows restart it
            // on every bind.
            if (selectedPosition == position) {
                hideGuide(myHolder); // 选中时隐藏引导
            } else {
                pulseView(myHolder.guideImage); // 未选中时启动动画
            }

        }else if(item.is_cash == 1){
            hideGuide(myHolder);
            myHolder.tipIcon.setVisibility(View.VISIBLE);
            myHolder.tipIcon.setImageResource(R.drawable.tip_already_cashed);
        }else{
            myHolder.tipIcon.setVisibility(View.INVISIBLE);
            hideGuide(myHolder);
        }
        // The expiry text is hidden for every row, whatever its state.
        myHolder.expireText.setVisibility(View.GONE);
        if(selectedPosition == position){
            myHolder.titleText.setTextColor(colorSelected);
            myHolder.rootLayout.setBackgroundResource(R.drawable.cash_item_bg_p);
            myHolder.checkbox.setVisibility(View.VISIBLE);
        }else{
            myHolder.titleText.setTextColor(colorNormal);
            myHolder.rootLayout.setBackgroundResource(R.drawable.cash_item_bg_n);
            myHolder.checkbox.setVisibility(View.GONE);
        }
        myHolder.itemView.setOnClickListener(v -> {
            // The position captured at bind time becomes the selection, and the full rebind clears
            // the highlight on the previously chosen row.
            selectedPosition = position;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cashing_item, parent, false);
        return new ViewHolder(view);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout rootLayout;
        public TextView titleText;
        public ImageView checkbox;
        public ImageView tipIcon;
        public ImageView guideImage;
        public TextView expireText;

        public CountDownTimer timer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cash_item_root);
            titleText = itemView.findViewById(R.id.txt_cashing_item_title);
            checkbox = itemView.findViewById(R.id.cashing_item_checkbox);
            tipIcon = itemView.findViewById(R.id.cashing_item_tip);
            guideImage = itemView.findViewById(R.id.iv_guide_withdraw);
            expireText = itemView.findViewById(R.id.tv_expire_time);
        }
    }

    public boolean shouldShowGuide() {
        // True only after a pending row has been bound and while the first row is the current
        // selection.
        return hasPending && selectedPosition == 0;
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }

    public OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    private void pulseView(View view) {
        // 先让视图可见
        view.setVisibility(View.VISIBLE);

        // The running animation is stored in the guide view's tag under its own id, so a rebind
        // cancels the old endless pulse before starting a new one.
        Object oldAnimator = view.getTag(R.id.iv_guide_withdraw);
        if (oldAnimator instanceof AnimatorSet) {
            ((AnimatorSet) oldAnimator).cancel();
        }

        // 只处理缩放
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.15f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.15f, 1.0f);

        // 设置动画重复
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);

        // 设置动画时长和插值器
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());

        // 同时执行所有动画
        animatorSet.play(scaleX).with(scaleY);

        // 将动画View设置在前而不改变位置
        view.bringToFront();

        // 启动动画
        view.setTag(R.id.iv_guide_withdraw, animatorSet);
        animatorSet.start();
    }

    private void hideGuide(ViewHolder holder) {
        // 隐藏引导图标
        if (holder.guideImage != null && holder.guideImage.getVisibility() == View.VISIBLE) {
            holder.guideImage.clearAnimation();
            Object animator = holder.guideImage.getTag(R.id.iv_guide_withdraw);
            if (animator instanceof AnimatorSet) {
                ((AnimatorSet) animator).cancel();
                holder.guideImage.setTag(R.id.iv_guide_withdraw, null);
            }
            holder.guideImage.setVisibility(View.GONE);
        }
    }
}
