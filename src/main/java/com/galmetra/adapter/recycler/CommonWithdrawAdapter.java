/*
 * Shows withdrawal options as a single-choice RecyclerView list. Each bind fills the title and
 * optional slogan, pulses a guide image when the option's notice is "1", and draws the selected
 * background and check mark only on the row at selectedPosition. A tap reports the position to the
 * OnClickListener, then makes that row the selection and rebinds every row so the old one loses
 * its highlight. clearSelection resets to no selection the same way. Running pulses are stored in
 * the guide view's tag so later binds can cancel them.
 */
package com.galmetra.adapter.recycler;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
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

public class CommonWithdrawAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<CashConfigBean> items;
    /**
     * -1 means no row is selected; it is the starting value and the value clearSelection sets.
     */
    public int selectedPosition = -1;

    public CommonWithdrawAdapter(Context context, List<CashConfigBean> cashConfigs) {
        this.context = context;
        items = cashConfigs;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder h = (ViewHolder) holder;
        CashConfigBean dataBean = items.get(position);
        h.titleText.setText(dataBean.title);
        //处理slogan
        if (!TextUtils.isEmpty(dataBean.slogan)) {
            h.tipText.setVisibility(View.VISIBLE);
            h.tipText.setText(dataBean.slogan);
        } else {
            // INVISIBLE rather than GONE keeps the tip's space, so rows with and without a slogan
            // keep the same layout.
            h.tipText.setVisibility(View.INVISIBLE);
        }

        //处理notice
        if ("1".equals(dataBean.notice)) {
            pulseView(h.guideImage);
        } else {
            hideGuide(h);
        }

        //处理选中状态
        if (selectedPosition == position) {
            h.root.setBackgroundResource(R.drawable.cash_item_bg_p);
            h.checkbox.setVisibility(View.VISIBLE);
        } else {
            h.root.setBackgroundResource(R.drawable.cash_item_bg_n);
            h.checkbox.setVisibility(View.GONE);
        }

        // The listener captures this bind's position. notifyDataSetChanged rebinds every row,
        // which repaints both the old and new selection and sets fresh listeners.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // The listener runs before selectedPosition changes, so during the call
                    // selectedPosition still holds the previous choice.
                    onClickListener.onItemClick(position);
                }
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.cashing_item_2, parent, false);
        return new ViewHolder(view);
    }

    public OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }


    public final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView checkbox;
        public TextView tipText;
        public LinearLayout root;
        public ImageView guideImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.cash_item_root);
            titleText = itemView.findViewById(R.id.txt_cashing_item_title);
            checkbox = itemView.findViewById(R.id.cashing_item_checkbox);
            tipText = itemView.findViewById(R.id.cashing_item_tip);
            guideImage = itemView.findViewById(R.id.iv_guide_withdraw);
        }
    }

    /**
     * 显示引导图动画
     */
    private void pulseView(final View view) {
        view.setVisibility(View.VISIBLE);
        // The tag, keyed by the guide view's id, holds the pulse started on an earlier bind of
        // this recycled view. Cancelling it stops two pulses from running on one view.
        Object running = view.getTag(R.id.iv_guide_withdraw);
        if (running instanceof AnimatorSet) {
            ((AnimatorSet) running).cancel();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Each axis scales from 1.0 to 1.15 and back over 500 ms, repeating until cancelled.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.15f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.15f, 1.0f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY);
        // bringToFront draws the guide above its siblings in the row.
        view.bringToFront();
        view.setTag(R.id.iv_guide_withdraw, animatorSet);
        animatorSet.start();
    }
    /**
     * 隐藏引导
     */
    private void hideGuide(CommonWithdrawAdapter.ViewHolder holder) {
        // Only a visible guide is hidden. Its tagged pulse is cancelled along with it, while the
        // tag itself stays set.
        if (holder.guideImage != null && holder.guideImage.getVisibility() == View.VISIBLE) {
            holder.guideImage.clearAnimation();
            Object running = holder.guideImage.getTag(R.id.iv_guide_withdraw);
            if (running instanceof AnimatorSet) {
                ((AnimatorSet) running).cancel();
            }
            holder.guideImage.setVisibility(View.GONE);
        }
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }
}
