/*
 * Binds a list of withdrawal options to rows that each show a title, a description and an action
 * button, and styles each row by its cash state. onCreateViewHolder inflates the row layout into a
 * ViewHolder, and onBindViewHolder restyles that holder from the item at the given position. Rows
 * are recycled, so each bind first resets the colours to the normal style, then applies cash-state
 * overrides, then either starts or stops a pulse on the guide image. Running pulse animators are
 * kept per guide view so a later bind can cancel them. A button tap records selectedPosition
 * before forwarding the position to the optional listener.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundTextView;
import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.bean.CashConfigBean;
import com.galmetra.utils.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * @Description: 提现列表
 */

public class ButtonWithdrawAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows and no bind happens.
     */
    public final List<CashConfigBean> items;
    public OnClickListener clickListener;

    //记录当前点击的位置
    public int selectedPosition = -1;

    //标示已经显示了提示框.只显示一次
    public boolean guideShown = false;

    public final Context context;

    /**
     * Maps each guide view to its running pulse animator; weak keys let an entry go once its view
     * is collected, and both startPulse and hideGuideView remove the entry before cancelling it.
     */
    private final Map<View, AnimatorSet> pulses = new WeakHashMap<>();

    /**
     * Lets callers preset or reset the one-time flag that the unpaid branch of onBindViewHolder
     * reads and sets.
     */
    public void setGuideShown(boolean guide) {
        guideShown = guide;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public ButtonWithdrawAdapter(Context context, List<CashConfigBean> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        ViewHolder vh = (ViewHolder) holder;
        CashConfigBean bean = items.get(position);
        vh.titleView.setText(StringUtils.formatTitle(bean.title));
        //默认样式
        vh.titleView.setTextColor(App.getColorValue(R.color.withdraw_txt_normal));
        vh.tipsView.setTextColor(App.getColorValue(R.color.withdraw_txt_normal));
        vh.actionButton.getDelegate().setBackgroundColor(App.getColorValue(R.color.colorF1A63E));
        if (!TextUtils.isEmpty(bean.desc)) {
            // Server text marks line breaks with <br>, so "a<br>b" shows on two lines; the else
            // branch clears the text so a recycled row does not keep the previous item's tips.
            vh.tipsView.setText(bean.desc.replace("<br>", "\n"));
        } else {
            vh.tipsView.setText("");
        }
        //notice为1时展示提醒
        if ("1".equals(bean.notice)) {
            // Putting the literal "1" first means a null notice does not throw and falls to the
            // hide branch.
            startPulse(vh.guideView);
        } else {
            hideGuideView(vh);
        }
        //1已提现
        switch (bean.is_cash) {
            // An already-cashed option is greyed out and shows the already-cashed tip icon on top
            // of the default styling set above.
            case 1: {//已提现
                vh.titleView.setTextColor(App.getColorValue(R.color.color_cccccc));
                vh.tipsView.setTextColor(App.getColorValue(R.color.color_cccccc));
                vh.actionButton.getDelegate().setBackgroundColor(App.getColorValue(R.color.color_CACACA));
                vh.tipIcon.setImageResource(R.drawable.tip_already_cashed);
                vh.tipIcon.setVisibility(View.VISIBLE);
                break;
            }
            // Values -1 and 0 both hide the tip icon; the first "0.3" item bound while guideShown
            // is false sets the flag to true, so later binds take the else branch.
            case -1:
            case 0: {
                if (bean.money.equals("0.3") && !guideShown) {
                    vh.tipIcon.setVisibility(View.INVISIBLE);
                    guideShown = true;
                } else {
                    vh.tipIcon.setVisibility(View.INVISIBLE);
                }
                break;
            }
            // Any other is_cash value also hides the tip icon.
            default: {
                vh.tipIcon.setVisibility(View.INVISIBLE);
            }
        }

        // The listener is set again on every bind, so it carries the position this row was last
        // bound at. selectedPosition is stored before the callback runs, so the listener can read
        // it.
        vh.actionButton.setOnClickListener(v -> {
            selectedPosition = position;
            if (clickListener != null) {
                clickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.cashing_item_1, parent, false);
        return new ViewHolder(view);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup rootView;
        public TextView titleView;
        public TextView tipsView;
        public RoundTextView actionButton;
        public ImageView tipIcon;
        public ImageView guideView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.cash_item_root);
            titleView = itemView.findViewById(R.id.txt_cashing_item_title);
            tipsView = itemView.findViewById(R.id.txt_cashing_item_tips);
            actionButton = itemView.findViewById(R.id.txt_cashing_btn);
            tipIcon = itemView.findViewById(R.id.cashing_item_tip);
            guideView = itemView.findViewById(R.id.iv_guide_withdraw);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Callback for a tap on a row's action button, given that row's adapter position.
     */
    public interface OnClickListener {
        void onItemClick(int position);
    }

    /**
     * Cancels any pulse already tied to this view, shows the view, then starts X and Y scaling
     * together from 1.0 to 1.15 and back over 500 ms, repeating without end. Cancelling first
     * stops a rebind from stacking two endless animators on the same view.
     */
    private void startPulse(View view) {
        AnimatorSet old = pulses.remove(view);
        if (old != null) {
            old.cancel();
        }
        view.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.15f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.15f, 1.0f);
        // AnimatorSet has no repeat count of its own, so each child animator is set to repeat.
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        set.setDuration(500);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(scaleX).with(scaleY);
        // Raises the guide view above its siblings so the enlarged image is drawn on top.
        view.bringToFront();
        pulses.put(view, set);
        set.start();
    }

    private void hideGuideView(ViewHolder vh) {
        // Acts only on a visible guide view, so rows that were never pulsing skip the work.
        if (vh.guideView != null && vh.guideView.getVisibility() == View.VISIBLE) {
            vh.guideView.clearAnimation();
            AnimatorSet old = pulses.remove(vh.guideView);
            if (old != null) {
                old.cancel();
            }
            // Cancelling leaves the view at whatever scale the animation had reached, so the scale
            // is reset to 1.0 before the view is hidden.
            vh.guideView.setScaleX(1.0f);
            vh.guideView.setScaleY(1.0f);
            vh.guideView.setVisibility(View.GONE);
        }
    }
}
