/*
 * Task screen with two tabs, daily tasks and cg tasks, that share one RecyclerView, plus red-dot
 * counts and a no-network panel. onCreateView inflates and binds the layout. onActivityCreated
 * then creates the backing lists and adapters, selects the daily tab, sets the counts and calls
 * fetchTasks. fetchTasks loads the task list from ApiClient and refills both lists in place, so
 * the adapters built over them see the new data. Bus events for network changes, task refreshes
 * and completed user info each call fetchTasks again; the bus registration itself comes from
 * MyFragment.
 */
package com.galmetra.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.adapter.recycler.DailyTaskAdapter;
import com.galmetra.adapter.recycler.PassTaskAdapter;
import com.galmetra.bean.Task;
import com.galmetra.control.netstatus.NetCheckUtils;
import com.galmetra.event.NetEvent;
import com.galmetra.event.RefreshCompleteUserInfoEvent;
import com.galmetra.event.RefreshTaskEvent;
import com.galmetra.listener.OperatListener;
import com.galmetra.network.ApiClient;
import com.galmetra.network.RxSchedulers;
import com.galmetra.widget.StrokeTextView;
import com.galmetra.widget.TitleView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TaskCenterFragment extends MyFragment implements OperatListener {

    @BindView(R.id.layout_net_empty)
    public LinearLayout layoutNetEmpty;
    @BindView(R.id.count_how)
    public StrokeTextView countHow;
    @BindView(R.id.count_tv)
    public StrokeTextView countTv;
    @BindView(R.id.how_view_content)
    public RelativeLayout howViewContent;
    @BindView(R.id.to_get_money)
    public ImageView toGetMoney;
    @BindView(R.id.coin_view)
    public RelativeLayout coinView;
    @BindView(R.id.title_view)
    public TitleView titleView;
    @BindView(R.id.recycler_task)
    public RecyclerView recyclerTask;
    @BindView(R.id.layout_task_header)
    public LinearLayout layoutTaskHeader;
    @BindView(R.id.ib_task_list)
    public TextView ibTaskList;
    @BindView(R.id.ib_chuanguan_task)
    public TextView ibChuanguanTask;
    @BindView(R.id.daily_red_point_red)
    public TextView dailyRedPointRed;
    @BindView(R.id.cg_red_point_red)
    public TextView cgRedPointRed;

     /**
      * The adapters hold these same list objects, so a reload clears and refills them instead of
      * assigning new lists.
      */
     public List<Task.DailyTaskListBean> dailyTaskList;
     public List<Task.CgTaskListBean> cgTaskList;
    public DailyTaskAdapter adapter;
    public PassTaskAdapter cgAdapter;
    @BindView(R.id.layout_daily)
    public FrameLayout layoutDaily;
    @BindView(R.id.layout_cg)
    public FrameLayout layoutCg;
    @BindView(R.id.red_point_red)
    public ImageView redPointRed;
    @BindView(R.id.coin_img)
    public ImageView coinImg;
    @BindView(R.id.coin_tv_et)
    public TextView coinTvEt;
    @BindView(R.id.daily_red_point_red_1)
    public TextView daily_red_point_red_1;
    @BindView(R.id.red_view_content)
    public RelativeLayout redViewContent;

    /**
     * The panel is toggled before the hidden check, so a hidden fragment still updates the panel
     * but sends no request.
     */
    private void fetchTasks() {

        // 如果没有网络显示无网络界面
        toggleNetEmptyView(!NetCheckUtils.isNetworkAvailable(App.getAppContext()));

        if (isHidden()) {
            return;
        }

        // A failed request is only printed, which leaves the lists, adapters and red dots as they
        // were.
        Disposable subscribe = ApiClient.Companion.createService().getTaskList().compose(RxSchedulers.mainThreadTransformer())
                .subscribe(r -> {
                    Task task = r.getItems();

                    dailyTaskList.clear();
                    dailyTaskList.addAll(task.daily_task_list);
                    cgTaskList.clear();
                    cgTaskList.addAll(task.cg_task_list);
                    cgAdapter.setTask(task);
                    cgAdapter.notifyDataSetChanged();
                    // The red dots are recomputed from App.getCurrentUser(), not from this
                    // response.
                    updateRedPoints();

                    adapter.setSignInData(task.sign_in_list,task.sign_in_list.sign_title,task.sign_in_list.sign_btn,task.sign_in_list.sign_list);
                    adapter.notifyDataSetChanged();

                }, Throwable::printStackTrace);

        // Adding the request to MyFragment's container lets onDestroyView dispose it if it is
        // still in flight.
        disposables.add(subscribe);

    }

    /**
     * Without a current user or notice_info, every dot is hidden. A count of 0 or less hides its
     * dot, but the text is still set. For example, cg_task_dlq_count 3 shows "3", while
     * daily_task_dlq_count 0 writes "0" into both daily dots and hides them.
     */
    private void updateRedPoints() {
        if (App.getCurrentUser() == null || App.getCurrentUser().notice_info == null) {
            cgRedPointRed.setVisibility(View.INVISIBLE);
            dailyRedPointRed.setVisibility(View.INVISIBLE);
            daily_red_point_red_1.setVisibility(View.INVISIBLE);
        } else {
            int cgRedPoint = App.getCurrentUser().notice_info.cg_task_dlq_count;
            cgRedPointRed.setText(String.valueOf(cgRedPoint));
            cgRedPointRed.setVisibility(cgRedPoint > 0 ? View.VISIBLE : View.INVISIBLE);
            int dailyRedPoint = App.getCurrentUser().notice_info.daily_task_dlq_count;
            dailyRedPointRed.setText(String.valueOf(dailyRedPoint));
            daily_red_point_red_1.setText(String.valueOf(dailyRedPoint));
            dailyRedPointRed.setVisibility(dailyRedPoint > 0 ? View.VISIBLE : View.INVISIBLE);
            daily_red_point_red_1.setVisibility(dailyRedPoint > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The daily tab shows DailyTaskAdapter, the cg (闯关) tab PassTaskAdapter.
     */
    private void initTabs() {
        // Each tab's selected state is set on both its label and its container, and exactly one
        // tab is selected at a time.
        ibChuanguanTask.setSelected(false);
        layoutCg.setSelected(false);
        ibTaskList.setSelected(true);
        layoutDaily.setSelected(true);

        bindAdapter();



        layoutDaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ibChuanguanTask.setSelected(false);
                layoutCg.setSelected(false);
                ibTaskList.setSelected(true);
                layoutDaily.setSelected(true);
                 bindAdapter();
            }
        });
        // The cg tab sets cgAdapter directly, while the daily tab goes through bindAdapter;
        // neither refetches, so both show the lists' current contents.
        layoutCg.setOnClickListener(view -> {
            ibTaskList.setSelected(false);
            layoutDaily.setSelected(false);
            ibChuanguanTask.setSelected(true);
            layoutCg.setSelected(true);
            recyclerTask.setAdapter(cgAdapter);
        });

    }

    private void bindAdapter() {
        recyclerTask.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleView.hideOptionalViews();

        // The lists and adapters must exist before initTabs, updateRedPoints and fetchTasks use
        // them. A recreated view gets fresh empty lists until fetchTasks returns.
        cgTaskList = new ArrayList<>();
        dailyTaskList = new ArrayList<>();
        adapter = new DailyTaskAdapter(getActivity(),dailyTaskList);
        cgAdapter = new PassTaskAdapter(getActivity(), cgTaskList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerTask.setLayoutManager(layoutManager);
        recyclerTask.setAdapter(adapter);


        initTabs();
        updateRedPoints();
        fetchTasks();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding here sets the @BindView fields before onActivityCreated reads them.
        View view = inflater.inflate(R.layout.fragment_task,container,false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Refetches only when the network is back and the no-network panel is showing; with data
     * already on screen, the event does nothing.
     */
    @Subscribe
    public void onNetEvent(NetEvent netChangeEvent) {
        if (!NetCheckUtils.isNetworkAvailable(App.getAppContext())) {
            return;
        }
        if (layoutNetEmpty.getVisibility() == View.VISIBLE) {
            fetchTasks();
        }
    }

    @Subscribe
    public void onRefreshTaskEvent(RefreshTaskEvent refreshTaskEvent) {
        if (!NetCheckUtils.isNetworkAvailable(App.getAppContext())) {
            return;
        }
        // Only the "daily_task" and "times_sign" types trigger a reload; all other types are
        // ignored.
        if ("daily_task".equals(refreshTaskEvent.type) || "times_sign".equals(refreshTaskEvent.type)) {
            fetchTasks();
        }
    }

    @Subscribe
    public void resfreshMessageStatus(RefreshCompleteUserInfoEvent event){
        // If no user is logged in, the event is ignored.
        if(App.isUserLoggedIn()){
            titleView.onLogin();
            fetchTasks();
        }
    }

    private void toggleNetEmptyView(boolean show) {
        if (show) {
            recyclerTask.setVisibility(View.GONE);
            layoutNetEmpty.setVisibility(View.VISIBLE);
            // While the panel shows, tapping it retries fetchTasks; the listener is set again each
            // time the panel is shown.
            layoutNetEmpty.setOnClickListener(v -> fetchTasks());
        } else {
            layoutNetEmpty.setVisibility(View.GONE);
            recyclerTask.setVisibility(View.VISIBLE);
        }
    }


    private
    void noop() {}

    @Override
    public void onOperat(int position, Bundle bundle) {
    }



}
