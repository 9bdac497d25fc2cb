/*
 * Shows a chain of consecutive sign-in rewards, one cell per SignListBean from the
 * sign_item_layout layout. Each cell shows "+score", a title, which is empty when null, and an
 * icon loaded through ImageLoaderHelper. The last cell swaps the score for the lastTips image.
 * Text colors follow the item's status. Connector bars on the left and right of each cell are
 * hidden at the two ends, so the bars only join neighbouring cells.
 */
package com.galmetra.adapter.recycler;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldania.bingo.R;
import com.galmetra.bean.Task;
import com.galmetra.utils.ImageLoaderHelper;
import com.galmetra.utils.StringUtils;

import java.util.List;

/**
 * 我的 连续签到列表
 */
public class SignInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Task.SignInListBean.SignListBean> signList;
    public Context context;

    public SignInAdapter(Context context, List<Task.SignInListBean.SignListBean> signList) {
        this.signList = signList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return signList == null ? 0 : signList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null list or a null item leaves the holder as it is and binds nothing.
        if (signList == null) {
            return;
        }
        Task.SignInListBean.SignListBean tempData = signList.get(position);
        if (tempData == null) {
            return;
        }

        SignHolder signHolder = (SignHolder) holder;
        int score = tempData.score;
        // The score is shown with a leading plus sign, for example 20 becomes "+20".
        signHolder.scoreText.setText("+" + score);
        signHolder.descText.setText(StringUtils.nullToEmpty(tempData.title));

        // Only the final position shows lastTips instead of the score text; with 7 items that is
        // position 6. Both branches load the icon, so every cell gets one.
        if (position == signList.size() - 1) {
            signHolder.lastTips.setVisibility(View.VISIBLE);
            signHolder.scoreText.setVisibility(View.GONE);
            ImageLoaderHelper.getInstance().loadImage(signHolder.icon,tempData.icon);
        } else {
            ImageLoaderHelper.getInstance().loadImage(signHolder.icon,tempData.icon);
            signHolder.lastTips.setVisibility(View.GONE);
            signHolder.scoreText.setVisibility(View.VISIBLE);
        }
        // 设置文字颜色
        int status = tempData.status;
        // -1 uses sign_reward_disable, 1 uses sign_reward_enable, and 0 and 2 both use
        // sign_rewarding. Any other status leaves the text colors unchanged.
        if (status == -1) {
            ColorStateList colorStateList = context.getResources().getColorStateList(R.color.sign_reward_disable);
            signHolder.scoreText.setTextColor(colorStateList);
            signHolder.descText.setTextColor(colorStateList);
        } else if (status == 0) {
            ColorStateList colorStateList = context.getResources().getColorStateList(R.color.sign_rewarding);
            signHolder.scoreText.setTextColor(colorStateList);
            signHolder.descText.setTextColor(colorStateList);
        } else if (status == 1) {
            ColorStateList colorStateList = context.getResources().getColorStateList(R.color.sign_reward_enable);
            signHolder.scoreText.setTextColor(colorStateList);
            signHolder.descText.setTextColor(colorStateList);
        } else if (status == 2) {
            ColorStateList colorStateList = context.getResources().getColorStateList(R.color.sign_rewarding);
            signHolder.scoreText.setTextColor(colorStateList);
            signHolder.descText.setTextColor(colorStateList);
        }

        // The left bar is hidden on the first cell and the right bar on the last, so a single-item
        // list hides both bars.
        signHolder.leftBg.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        signHolder.rightBg.setVisibility(position == signList.size() - 1 ? View.GONE : View.VISIBLE);
        signHolder.rightBg.setBackgroundColor(Color.parseColor("#9F6BFF"));
        signHolder.leftBg.setBackgroundColor(Color.parseColor("#9F6BFF"));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SignHolder(LayoutInflater.from(context).inflate(R.layout.sign_item_layout, parent,
                false));
    }

    /**
     * leftBg and rightBg are TextViews used only as coloured connector bars.
     */
    public final class SignHolder extends RecyclerView.ViewHolder {
        public TextView scoreText;
        public TextView descText;
        public TextView leftBg;
        public TextView rightBg;
        public ImageView lastTips;
        public ImageView icon;

        public SignHolder(@NonNull View itemView) {
            super(itemView);
            scoreText = itemView.findViewById(R.id.tv_daily_reward_num);
            leftBg = itemView.findViewById(R.id.tv_left_bg);
            rightBg = itemView.findViewById(R.id.tv_right_bg);
            lastTips = itemView.findViewById(R.id.tv_last_tips);
            icon = itemView.findViewById(R.id.iv_sign_icon);
            descText = itemView.findViewById(R.id.tv_sign_desc);
        }
    }
}
