/*
 * Lock-screen page shown while charging: it binds date, battery and charge-time text, offers
 * flashlight and camera shortcuts, and fills a scrollable list with native content ads. refresh is
 * the entry point; it is throttled to once per 3000 ms, updates the date info, then refreshContent
 * loads the banner and, unless coming back from a theme screen, rebuilds the ad manager and
 * adapter and requests page 1. Results arrive in cpuAdListener, which fills cpuDataList for the
 * adapter; hitting the bottom of the scroll view asks for the next page, and the go-top button or
 * pull-to-refresh restarts from page 1. Battery values are pushed in from outside through
 * updateBatteryInfo.
 */
package com.daldania.victory.view;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.mobads.AppActivity;
import com.baidu.mobads.nativecpu.CPUAdRequest;
import com.baidu.mobads.nativecpu.CpuLpFontSize;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmetra.control.rxpermissions2.Permission;
import com.galmetra.control.rxpermissions2.RxPermissions;
import com.daldania.ad.cache.AdCache;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.ad.utils.LuBanLog;
import com.daldania.basecommon.track.CommonTracking;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.basecommon.utils.CommonToast;
import com.daldania.basecommon.utils.MMKVUtil;
import com.daldania.basecommon.utils.ScreenUtils;
import com.daldania.lock.LockScreenSDK;
import com.daldania.lock.activity.LiBaActivity;
import com.daldania.victory.R;
import com.daldania.victory.adapter.BaiduAdAdapter;
import com.daldania.victory.config.VictoryConfig;
import com.daldania.victory.databinding.ViewChargeBinding;
import com.daldania.victory.helper.VictoryAdHelper;
import com.daldania.victory.manager.PermissionsManager;
import com.daldania.victory.model.LockInfo;
import com.daldania.victory.power.BatteryUtil;
import com.daldania.victory.utils.DpOrPxUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.reactivex.functions.Consumer;

public class ChargeView extends AbsLockView {

    /**
     * Inflated and attached in initViews; every UI update in this class goes through it.
     */
    public ViewChargeBinding binding;
    /**
     * Holds date, week, holiday tip and weather for data binding; changes are pushed to the layout
     * with setLockInfo.
     */
    public LockInfo lockInfo;
    /**
     * Rebuilt by initAdapter on each refresh not coming back from a theme screen, and built over
     * cpuDataList.
     */
    public BaiduAdAdapter adapter;
    /**
     * Assigned only in initCpuManager, so initOnShow must run before the scroll listener or
     * reloadAd call loadAd.
     */
    public NativeCPUManager cpuManager;
    /**
     * Ad type passed to loadAd. It is reread from the stored setting before each fresh load, with
     * a default of 1022.
     */
    public int adType = 1022;
    /**
     * Time in ms of the last accepted refresh. It starts at 0, so the first refresh always passes
     * the 3000 ms gate.
     */
    public long lastRefreshTime;
    /**
     * 1-based page index: page 1 replaces the list and higher pages append to it.
     */
    public int page = 1;
    /**
     * Items the adapter shows. It is cleared only when page 1 comes back with at least one item.
     */
    public List<IBasicCPUData> cpuDataList = new ArrayList<>();
    /**
     * Set by the one automatic reload after an error with an empty list, and cleared on a
     * non-empty result or in initOnShow, so repeated failures trigger at most one retry in a row.
     */
    private boolean errorRetried;


    public ChargeView(Context context) {
        super(context);
        // This is the only constructor, so the view can only be created in code and not inflated
        // from XML.
        initViews();
    }

    private void initViews() {
        lockInfo = new LockInfo();
        // attachToRoot is true, so the inflated layout becomes this view's child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_charge, this, true);
        // One listener handles every clickable view in the layout and dispatches on the view id.
        binding.setListener(view -> {
            int id = view.getId();
            if (id == R.id.fra_flashlight) {
                // The button's selected state flips on every tap, alongside the call to
                // toggleFlashlight.
                view.setSelected(!view.isSelected());
                CommonTracking.trackUmengEvent("ScreenLockerLighterClick");
                // lockScreenSDK is assigned only in updateLockInfo, so this needs refresh to have
                // run first.
                lockScreenSDK.toggleFlashlight();
            } else if (id == R.id.fra_camera) {
                // If the permission is already held, the camera opens at once. Otherwise it is
                // requested through the top activity, and the capture intent starts only after the
                // request is granted.
                boolean isHasPermission = PermissionsManager.hasPermission(view.getContext(), "android.permission.CAMERA");
                CommonTracking.trackUmengEvent("ScreenLockerCreamClick");
                if (isHasPermission) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    view.getContext().startActivity(intent);
                } else {
                    // RxPermissions needs a FragmentActivity, so the top activity must be one for
                    // this cast to work.
                    RxPermissions rxPermissions = new RxPermissions((FragmentActivity) BaseCommonUtil.getTopActivity());
                    rxPermissions
                            .requestEach("android.permission.CAMERA")
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    if (permission.granted) {
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        view.getContext().startActivity(intent);
                                    } else {
                                        CommonToast.showToast("打开失败");
                                    }
                                }
                            });
                }
            } else if (id == R.id.ll_weather) {
                if (this.lockInfo == null) {
                    return;
                }
                if (this.lockInfo.weather == null) {
                    return;
                }
                if (TextUtils.isEmpty(this.lockInfo.weather.pubTime)) {
                    return;
                }
            } else if (id == R.id.img_go_top) {
                // Restarts the ad list at page 1 and reloads the banner before jumping to the top.
                reloadAd();
                binding.scrollView.scrollTo(0, 0);
            }

        });
    }

    /**
     * 锁屏滑动到顶部
     */
    @Override
    public void scrollToTop() {
        binding.scrollView.scrollTo(0, 0);
    }

    private void initAdapter() {
        // Uses the lock activity's current instance as context; refresh returns early when that
        // instance is null, so it exists here.
        adapter = new BaiduAdAdapter(LiBaActivity.currentInstance, cpuDataList);
        adapter.setOnItemClickListener(itemClickListener);
        // Paging is driven by scrollListener, not by this load-more callback.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, binding.nativeListView);
        binding.refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                reloadAd();
                // finishRefresh(2000) closes the pull indicator 2000 ms later, whenever the ads
                // actually arrive.
                refreshlayout.finishRefresh(2000);
            }
        });
        binding.nativeListView.setLayoutManager(new LinearLayoutManager(LiBaActivity.currentInstance));
        binding.nativeListView.setAdapter(adapter);
        // The list scrolls as part of the outer NestedScrollView, whose listener detects the
        // bottom for paging.
        binding.nativeListView.setNestedScrollingEnabled(false);
        binding.nativeListView.setHasFixedSize(false);
        binding.nativeListView.setFocusable(false);
        binding.scrollView.setOnScrollChangeListener(scrollListener);

    }

    /**
     * The click position indexes straight into cpuDataList, so list and adapter positions must
     * match. Auto-finish of the lock activity is switched off before the ad handles the click.
     */
    public BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            IBasicCPUData item = cpuDataList.get(position);
            LiBaActivity.setAutoFinish(false);
            item.handleClick(view);
        }
    };

    /**
     * Callbacks from the ad manager. They use adapter and binding, so initAdapter must have run
     * before any result arrives.
     */
    public NativeCPUManager.CPUAdListener cpuAdListener = new NativeCPUManager.CPUAdListener() {

        @Override
        public void onNoAd(String reason, int code) {
            // No ads means load-more is marked as finished on the adapter.
            adapter.loadMoreEnd();

        }

        @Override
        public void onAdStatusChanged(String appPackageName) {
            if (TextUtils.isEmpty(appPackageName)) {
                return;
            } else {
                if (cpuDataList != null && cpuDataList.size() > 0) {
                    int max = cpuDataList.size();
                    for (int i = 0; i < max; i++) {
                        IBasicCPUData data = cpuDataList.get(i);
                        if (data == null) {
                            continue;
                        } else {
                            if (data.isDownloadApp()) {
                                if (appPackageName.equals(data.getAppPackageName())) {
                                } else {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                        }
                    }
                }

            }
        }

        @Override
        public void onAdLoaded(List<IBasicCPUData> res) {
            CommonLog.logError("gtf", "加载广告成功");
            // On page 1 the old items are cleared only when the new result has items, so an empty
            // first page keeps what was already shown.
            if (page == 1) {
                if (res != null && res.size() > 0) {
                    cpuDataList.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            if (res != null && res.size() > 0) {
                // The container becomes visible on the first non-empty batch; nothing in this
                // class hides it again.
                binding.cpuDataContainer.setVisibility(VISIBLE);
                cpuDataList.addAll(res);
                adapter.notifyDataSetChanged();
                // A success re-arms the single automatic retry.
                errorRetried = false;
            }
            // Runs for empty results too, so the adapter never stays stuck in its loading state.
            adapter.loadMoreComplete();
        }

        @Override
        public void onAdError(String reason, int code) {
            adapter.loadMoreComplete();

            // Reloads once only when nothing is shown. A failure while items are listed leaves them in
            // place.
            if (adapter.getData().size() == 0 && !errorRetried) {
                // Set before reloadAd so that a second error from that reload does not retry
                // again.
                errorRetried = true;
                reloadAd();
            }
        }

        @Override
        public void onAdClick() {
            CommonLog.logError("gtf", "点击了广告");
        }


        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {

        }


    };


    public NestedScrollView.OnScrollChangeListener scrollListener =
            new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Scrolling down away from the top shows the go-top image. Returning to offset
                    // 0 hides it again, though INVISIBLE keeps its space.
                    if (scrollY > oldScrollY) {
                        if (scrollY > 0) {
                            binding.imageViewEight.setVisibility(View.VISIBLE);
                        }
                    }
                    if (scrollY == 0) {
                        binding.imageViewEight.setVisibility(View.INVISIBLE);
                    }
                    // Child height minus viewport height is the largest scroll offset, e.g. 3000 −
                    // 1800 = 1200. Landing exactly on it asks for the next page with the current
                    // adType.
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        page++;
                        cpuManager.loadAd(page, adType, true);
                    }
                }
            };

    private void initCpuManager() {
        LuBanLog.logMessage("广告百度的appid" + VictoryConfig.channel);
        // VictoryConfig.channel is passed as the app id, and results go to cpuAdListener.
        cpuManager = new NativeCPUManager(LiBaActivity.currentInstance, VictoryConfig.channel, cpuAdListener);
        cpuManager.setLpFontSize(CpuLpFontSize.REGULAR);
        // Requests up to 100 items per page.
        cpuManager.setPageSize(100);
        cpuManager.setLpDarkMode(false);
    }

    /**
     * 重新加载广告
     */
    private void reloadAd() {
        // Reread on every reload so a changed setting takes effect without rebuilding the manager.
        adType = MMKVUtil.getDefaultValue("lock_baidu_type", Integer.valueOf(1022)).intValue();
        page = 1;
        // Unlike loadCpuAd, this reuses the request parameters and timeout already set on
        // cpuManager.
        cpuManager.loadAd(page, adType, true);
        resetState();
        // The banner is reloaded too, as a normal load and not a return from an ad.
        loadAggregationAd(false);
    }

    /**
     * 每次显示界面都是初始化
     */
    private void initOnShow() {
        AppActivity.canLpShowWhenLocked(true);
        // Order matters: the manager and adapter must exist before loadCpuAd, because the listener
        // writes into the adapter.
        initCpuManager();
        initAdapter();
        // Paging and the retry flag start over each time the page is shown.
        page = 1;
        errorRetried = false;
        loadCpuAd(1);
    }

    /**
     * 更新详细信息(日期)
     */
    private void updateLockInfo() {
        try {
            // Also sets the field the flashlight button uses.
            lockScreenSDK = LockScreenSDK.getInstance();
            // dateStrs needs at least two entries: index 0 is the date and index 1 the week. Any
            // exception is caught and printed, which leaves the previous info on screen.
            String[] dateStrs = lockScreenSDK.getDateParts();
            String holiday = lockScreenSDK.getLunarDate();
            if (this.lockInfo == null) {
                this.lockInfo = new LockInfo();
            }
            this.lockInfo.date = dateStrs[0];
            this.lockInfo.week = dateStrs[1];
            this.lockInfo.tip = holiday;
            // The placeholder text shows only while no weather is known.
            binding.textViewOne.setVisibility(this.lockInfo.weather != null ? INVISIBLE : VISIBLE);
            binding.setLockInfo(this.lockInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Assigned only in updateLockInfo, which refresh calls.
     */
    public LockScreenSDK lockScreenSDK;

    private String chargeTimeText(BatteryUtil.BatteryInfo batteryInfo) {
        // Treated as minutes and truncated to int, e.g. 135 splits into 2 hours and 15 minutes.
        int needTime = (int) BatteryUtil.estimateChargeTime(BaseCommonUtil.getApplication(), 0);
        int hour = needTime / 60;
        int minit = needTime % 60;
        // A full battery wins over the estimate, and an estimate of 0 also counts as finished.
        String hasDone = batteryInfo.getLevel() == 100 ? "已完成充电" : "";
        if (!TextUtils.isEmpty(hasDone)) {
            return hasDone;
        }
        if (needTime == 0) {
            return "已完成充电";
        } else {
            if (hour > 0) {
                // Whole hours leave out the minutes: 120 shows 2 hours only, while 125 shows 2
                // hours and 5 minutes.
                return minit == 0 ? "充满还需要:" + hour + "小时" : "充满还需要:" + hour + "小时" + minit + "分钟";
            } else {
                return "充满还需要:" + minit + "分钟";
            }
        }
    }

    /**
     * 外部调用刷新界面
     * <p>
     * isAdBack ：代表是否从广告界面返回的
     * isTheme : 代表是否是从详情界面返回的
     */
    @Override
    public void refresh(boolean isAdBack, boolean isTheme) {
        if (LiBaActivity.currentInstance == null) {
            return;
        }
        long timeTick = System.currentTimeMillis();
        // Calls within 3000 ms of the last accepted one are dropped: with the last at 10000, a
        // call at 12000 is ignored and one at 13500 goes through and becomes the new mark.
        boolean isRefresh = timeTick - lastRefreshTime > 3000L;
        if (!isRefresh) {
            return;
        }
        lastRefreshTime = timeTick;
        updateLockInfo();
        resetState();
        refreshContent(isAdBack, isTheme);
    }

    private void resetState() {
    }

    /**
     * 更新电池信息
     */
    public void updateBatteryInfo(BatteryUtil.BatteryInfo batteryInfo) {
        try {
            int level = batteryInfo.getLevel();
            binding.tvBatteryOne.setText(level + "%");
            // 30% or more gets the ok icon; 29% and below get the low icon.
            if (level >= 30) {
                binding.iconBattery.setImageResource(R.drawable.ic_battery_ok);
            } else {
                binding.iconBattery.setImageResource(R.drawable.ic_battery_not_ok);
            }
            binding.tvBatteryFull.setText(chargeTimeText(batteryInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新内容
     *
     * @param isAdBack isAdBack 是否是方广告界面返回的
     * @param isTheme  isTheme  是否是主题界面返回的
     */
    public void refreshContent(boolean isAdBack, boolean isTheme) {
        // The banner loads on every accepted refresh. Coming back from a theme screen stops there
        // and keeps the current list.
        loadAggregationAd(isAdBack);
        if (isTheme) {
            return;
        }
        initOnShow();

    }

    /**
     * 加载聚合广告
     */
    private void loadAggregationAd(boolean isAdBack) {
        // The banner width is the screen width in dp minus 24, e.g. 360 − 24 = 336.
        int screenWidthInt = DpOrPxUtils.px2dp(LiBaActivity.currentInstance, ScreenUtils.getScreenWidth(LiBaActivity.currentInstance));
        VictoryAdHelper.showNewFeedLockAd(BaseCommonUtil.getTopActivity(), screenWidthInt - 24, isAdBack, binding.fraBanner, new OnAggregationListener() {
            @Override
            public void onAggregationError(Integer id, Integer errorCode) {
                // After returning from an ad, errors leave the banner as it is.
                if (isAdBack) {
                    return;
                }
                // Otherwise the banner stays visible only if cache id 24 is enabled and not yet
                // shown, and is hidden in every other case.
                if (AdCache.isEnabled(24)
                        && !AdCache.isShown(24)) {
                    binding.fraBanner.setVisibility(View.VISIBLE);
                } else {
                    binding.fraBanner.setVisibility(View.GONE);
                }
            }
        });
    }

    public void loadCpuAd(int page) {
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        // A fresh 16-character user id is built for each request by taking the first 16 of a
        // random UUID's 32 hex digits.
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        builder.setCustomUserId(uid);
        CPUAdRequest adRequest = builder.build();
        cpuManager.setRequestParameter(adRequest);
        // Requests time out after 10000 ms.
        cpuManager.setRequestTimeoutMillis(10000);
        // The type is read again here so that each full load uses the current setting.
        adType = MMKVUtil.getDefaultValue("lock_baidu_type", Integer.valueOf(1022)).intValue();
        cpuManager.loadAd(page, adType, true);
    }
}
