/*
 * Chat-style feedback list adapter. getItemViewType puts admin messages (is_admin 1) on the left
 * layout and all others on the right, and createView inflates the matching layout with a fresh
 * holder. bindView fills in the name, avatar and date, then shows either a scaled image thumbnail
 * or the text, never both. A tap on a thumbnail collects every image message in list order and
 * passes them, with the tapped image's index, to the listener set through
 * setOnFeedItemClickListener. A long press on text passes the text to that listener.
 */
package com.galmetra.adapter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.daldania.bingo.R;
import com.galmetra.bean.FeedBackMessage;
import com.galmetra.control.util.DateUtils;
import com.galmetra.utils.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * 意见反馈 adapter
 */

public class FeedBackAdapter extends MyBaseAdapter<FeedBackMessage> {

    public static final int TYPE_LEFT = 0;// 左边显示
    public static final int TYPE_RIGHT = 1;// 右边显示
    /**
     * Must match the number of distinct values getItemViewType returns, here TYPE_LEFT and
     * TYPE_RIGHT.
     */
    public static final int TYPE_COUNT = 2; //消息种类
    /**
     * May be null; both click handlers check it before calling.
     */
    public FeedBackAdapter.OnFeedItemClickListener itemClickListener;

    public FeedBackAdapter(Context context, ArrayList<FeedBackMessage> items) {
        super(context, items);
    }

    @Override
    public View createView(int itemType, int position, View view, ViewGroup parent) {
        switch (itemType) {
            case FeedBackAdapter.TYPE_LEFT:
                view = this.inflateView(parent, R.layout.left_message_item, new ViewHolder());
                break;

            case FeedBackAdapter.TYPE_RIGHT:
                view = this.inflateView(parent, R.layout.right_message_item, new ViewHolder());
                break;
        }
        // For an itemType other than the two known ones, the passed-in view is returned unchanged.
        return view;
    }


    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        FeedBackMessage model = items.get(position);
        // Any is_admin value other than 1, including 0, counts as a user message and goes on the
        // right.
        if (1 == model.is_admin) {
            return FeedBackAdapter.TYPE_LEFT;
        } else {
            return FeedBackAdapter.TYPE_RIGHT;
        }
    }

    public static class ViewHolder {
        @BindView(R.id.tv_message_date)
        public TextView mDate;

        @BindView(R.id.iv_user_cover)
        public ImageView mUserCover;

        @BindView(R.id.tv_user_name)
        public TextView mUserName;

        @BindView(R.id.tv_message_content)
        public TextView mContent;

        @BindView(R.id.iv_message_thumb)
        public ImageView mThumb;

    }

    public interface OnFeedItemClickListener {
        void onImageClick(View view, ArrayList<String> items, int startSeq);

        void onTextLongClick(String info);
    }

    public void setOnFeedItemClickListener(FeedBackAdapter.OnFeedItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void bindView(int itemType, int position, View view, ViewGroup parent) {
        final FeedBackMessage item = items.get(position);
        ViewHolder viewHolder = (FeedBackAdapter.ViewHolder) view.getTag();
        String dateStr = DateUtils.formatSpan(item.time);
        // Only the first row shows the date header; all other rows hide it.
        if (position == 0) {
            viewHolder.mDate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mDate.setVisibility(View.GONE);
        }
        viewHolder.mUserName.setText(item.nickname);
        String systemTipPattern = "MM月dd日";
        String currentDate = DateUtils.formatPattern(systemTipPattern, System.currentTimeMillis());

        // The header text is the current device date, formatted as month and day.
        viewHolder.mDate.setText(currentDate);

        String imgUrl = item.image;
        // If the image URL is empty the cover is cleared, so a recycled row does not keep the
        // picture it last showed.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderHelper.getInstance().loadImage(viewHolder.mUserCover, imgUrl);
        } else {
            Glide.with(viewHolder.mUserCover).clear(viewHolder.mUserCover);
            viewHolder.mUserCover.setImageDrawable(null);
        }
        if (1 == item.is_image) {
            // 图片
            toggleMediaView(viewHolder, true);

            ViewGroup.LayoutParams params = viewHolder.mThumb.getLayoutParams();
            // Example: a 640x480 image is scaled by 320/640 = 0.5 to 320x240, which keeps the
            // aspect ratio. Images 320 wide or narrower use WRAP_CONTENT.
            int maxWidth = 320;
            if (item.width > maxWidth) {
                float scaleWidth = ((float) maxWidth) / item.width;
                params.width = (int) (item.width * scaleWidth);
                params.height = (int) (item.height * scaleWidth);
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // The layout params were changed in place, so a new layout pass is requested for them
            // to take effect.
            viewHolder.mThumb.requestLayout();
            ImageLoaderHelper.getInstance().loadImage(viewHolder.mThumb, item.content);
            viewHolder.mThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the gallery from all image messages in list order; startSeq is the
                    // tapped image's index among them. Example: for rows text, image A, text,
                    // image B, tapping B gives paths [A, B] and startSeq 1. If several images
                    // share the same content, the last match wins.
                    int startSeq = 0;
                    int realIdx = 0;
                    int len = items.size();
                    ArrayList<String> paths = new ArrayList<>();
                    for (int idx = 0; idx < len; idx++) {
                        FeedBackMessage info = items.get(idx);
                        if (1 == info.is_image) {
                            if (item.content.equals(info.content)) {
                                startSeq = realIdx;
                            }
                            paths.add(info.content);
                            realIdx++;
                        }
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onImageClick(v, paths, startSeq);
                    }
                }
            });

        } else {
            // 文字
            toggleMediaView(viewHolder, false);
            // Clears any thumbnail click listener left over from when this recycled row showed an
            // image.
            viewHolder.mThumb.setOnClickListener(null);
            viewHolder.mContent.setText(item.content);
            viewHolder.mContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onTextLongClick(item.content);
                    }
                    // Returning true consumes the long press even when no listener is set.
                    return true;
                }
            });
        }
    }

    /**
     * Image and text share the same row slot, so exactly one of mContent and mThumb is visible.
     */
    private void toggleMediaView(final ViewHolder holder, boolean isImg) {
        holder.mContent.setVisibility(isImg ? View.GONE : View.VISIBLE);
        holder.mThumb.setVisibility(isImg ? View.VISIBLE : View.GONE);
    }
}
