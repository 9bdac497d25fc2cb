/*
 * Shows the user's withdrawal records in a vertical list, fetched once from the cash-record
 * endpoint when the fragment's activity is created. The list, an empty-data panel and a no-network
 * panel share one area, and showState picks which of them is visible. Views are bound in
 * createContentView, which must run before onActivityCreated uses them. The pending request is
 * disposed in onDestroyView so its callbacks do not reach the destroyed layout.
 */
package com.galmetra.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldania.bingo.R;
import com.galmetra.adapter.recycler.WithdrawRecordAdapter;
import com.galmetra.bean.WithdrawRecordWrap;
import com.galmetra.control.netstatus.NetCheckUtils;
import com.galmetra.network.ApiClient;
import com.galmetra.network.RxSchedulers;
import com.galmetra.network.model.BaseResponseModel;
import com.galmetra.utils.ListUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class WithDrawRecordFragment extends TitleBarFragment {
    @BindView(R.id.recycler_question_new)
    public RecyclerView recyclerQuestionNew;
    /**
     * Created empty in onActivityCreated; rows arrive only through setNewData after a successful,
     * non-empty response.
     */
    public WithdrawRecordAdapter adapter;
    /**
     * Subscription for the record request, kept so onDestroyView can cancel it; it stays null when
     * the device was offline and is reset to null after disposal.
     */
    private Disposable recordDisposable;

    @BindView(R.id.layout_net_empty)
    public LinearLayout layoutNetEmpty;
    @BindView(R.id.layout_empty)
    public LinearLayout layout_empty;

    public static Fragment newInstance(){
        return new WithDrawRecordFragment();
    }
    @Override
    public View createContentView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw_record,container,false);
        // Fills the @BindView fields from this view; onActivityCreated depends on them being
        // non-null.
        ButterKnife.bind(this,view);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager=  new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setTitle("提现记录");
        recyclerQuestionNew.setLayoutManager(linearLayoutManager);
        // Starts with an empty list so the RecyclerView has an adapter before any data arrives.
        adapter = new WithdrawRecordAdapter(R.layout.withdraw_record_item_2,new ArrayList<>());
        recyclerQuestionNew.setAdapter(adapter);
        // When offline, no request is made: the no-network panel (state 2) is shown and
        // recordDisposable stays null.
        if(!NetCheckUtils.isConnected(getContext())){
           showState(2);
        }else{
            // Results pass through RxSchedulers.mainThreadTransformer before reaching the two
            // callbacks, which change view visibility and adapter data.
            recordDisposable = ApiClient.Companion.createService().getCashRecord().compose(RxSchedulers.mainThreadTransformer()).
                    subscribe(new Consumer<BaseResponseModel<WithdrawRecordWrap>>() {
                @Override
                public void accept(BaseResponseModel<WithdrawRecordWrap> model) throws Exception {
                    WithdrawRecordWrap withdrawRecordWrap = model.getItems();
                    // An empty list shows the empty panel (state 1) instead of an empty
                    // RecyclerView.
                    if(!ListUtils.isEmpty(withdrawRecordWrap.list)){
                        showState(0);
                        adapter.setNewData(withdrawRecordWrap.list);
                    }else{
                       showState(1);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                   // Request failures also show the empty panel (state 1), not the no-network
                   // panel, which only the connectivity check before the request selects.
                   showState(1);
                }
            });
        }

    }

    /*
    状态 0：有数据； 1:数据为空 2:网络异常
     */
    private void showState(int state){
        // Any state other than 0, 1 or 2 leaves all three views unchanged.
        switch (state){
            case 0:
                recyclerQuestionNew.setVisibility(View.VISIBLE);
                layout_empty.setVisibility(View.GONE);
                layoutNetEmpty.setVisibility(View.GONE);
                break;
            case 1:
                recyclerQuestionNew.setVisibility(View.GONE);
                layout_empty.setVisibility(View.VISIBLE);
                layoutNetEmpty.setVisibility(View.GONE);
                break;
            case 2:
                recyclerQuestionNew.setVisibility(View.GONE);
                layout_empty.setVisibility(View.GONE);
                layoutNetEmpty.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels a request still in flight, so a late response cannot call showState or
        // setNewData on views of the destroyed layout.
        if (recordDisposable != null) {
            recordDisposable.dispose();
            recordDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Only delegates; the records are not reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
