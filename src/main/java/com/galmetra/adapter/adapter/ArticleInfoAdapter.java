/*
 * List adapter that shows one string per row. When a parallel list of extra strings is given, a
 * long press on a row copies the extra string at the same position to the clipboard.
 */
package com.galmetra.adapter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.daldania.bingo.R;
import com.galmetra.utils.ClipboardUtil;

import java.util.ArrayList;

public class ArticleInfoAdapter extends MyBaseAdapter<String> {

    /**
     * Copied from the constructor argument, so later changes to the caller's list don't show up
     * here; a null argument leaves it empty.
     */
    public final ArrayList<String> extraItems = new ArrayList<>();

    public ArticleInfoAdapter(Context context, ArrayList<String> questionItems, ArrayList<String> extraItems) {
        super(context, questionItems);
        if (extraItems != null) {
            this.extraItems.addAll(extraItems);
        }
    }

    @Override
    public View createView(int itemType, int position, View view, ViewGroup parent) {
        // bindView reads the holder back from the view's tag, so the view returned here must carry
        // this holder.
        return this.inflateView(parent, R.layout.article_info_item, new ViewHolder());
    }

    @Override
    public void bindView(int itemType, final int position, View view, ViewGroup parent) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.textView.setText(this.getItem(position));
        if (extraItems != null && !extraItems.isEmpty()) {
            holder.textView.setOnLongClickListener(v -> {
                // The list is indexed by row position, so extraItems needs an entry for each row
                // that can be long-pressed.
                String info = extraItems.get(position);
                ClipboardUtil.copyTextAndNotify(info, null);
                // Returning false leaves the long press unconsumed, so other handlers on the view
                // still run.
                return false;
            });
        }
    }

    public class ViewHolder {
        @BindView(R.id.tv_article_info)
        public TextView textView;
    }
}
