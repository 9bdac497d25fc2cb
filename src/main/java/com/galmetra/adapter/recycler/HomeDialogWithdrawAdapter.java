/*
 * Lists withdrawal targets inside a dialog, each row showing a title, a description and a progress
 * value as both a percentage label and a bar. Rows keep no selection state of their own. A tap on
 * a row's progress button only forwards its adapter position to the listener set through
 * setOnClickListener.
 */
package com.galmetra.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldania.bingo.R;
import com.galmetra.bean.HomeDialogConfig;
import com.galmetra.utils.StringUtils;

import java.util.List;

/**
 * 红包提现弹窗
 */
public class HomeDialogWithdrawAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<HomeDialogConfig.Popup.WithdrawItem> items;

    public int selectedPosition = -1; // 未选中任何项

    public HomeDialogWithdrawAdapter(Context context, List<HomeDialogConfig.Popup.WithdrawItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        HomeDialogConfig.Popup.WithdrawItem item = items.get(position);
        vh.moneyText.setText(StringUtils.nullToEmpty(item.title));
        vh.progressLabel.setText(StringUtils.nullToEmpty(item.desc));
        // The label is the progress value with a percent sign appended, such as 37.5%.
        String progress = StringUtils.nullToEmpty(item.progress + "%");
        vh.progressText.setText(progress);
        // The bar has 10000 steps so that two decimals of the percentage survive the int cast: a
        // progress of 37.5 becomes 3750, and the bar is 37.5 percent full.
        vh.progressBar.setMax(10000);
        vh.progressBar.setProgress((int) (item.progress * 100.0f));
        vh.progressButton.setOnClickListener(v -> {
            if(clickListener != null){
                // Only the progress button reacts, and the listener receives the position bound at
                // that time; with no listener set, the tap does nothing.
                clickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_withdraw_progress, parent, false);
        return new ViewHolder(view);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView moneyText, progressLabel, progressText;
        public View progressButton;
        public ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            moneyText = itemView.findViewById(R.id.withdraw_money);
            progressText = itemView.findViewById(R.id.withdraw_progress_text);
            progressLabel = itemView.findViewById(R.id.tv_withdraw_progress_text);
            progressButton = itemView.findViewById(R.id.withdraw_progress_btn);
            progressBar = itemView.findViewById(R.id.progress_bar_withdraw);
        }
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }

    public OnClickListener clickListener;

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

}
