/*
 * Two-line list adapter. The titles come from the base adapter's items and the second lines come
 * from subInfos, matched by position.
 */
package com.galmetra.adapter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.daldania.bingo.R;

import java.util.ArrayList;
import java.util.Arrays;

public class DebugListAdapter extends MyBaseAdapter<String> {

    /**
     * Filled from the infos array; a null array leaves it empty.
     */
    public ArrayList<String> subInfos = new ArrayList<>();

    public DebugListAdapter(Context context, ArrayList<String> titles, String[] infos) {
        super(context, titles);
        if (infos != null) {
            subInfos.addAll(Arrays.asList(infos));
        }
    }

    @Override
    public View createView(int itemType, int position, View view, ViewGroup parent) {
        // The holder passed here is the one bindView later reads back from the view's tag.
        return this.inflateView(parent, R.layout.debug_list_item, new DebugListAdapter.ViewHolder());
    }

    @Override
    public void bindView(int itemType, final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.title.setText(this.getItem(position));
        // Reads subInfos at the same position as the title, so infos must hold at least as many
        // entries as there are titles, or this get throws IndexOutOfBoundsException.
        viewHolder.subInfo.setText(subInfos.get(position));
    }

    public static class ViewHolder {
        /**
         * The title id comes from the com.daldania.ad R class, while subInfo uses the com.daldania.bingo
         * one. The binding class resolves each id from the same class.
         */
        @BindView(com.daldania.ad.R.id.tv_title)
        public TextView title;
        @BindView(R.id.tv_sub_info)
        public TextView subInfo;
    }

}
