/*
 * Binds a list of ChatMsgEntity messages to chat rows for a list view, picking one of two row
 * layouts per message from its getMsgType flag. getItemViewType and getViewTypeCount tell the list
 * which rows may be recycled into each other. getView inflates a new row or reuses one, keeping
 * its child views in a ViewHolder stored in the row's tag. Rows of the left type also carry three
 * link texts and an image, and link clicks go to the OnLinkClickListener given through
 * setListener. Most overridden methods first ask Robust's PatchProxy whether a patch replaces
 * them.
 */
package com.bravavik.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavik.android.R;
import com.bravavik.android.base.util.StringUtils;
import com.bravavik.android.view.bean.ChatMsgEntity;
import com.bravavik.android.view.imageloader.FoxImageView;
import com.bravavik.android.view.video.utils.ImageUrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ChatMsgAdapter extends BaseAdapter {
    /**
     * Passed to every PatchProxy.proxy call in the class; when the proxy reports isSupported, the
     * method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = ChatMsgAdapter.class.getSimpleName();

    public Context context;

    /**
     * Kept by reference and read on each call, so after the caller changes this list the list view
     * must be told through notifyDataSetChanged to redraw.
     */
    public List<ChatMsgEntity> chatMsgs;
    public LayoutInflater inflater;

    public ChatMsgAdapter(Context context, List<ChatMsgEntity> chatMsgs) {
        this.context = context;
        this.chatMsgs = chatMsgs;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2195,
                new Class[]{}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return chatMsgs.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 2196, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return chatMsgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever messages are inserted or removed
        // above a row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 2197, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A true getMsgType gives type 0 (item_jf_left) and false gives type 1 (item_jf_right);
        // returned values must stay within 0 to getViewTypeCount() minus 1.
        return chatMsgs.get(position).getMsgType() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, because the list keeps
        // one recycle pool per type; that is what lets getView cast a reused row's tag to the
        // matching holder.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this,
                changeQuickRedirect, false, 2198, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        final ChatMsgEntity entity = chatMsgs.get(position);
        // Drives both the layout and the holder class, and matches getItemViewType, so a recycled
        // convertView always comes from a row with the same flag.
        boolean isLeft = entity.getMsgType();

        ViewHolder viewHolder = null;
        try {
            // A null convertView means nothing can be recycled, so the layout is inflated, its
            // children are looked up once and stored in the tag so that later binds skip
            // findViewById.
            if (convertView == null) {
                if (isLeft) {
                    convertView = inflater.inflate(R.layout.item_jf_left, null);
                    // Left rows get the subclass so the link and image views are cached too; right
                    // rows only have the three shared text views.
                    viewHolder = new LinkViewHolder();

                    ((LinkViewHolder) viewHolder).link1View = (TextView) convertView.findViewById(R.id.tv_chatcontent_link01);
                    ((LinkViewHolder) viewHolder).link2View = (TextView) convertView.findViewById(R.id.tv_chatcontent_link02);
                    ((LinkViewHolder) viewHolder).link3View = (TextView) convertView.findViewById(R.id.tv_chatcontent_link03);
                    ((LinkViewHolder) viewHolder).image = (FoxImageView) convertView.findViewById(R.id.iv_chatcontent);
                } else {
                    convertView = inflater.inflate(R.layout.item_jf_right, null);
                    viewHolder = new ViewHolder();
                }

                viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_sendtime);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_username);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_chatcontent);

                viewHolder.isLeft = isLeft;
                // The tag is how the else branch below gets the holder back when this row is
                // recycled.
                convertView.setTag(viewHolder);
            } else {
                // The tag's holder class matches this row's layout because the list only passes
                // back a convertView of the same view type.
                viewHolder = (ViewHolder) convertView.getTag();
            }

            //一下是视图展示---------------------------------------------

            //1、时间
            viewHolder.timeView.setText(entity.getDate());
            //2、名字
            viewHolder.nameView.setText(entity.getName());
            //3、内容
            if (!com.bravavik.android.base.util.StringUtils.isEmpty(entity.getText())) {
                // VISIBLE is set again because a recycled row may have been hidden by an earlier
                // message with no text; empty text uses GONE so the view takes no space.
                viewHolder.contentView.setVisibility(View.VISIBLE);
                viewHolder.contentView.setText(entity.getText());
            } else {
                viewHolder.contentView.setVisibility(View.GONE);
            }

            if (viewHolder instanceof LinkViewHolder) {
                final TextView link1View = ((LinkViewHolder) viewHolder).link1View;
                final TextView link2View = ((LinkViewHolder) viewHolder).link2View;
                final TextView link3View = ((LinkViewHolder) viewHolder).link3View;
                final FoxImageView image = ((LinkViewHolder) viewHolder).image;


                // Every optional part is hidden first and then shown one by one below, so a
                // recycled row never keeps a link or image from the message it showed before.
                link1View.setVisibility(View.GONE);
                link2View.setVisibility(View.GONE);
                link3View.setVisibility(View.GONE);
                image.setVisibility(View.GONE);

                // New listeners are set on every bind, and each one looks up the adapter's current
                // listener at click time, so a later setListener call also reaches rows already on
                // screen.
                link1View.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2199,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        getListener(ChatMsgAdapter.this).onLink1Click(view);
                    }
                });
                link2View.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2200,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        getListener(ChatMsgAdapter.this).onLink2Click(view);
                    }
                });
                link3View.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2201,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        getListener(ChatMsgAdapter.this).onLink3Click(view);
                    }
                });
                //3.1、带链接的文字
                if (!com.bravavik.android.base.util.StringUtils.isEmpty(entity.getLink1())) {
                    link1View.setVisibility(View.VISIBLE);
                    link1View.setText(entity.getLink1());
                }
                if (!com.bravavik.android.base.util.StringUtils.isEmpty(entity.getLink2())) {
                    link2View.setVisibility(View.VISIBLE);
                    link2View.setText(entity.getLink2());
                }
                if (!com.bravavik.android.base.util.StringUtils.isEmpty(entity.getLink3())) {
                    link3View.setVisibility(View.VISIBLE);
                    link3View.setText(entity.getLink3());
                }
                //3.2、图片
                if (!com.bravavik.android.base.util.StringUtils.isEmpty(entity.getImageUrl())) {
                    image.setVisibility(View.VISIBLE);
                    // Clears any background the recycled image view carries, then loads the URL
                    // that ImageUrlUtils.buildUrl makes from the entity's image value, along with
                    // the default_image_background drawable id.
                    image.setBackgroundDrawable(null);
                    image.loadImage(ImageUrlUtils.buildUrl(entity.getImageUrl()), R.drawable.default_image_background);
                }
            }
        } catch (Exception e) {
            // An exception while binding is only printed; the row is still returned, possibly only
            // partly bound.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Holds the three text views that both row layouts share; isLeft records which layout the
     * holder was built for.
     */
    public class ViewHolder {
        public TextView timeView;
        public TextView nameView;
        public TextView contentView;
        public boolean isLeft = true;

    }

    /**
     * Extra views that exist only in item_jf_left rows, filled in the inflate branch of getView.
     */
    public class LinkViewHolder extends ViewHolder {
        public TextView link1View;
        public TextView link2View;
        public TextView link3View;
        public FoxImageView image;

    }

    /**
     * Starts null; it is set through setListener and read only through getListener from the click
     * handlers in getView.
     */
    public ChatMsgAdapter.OnLinkClickListener listener;
    // 定义点击回调接口
    public interface OnLinkClickListener {

        void onLink1Click(View view);

        void onLink2Click(View view);

        void onLink3Click(View view);
    }

    // 设置回调监听
    public void setListener(ChatMsgAdapter.OnLinkClickListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor that takes the adapter explicitly; the anonymous click listeners call it
     * with ChatMsgAdapter.this to reach the outer adapter's field.
     */
    public static ChatMsgAdapter.OnLinkClickListener getListener(ChatMsgAdapter adapter) {
        return adapter.listener;
    }
}
