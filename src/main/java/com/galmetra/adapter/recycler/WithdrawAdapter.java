/*
 * Lists cash-out options (CashConfigBean) as single-select cells, with selectedPosition holding
 * the chosen row. A click stores the row's position, rebinds every row with notifyDataSetChanged
 * and tells the listener. Rows not yet cashed (is_cash 0) pulse a guide image unless they are
 * selected, and cashed rows (is_cash 1) show a cashed tip. Each pulse AnimatorSet is kept as a tag
 * on the guide view under R.id.iv_guide_withdraw, so a later bind or hide can cancel it.
 * shouldShowGuide reads the guideShown flag together with the selection.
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
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldania.bingo.R;
import com.galmetra.bean.CashConfigBean;

import java.util.List;

/**
 * 提现弹窗
 */
public class WithdrawAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<CashConfigBean> cashConfigs;
    public Context context;
    /**
     * -1 means nothing is selected; no position matches it, so every row gets the unselected
     * style.
     */
    public int selectedPosition = -1;
    /**
     * Set to true once any is_cash 0 row binds; this class never sets it back to false.
     */
    public boolean guideShown = false;

    public WithdrawAdapter(Context context, List<CashConfigBean> cashConfigs) {
        this.context = context;
        this.cashConfigs = cashConfigs;
    }

    @Override
    public int getItemCount() {
        return cashConfigs == null ? 0 : cashConfigs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        CashConfigBean item = cashConfigs.get(position);
        viewHolder.titleText.setText(item.title);

        ColorStateList selectedColorList = context.getResources().getColorStateList(R.color.withdraw_txt_selected);
        ColorStateList unselectedColorList = context.getResources().getColorStateList(R.color.withdraw_txt_normal);

        if (item.is_cash == 0) {
            // The new-user tip compares the money string exactly, so only "0.3" matches; a value
            // such as "0.30" gets an invisible tip.
            if (item.money.equals("0.3")) {
                viewHolder.tipIcon.setVisibility(View.VISIBLE);
                viewHolder.tipIcon.setImageResource(R.drawable.task_new_user);
            } else {
                viewHolder.tipIcon.setVisibility(View.INVISIBLE);
            }
            guideShown = true;
            // 选中项隐藏引导，其余项显示引导动画
            if (selectedPosition == position) {
                hideGuideView(viewHolder);
            } else {
                showPulseView(viewHolder.guideImage);
            }
        } else if (item.is_cash == 1) {
            hideGuideView(viewHolder);
            viewHolder.tipIcon.setVisibility(View.VISIBLE);
            viewHolder.tipIcon.setImageResource(R.drawable.tip_already_cashed);
        } else {
            viewHolder.tipIcon.setVisibility(View.INVISIBLE);
            hideGuideView(viewHolder);

        }
        // The expiry text is hidden on every row.
        viewHolder.expireText.setVisibility(View.GONE);
        if (selectedPosition == position) {
            viewHolder.titleText.setTextColor(selectedColorList);
            viewHolder.itemRoot.setBackgroundResource(R.drawable.cash_item_bg_p);
            viewHolder.checkbox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleText.setTextColor(unselectedColorList);
            viewHolder.itemRoot.setBackgroundResource(R.drawable.cash_item_bg_n);
            viewHolder.checkbox.setVisibility(View.GONE);
        }

        // The listener captures the bound position. That stays correct because
        // notifyDataSetChanged rebinds every row after each click. For example, tapping row 2
        // while row 0 is selected restyles both rows and passes 2 to the listener.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cashing_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * May be null; the click handler checks before calling it.
     */
    public OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Cancels any AnimatorSet already tagged on the view before starting a new one, so repeated
     * binds of a recycled view don't stack pulses. The new set is tagged after it starts, so the
     * next call can find it.
     */
    private void showPulseView(View view) {
        view.setVisibility(View.VISIBLE);
        Object running = view.getTag(R.id.iv_guide_withdraw);
        if (running instanceof AnimatorSet) {
            ((AnimatorSet) running).cancel();
        }

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.15f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.15f, 1f);
        scaleXAnim.setRepeatCount(Animation.INFINITE);
        scaleYAnim.setRepeatCount(Animation.INFINITE);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        view.bringToFront();
        animatorSet.start();
        view.setTag(R.id.iv_guide_withdraw, animatorSet);
    }

    /**
     * Does nothing when the guide view is missing or already hidden. Otherwise it stops both the
     * view animation and the tagged AnimatorSet before hiding the view.
     */
    private void hideGuideView(ViewHolder holder) {
        if (holder.guideImage == null) {
            return;
        }
        if (holder.guideImage.getVisibility() == View.VISIBLE) {
            holder.guideImage.clearAnimation();
            Object running = holder.guideImage.getTag(R.id.iv_guide_withdraw);
            if (running instanceof AnimatorSet) {
                ((AnimatorSet) running).cancel();
            }
            holder.guideImage.setVisibility(View.GONE);
        }
    }

    /**
     * True only after a not-yet-cashed row has been bound and the first row is the selected one.
     */
    public boolean shouldShowGuide() {
        return guideShown && selectedPosition == 0;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemRoot;
        public TextView titleText;
        public ImageView checkbox;
        public ImageView tipIcon;
        public ImageView guideImage;
        public TextView expireText;

        public CountDownTimer timer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            itemRoot = itemView.findViewById(R.id.cash_item_root);
            titleText = itemView.findViewById(R.id.txt_cashing_item_title);
            checkbox = itemView.findViewById(R.id.cashing_item_checkbox);
            tipIcon = itemView.findViewById(R.id.cashing_item_tip);
            guideImage = itemView.findViewById(R.id.iv_guide_withdraw);
            expireText = itemView.findViewById(R.id.tv_expire_time);
        }
    }

    /**
     * onItemSelected receives the adapter position of the tapped row.
     */
    public interface OnClickListener {

        void onItemSelected(int item);
    }

}
