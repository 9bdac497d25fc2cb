/*
 * Fills each withdrawal record row of a BaseQuickAdapter list. convert looks up the title, amount,
 * status and time views in the row and writes the record's fields into them. The time is formatted
 * from add_time with the pattern yyyy-MM-dd HH:mm:ss.
 */
package com.galmetra.adapter.recycler;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldania.bingo.R;
import com.galmetra.bean.WithdrawRecord;
import com.galmetra.control.util.DateUtils;

import java.util.List;

public class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawRecord, BaseViewHolder> {

    public WithdrawRecordAdapter(int layoutResId, @Nullable List<WithdrawRecord> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, WithdrawRecord item) {
        TextView withdraw_title = helper.getView(R.id.tv_withdraw_title);//提现标题
        TextView withdraw_count = helper.getView(R.id.tv_withdraw_count);//提现金额（+金额元）
        TextView withdraw_status_iv = helper.getView(R.id.withdraw_status_iv);
        TextView withdraw_time = helper.getView(R.id.tv_withdraw_time);//提现发放时间
        withdraw_title.setText(item.title);
        // For example, money "10" is shown as "+10元".
        withdraw_count.setText("+"+item.money+"元");
        // Only statusX 1 and 2 set the status text, the second one with the failure reason in des
        // appended; for any other value the view's existing text is left unchanged.
        if (item.statusX==1) {//提现成功
            withdraw_status_iv.setText("提现到账");
        } else if (item.statusX==2) {//提现失败
            withdraw_status_iv.setText("提现失败："+item.des);
        }
        withdraw_time.setText(DateUtils.formatPattern("yyyy-MM-dd HH:mm:ss",item.add_time));
    }
}
