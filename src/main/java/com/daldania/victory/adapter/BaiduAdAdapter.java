/*
 * Shows a list of Baidu native CPU content items in BaseQuickAdapter rows built from
 * feed_native_listview_item. Each bind empties the row container, builds a new NativeCPUView from
 * the item, adds it, and then reports the impression.
 */
package com.daldania.victory.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.androidquery.AQuery;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldania.victory.R;
import com.daldania.victory.view.NativeCPUView;

import java.util.List;

public class BaiduAdAdapter extends BaseQuickAdapter<IBasicCPUData, BaseViewHolder> {

    public Context context;

    public AQuery aQuery;

    public BaiduAdAdapter(Context context, @Nullable List<IBasicCPUData> data) {
        super(R.layout.feed_native_listview_item, data);
        // One AQuery, built from the constructor's context, is shared by every row's view for its
        // bindData call.
        this.aQuery = new AQuery(context);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, IBasicCPUData iBasicCPUData) {
        RelativeLayout outerView = holder.getView(R.id.native_outer_view);
        // Rows are recycled, so clearing first stops a reused container from holding the previous
        // item's view beside the new one.
        outerView.removeAllViews();
        NativeCPUView view = new NativeCPUView(context);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.bindData(iBasicCPUData, aQuery);
        outerView.addView(view);
        iBasicCPUData.onImpression(outerView);
    }

}
