/*
 * Custom dislike dialog for the ad SDK's TTDislikeDialogAbstract. The constructor flattens the
 * given filter words, replacing each word that has second-level options with its leaf options at
 * any depth. The inner adapter renders each word as a centred black TextView. A tap dismisses the
 * dialog and passes the tapped word to the registered OnDislikeItemClick. getLayoutId and
 * getTTDislikeListViewIds give the base class the layout and the list id, and onCreate expects
 * that list to exist once super.onCreate returns.
 */
package com.galmetra.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.daldania.bingo.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    /**
     * Built once in the constructor and never null, because flattening returns an empty list for
     * null input.
     */
    public final List<FilterWord> dislikeWords;
    public OnDislikeItemClick itemClickListener;

    public interface OnDislikeItemClick {
        void onSelected(FilterWord filterWord);
    }

    public DislikeDialog(@NonNull Context context, List<FilterWord> dislikeWords) {
        super(context);
        this.dislikeWords = flattenFilterWords(dislikeWords);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        MyDislikeAdapter dislikeAdapter = new MyDislikeAdapter();
        listView.setAdapter(dislikeAdapter);
        listView.setOnItemClickListener (new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // The listener is checked after dismissing. If the adapter lookup or the cast
                // throws, onSelected receives null, so listeners must accept a null word.
                if (itemClickListener != null) {
                    FilterWord filterWord = null;
                    try {
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable e) {
                    }
                    itemClickListener.onSelected(filterWord);
                }
            }
        });
    }

    public void setItemClickListener(OnDislikeItemClick listener) {
        itemClickListener = listener;
    }


    /**
     * 如果存在子列表，将子列表展平后的结果返回
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> words) {
        // Example: the input [A, B(options C, D)] yields [A, C, D], because B is replaced by its
        // options. Null input yields an empty list.
        List<FilterWord> result = new ArrayList<>();
        if (words != null) {
            for (FilterWord word : words) {
                if (word.hasSecondOptions()) {
                    result.addAll(flattenFilterWords(word.getOptions()));
                } else {
                    result.add(word);
                }
            }
        }
        return result;
    }

    //dislike弹窗ui
    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    //返回id为"lv_dislike_custom"的容器
    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }


    public class MyDislikeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dislikeWords == null ? 0 : dislikeWords.size();
        }

        @Override
        public Object getItem(int position) {
            return dislikeWords == null ? null : dislikeWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is created for every row and convertView is never reused. The padding
            // of 40 is in pixels, since setPadding takes pixels.
            FilterWord filterWord = (FilterWord) getItem(position);
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }
}
