/*
 * Binds Sign entries to daily sign-in cells that all use the layout_daily_sign layout and one view
 * type. Each cell shows the entry's title and its score followed by a coin label. Its look is
 * chosen by comparing the status string. Status "2" shows a shade over the cell. Status "1" gets
 * an orange background with white text, and any other status gets a pale background with orange
 * text.
 */
package com.galmetra.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundLinearLayout;
import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.bean.Sign;

import java.util.List;

/**
 * 每日签到列表
 */
public class SignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<Sign> signs;

    public SignAdapter(Context context, List<Sign> signs) {
        this.context = context;
        this.signs = signs;
    }

    @Override
    public int getItemCount() {
        return signs == null ? 0 : signs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final Sign sign = signs.get(position);
        viewHolder.dayText.setText(sign.title);
        // The score is joined to the coin label as text, for example 50 becomes "50金币".
        viewHolder.dayScoreText.setText(sign.score + "金币");

        // 状态为 2 时显示遮罩
        if ("2".equals(sign.status)) {
            viewHolder.signedShade.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the shade's layout space, so cells keep the same size whether or not
            // they are shaded.
            viewHolder.signedShade.setVisibility(View.INVISIBLE);
        }

        // Both branches set the background and both text colors. A recycled cell therefore never
        // keeps the colors of the entry it showed before.
        if ("1".equals(sign.status)) {
            viewHolder.background.getDelegate().setBackgroundColor(App.getColorValue(R.color.color_FAA645));
            viewHolder.dayText.setTextColor(App.getColorValue(com.daldania.ad.R.color.white));
            viewHolder.dayScoreText.setTextColor(App.getColorValue(com.daldania.ad.R.color.white));
        } else {
            viewHolder.dayText.setTextColor(App.getColorValue(R.color.color_FF8200));
            viewHolder.dayScoreText.setTextColor(App.getColorValue(R.color.color_FF8200));
            viewHolder.background.getDelegate().setBackgroundColor(App.getColorValue(R.color.color_FFF8E6));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout, so viewType is not read.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_daily_sign, parent, false);
        return new ViewHolder(view);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        public RoundLinearLayout background;
        public TextView dayText;
        public TextView dayScoreText;
        public View signedShade;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.daily_sign_bg);
            dayText = itemView.findViewById(R.id.day_text);
            dayScoreText = itemView.findViewById(R.id.day_score_text);
            signedShade = itemView.findViewById(R.id.dialog_signed_shade);
        }
    }

}
