package com.galmetra.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daldania.bingo.R;
import com.galmetra.adapter.adapter.FragmentViewPagerAdapter;
import com.galmetra.bean.BottomTab;
import com.galmetra.control.BusProvider;
import com.galmetra.control.netstatus.NetCheckUtils;
import com.galmetra.event.CheckTapEvent;
import com.galmetra.event.NetEvent;
import com.galmetra.event.RefreshCompleteUserInfoEvent;
import com.galmetra.event.RefreshUserInfoEvent;
import com.galmetra.listener.LoginHelper;
import com.galmetra.network.ApiClient;
import com.galmetra.network.RxSchedulers;
import com.orhanobut.logger.Logger;
import com.galmetra.widget.TabHost;
import com.gyf.immersionbar.ImmersionBar;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * The home screen: the bottom tabs of BottomTab (guess song, tasks, me) over a pager of their screens. A
 * CheckTapEvent switches to the tab whose label it names, through the same path as a tap.
 */
public class MainFragment extends MyFragment {
    public ViewGroup layout_net_empty;
    public ViewGroup container;
    public TabHost mTabHost;

    public List<BottomTab> tabs;
    public FragmentViewPagerAdapter adapter;

    public static MainFragment newInstance(Bundle args) {
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, parent, false);
        ButterKnife.bind(this, view);
        ViewPager viewPager = view.findViewById(R.id.vp_home);

        tabs = BottomTab.getBottomTabs();
        List<Fragment> fragments = new ArrayList<>();
        for (BottomTab tab : tabs) {
            mTabHost.addTextTab(tab.name, tab.local_icon, tab.need_login());
            fragments.add(createTabFragment(tab));
        }
        viewPager.setOffscreenPageLimit(fragments.size());
        adapter = new FragmentViewPagerAdapter(getChildFragmentManager(), viewPager, fragments);
        mTabHost.setViewPager(viewPager);
        // The tab host takes the pager's listener; the adapter hears the page changes through it.
        mTabHost.setOnPageChangeListener(adapter);
        mTabHost.setOnTabItemClickListener((tabView, currentIndex, preIndex) -> applyStatusBar(tabs.get(currentIndex)));
        updateNetworkView();
        return view;
    }

    private Fragment createTabFragment(BottomTab tab) {
        if (BottomTab.task_page.equals(tab.type)) {
            return new TaskCenterFragment();
        } else if (BottomTab.my_page.equals(tab.type)) {
            return new UserCenterFragment();
        }
        return new GuessSongFragment();
    }

    private void applyStatusBar(BottomTab tab) {
        ImmersionBar.with(this).statusBarColorInt(Color.parseColor(tab.status_bar_color))
                .statusBarDarkFont(!"1".equals(tab.dark_mode)).init();
    }

    private void updateNetworkView() {
        layout_net_empty.setVisibility(NetCheckUtils.isNetworkAvailable(getContext()) ? View.GONE : View.VISIBLE);
    }

    /** The index of the tab labelled {@code tabName}, or -1. */
    public int indexOfTab(String tabName) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).tab_label.equals(tabName)) {
                return i;
            }
        }
        return -1;
    }

    @Subscribe
    public void onCheckTapEvent(CheckTapEvent event) {
        int index = indexOfTab(event.tabName);
        if (index >= 0) {
            mTabHost.setSpecCheck(mTabHost.getChildAt(index));
        }
    }

    @Subscribe
    public void onNetEvent(NetEvent event) {
        updateNetworkView();
    }

    /** Coins or money changed on the server: the saved user is fetched again, then the tabs reload. */
    @Subscribe
    public void onRefreshUserInfoEvent(RefreshUserInfoEvent event) {
        disposables.add(ApiClient.Companion.createService().getUserInfo().compose(RxSchedulers.mainThreadTransformer())
                .subscribe(model -> {
                    LoginHelper.saveUser(model.getItems());
                    BusProvider.post(new RefreshCompleteUserInfoEvent());
                }, e -> Logger.e(e, "user info")));
    }
}
