/*
 * Shows a lock-screen page with the date, weekday and lunar text from LockScreenSDK, quick
 * buttons, a banner ad slot and a paged Baidu native content feed. The layout and binding exist
 * only when the view is built as a preload page, and refresh and every click handler work through
 * that binding. refresh is the entry point: it needs LiBaActivity.currentInstance, accepts at most
 * one call every 3 seconds, updates the text and location, then loads the banner and, when
 * isResult is false, builds the feed manager and adapter and requests page 1. cpuDataList is
 * shared by the adapter, the ad listener and the item click handler. pageNo is raised when the
 * scroll view reaches the bottom, and set back to 1 by a reload, which replaces the list instead
 * of adding to it.
 */
package com.daldania.victory.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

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
import com.daldania.victory.databinding.ViewNewCleanLockBinding;
import com.daldania.victory.helper.VictoryAdHelper;
import com.daldania.victory.manager.PermissionsManager;
import com.daldania.victory.model.LockInfo;
import com.daldania.victory.utils.DpOrPxUtils;
import com.daldania.victory.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.reactivex.functions.Consumer;

/**
 * 锁屏 百度model
 */
public class NewLockView extends AbsLockView {

    /**
     * 默认的锁屏百度广告类型
     */
    public static final int DEFAULT_BAIDU_TYPE = 1022;

    /**
     * Null unless the constructor was told this is a preload page.
     */
    public ViewNewCleanLockBinding binding;
    public LockInfo lockInfo;
    public LockScreenSDK lockScreenSdk;

    /**
     * Time in ms of the last refresh that was accepted; it starts at 0, so the first call always
     * passes the 3-second check.
     */
    public long lastLoadTime;
    public long pendingTime = 0L;

    //广告
    public BaiduAdAdapter adapter;
    /**
     * Created again on each initAndLoad; loadDefaultCpuAd and the scroll listener need it to be
     * non-null.
     */
    public NativeCPUManager cpuManager;
    /**
     * Read from the MMKV key "lock_baidu_type" before each page-1 request, falling back to
     * DEFAULT_BAIDU_TYPE.
     */
    public int baiduType = DEFAULT_BAIDU_TYPE;
    /**
     * Last page requested; onAdLoaded reads it when the result arrives to decide between replacing
     * and appending.
     */
    public int pageNo = 1;
    /**
     * Backing list for the feed: onAdLoaded fills it, the adapter shows it and item clicks index
     * into it by position.
     */
    public List<IBasicCPUData> cpuDataList = new ArrayList<>();
    /**
     * Allows only one fallback reload after an error while the list is empty; it is cleared on a
     * successful load and in initAndLoad.
     */
    private boolean errorRetried;

    /**
     * Only a preload page builds its layout. Otherwise binding stays null (scrollToTop then has
     * nothing to scroll).
     */
    public NewLockView(Context context, boolean isPreLoadPage) {
        super(context);
        if (!isPreLoadPage) {
            return;
        }
        initView();
    }

    /**
     * Reads the date again for a refresh. dateParts[0] is the date and dateParts[1] the weekday;
     * any exception, including a null binding, is caught and printed.
     */
    private void updateLockInfo() {
        try {
            lockScreenSdk = LockScreenSDK.getInstance();
            String[] dateParts = lockScreenSdk.getDateParts();
            String lunar = lockScreenSdk.getLunarDate();
            if (lockInfo == null) {
                lockInfo = new LockInfo();
            }
            lockInfo.date = dateParts[0];
            lockInfo.week = dateParts[1];
            lockInfo.tip = lunar;
            // The placeholder temperature text is visible only while no weather is set; otherwise
            // it is INVISIBLE, so it keeps its space.
            binding.textTempOne.setVisibility(lockInfo.weather != null ? View.INVISIBLE : View.VISIBLE);
            binding.setLockInfo(lockInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // 初始化UI和数据
        lockInfo = new LockInfo();
        lockScreenSdk = LockScreenSDK.getInstance();
        // Inflating with attachToRoot true makes the layout a child of this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_new_clean_lock, this, true);
        String[] dateParts = lockScreenSdk.getDateParts();
        String lunar = lockScreenSdk.getLunarDate();
        lockInfo.date = dateParts[0];
        lockInfo.week = dateParts[1];
        lockInfo.tip = lunar;
        binding.setLockInfo(lockInfo);
        // One listener serves every button and picks the action by view id.
        binding.setListener(v -> {
            int id = v.getId();
            if (id == R.id.fra_flashlight) {
                v.setSelected(!v.isSelected());
                CommonTracking.trackUmengEvent("ScreenLockerLighterClick");
                lockScreenSdk.toggleFlashlight();
            } else if (id == R.id.fra_camera) {
                // With camera permission the capture intent starts at once; FLAG_ACTIVITY_NEW_TASK
                // lets it start from a context that may not be an Activity.
                boolean result = PermissionsManager.hasPermission(v.getContext(), Manifest.permission.CAMERA);
                CommonTracking.trackUmengEvent("ScreenLockerCreamClick");
                if (result) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                } else {
                    // Without permission the request runs on the top activity, which must be a
                    // FragmentActivity for this cast; requestEach emits one Permission for the
                    // single camera request.
                    new RxPermissions((FragmentActivity) BaseCommonUtil.getTopActivity())
                            .requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                                v.getContext().startActivity(intent);
                            } else {
                                CommonToast.showToast("打开失败");
                            }
                        }
                    });
                }
            } else if (id == R.id.ll_weather) {
                // A weather click is tracked only when the weather data and its pubTime are
                // present; otherwise nothing happens.
                if (lockInfo == null) {
                    return;
                }
                if (lockInfo.weather == null) {
                    return;
                }
                if (TextUtils.isEmpty(lockInfo.weather.pubTime)) {
                    return;
                }
                CommonTracking.trackUmengEvent("ScreenLockerWeatherClick");
            } else if (id == R.id.img_go_top) {

                //刷新数据
                loadDefaultCpuAd();
                reloadAll();
                //回到顶部
                binding.scrollView.scrollTo(0, 0);

            }
        });
    }

    /**
     * The load-more listener is empty, so paging is driven by scrollListener and not by the
     * adapter.
     */
    private void initAdapter() {
        adapter = new BaiduAdAdapter(LiBaActivity.currentInstance, cpuDataList);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, binding.nativeListView);
        binding.refreshView.setOnRefreshListener(refreshLayout -> {
            //刷新数据
            loadDefaultCpuAd();
            reloadAll();
            // This is called right away, so the indicator does not wait for onAdLoaded.
            refreshLayout.finishRefresh(2000);
        });

        binding.nativeListView.setLayoutManager(new LinearLayoutManager(LiBaActivity.currentInstance));
        binding.nativeListView.setAdapter(adapter);
        // The list sits inside the NestedScrollView, so the outer view does the scrolling that the
        // bottom check in scrollListener watches.
        binding.nativeListView.setNestedScrollingEnabled(false);
        binding.nativeListView.setHasFixedSize(false);
        binding.nativeListView.setFocusable(false);
        binding.scrollView.setOnScrollChangeListener(scrollListener);
    }


    public BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The adapter position is used directly as an index into cpuDataList, so this relies
            // on the adapter showing that list in the same order.
            IBasicCPUData iBasicCPUData = cpuDataList.get(position);
            // The lock is disabled before the SDK handles the click.
            LiBaActivity.setLockEnabled(false);
            iBasicCPUData.handleClick(view);
        }
    };


    /**
     * 初始化百度广告回调
     */
    private void initCpuManager() {
        // VictoryConfig.channel is passed to NativeCPUManager as the app id.
        LuBanLog.logMessage("广告百度的appid" + VictoryConfig.channel);
        cpuManager = new NativeCPUManager(LiBaActivity.currentInstance, VictoryConfig.channel, cpuAdListener);
        //  设置字号
        cpuManager.setLpFontSize(CpuLpFontSize.REGULAR);
        //设置请求广告条数
        cpuManager.setPageSize(100);
        //设置落地页主题
        cpuManager.setLpDarkMode(false);
    }


    /**
     * Sets pageNo to 1 so the result replaces the list, and reuses whatever request parameters
     * loadCpuPage set last.
     */
    private void loadDefaultCpuAd() {
        baiduType = MMKVUtil.getDefaultValue("lock_baidu_type", DEFAULT_BAIDU_TYPE);
        pageNo = 1;
        cpuManager.loadAd(1, baiduType, true);
    }

    /**
     * The manager must come before the adapter because the adapter's refresh listener calls
     * loadDefaultCpuAd, and both must exist before loading, since the ad callbacks use the
     * adapter.
     */
    private void initAndLoad() {
        AppActivity.canLpShowWhenLocked(true);
        // 默认发起一次数据拉取
        initCpuManager();
        initAdapter();
        pageNo = 1;
        errorRetried = false;
        loadCpuPage(1);//加载第一页


    }

    /**
     * Used by the refresh gestures: the same text, location and banner update as refresh, without
     * its throttle.
     */
    private void reloadAll() {
        updateLockInfo();
        updateLocation();
        loadBannerAd(false);
    }

    /**
     * 更新定位
     */
    private void updateLocation() {
        LocationUtils.requestLocation(getContext());
    }

    /**
     * 加载banner广告，isResult为false时初始化并加载百度广告
     */
    public void refreshContent(boolean isShow, boolean isResult) {

        loadBannerAd(isShow);
        if (!isResult) {
            // Builds a new manager and adapter on every call with isResult false.
            initAndLoad();
        }

    }

    @Override
    public void refresh(boolean isShow, boolean isResult) {
        // Returns silently when there is no lock activity to attach ads to.
        if (LiBaActivity.currentInstance == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Example: after an accepted call at 10000 ms, a call at 12500 is dropped (2500 ≤ 3000)
        // and one at 13001 is accepted. Dropped calls leave lastLoadTime unchanged.
        if (currentTime - lastLoadTime <= 3000) {
            return;
        }
        lastLoadTime = currentTime;
        updateLockInfo();
        updateLocation();
        refreshContent(isShow, isResult);
    }


    private void loadBannerAd(boolean isShow) {
        LiBaActivity activity = LiBaActivity.currentInstance;
        // The ad helper receives the screen width in dp.
        int screenWidth = DpOrPxUtils.px2dp(activity, ScreenUtils.getScreenWidth(activity));
        VictoryAdHelper.showNewFeedLockAd(BaseCommonUtil.getTopActivity(), screenWidth, isShow, binding.fraBanner, new OnAggregationListener() {
            @Override
            public void onAggregationError(Integer adtype, Integer code) {
                // On an error the frame stays as it is when isShow is true; otherwise it is shown
                // only when AdCache slot 24 is enabled and not yet shown.
                if (isShow) {
                    return;
                }
                if (AdCache.isEnabled(24) && !AdCache.isShown(24)) {
                    binding.fraBanner.setVisibility(VISIBLE);
                } else {
                    binding.fraBanner.setVisibility(GONE);
                }
            }
        });
    }


    @Override
    public void scrollToTop() {
        if (binding != null) binding.scrollView.scrollTo(0, 0);
    }

    //滚动到达底部，加载下一页广告

    public NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // The back icon appears while scrolling down past the top and hides only at exactly 0,
            // so scrolling up elsewhere leaves it visible.
            if (scrollY > oldScrollY && scrollY > 0) {
                binding.ivBack.setVisibility(View.VISIBLE);
            }
            if (scrollY == 0) {
                binding.ivBack.setVisibility(View.INVISIBLE);
            }
            // 页面高度 - view高度 == scrollY高度
            if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height; for 3000 px of content in an 1800 px view, that is exactly scrollY 1200.
                // pageNo is raised before the request and is not lowered when the request fails.
                pageNo++;
                cpuManager.loadAd(pageNo, baiduType, true);
            }
        }
    };

    public NativeCPUManager.CPUAdListener cpuAdListener = new NativeCPUManager.CPUAdListener() {
        @Override
        public void onAdLoaded(List<IBasicCPUData> loadedList) {
            CommonLog.logError("gtf", "加载广告成功");
            // 保证首次数据不做添加
            if (pageNo == 1 && null != loadedList && loadedList.size() > 0) {
                // An empty page-1 result keeps the old items, so a failed reload never blanks the
                // feed.
                cpuDataList.clear();
                adapter.notifyDataSetChanged();
            }
            //设置是否加载广告容器
            if (null != loadedList && loadedList.size() > 0) {
                // The container is shown only once items arrive.
                binding.cpuDataContainer.setVisibility(View.VISIBLE);
                cpuDataList.addAll(loadedList);
                adapter.notifyDataSetChanged();
                errorRetried = false;
            }
            adapter.loadMoreComplete();
        }

        @Override
        public void onAdError(String reason, int code) {
            // Example: the first load fails with an empty list, so one page-1 retry is made; if
            // that also fails, errorRetried is already true and loading stops.
            adapter.loadMoreComplete();
            if (adapter.getData().size() == 0 && !errorRetried) {
                errorRetried = true;
                loadDefaultCpuAd();
            }
        }// 失败回调
        @Override
        public void onNoAd(String reason, int code) {
            // Tells the adapter there are no more pages.
            adapter.loadMoreEnd();
        }

        @Override
        public void onAdClick() {
            CommonLog.logError("gtf","点击了广告");
        }

        @Override
        public void onAdStatusChanged(String appSoftName) {
            // An empty package name is ignored.
            if (TextUtils.isEmpty(appSoftName)) return;
            if (null != cpuDataList && cpuDataList.size() > 0) {
                int size = cpuDataList.size();
                for (int i = 0; i < size; i++) {
                    IBasicCPUData iBasicCPUData = cpuDataList.get(i);
                    if (iBasicCPUData != null) {
                        if (iBasicCPUData.isDownloadApp()) {
                            if (appSoftName.equals(iBasicCPUData.getAppPackageName())) {
                            }
                        }
                    }
                }
            }
        }// 应用下载状态回调
        @Override
        public void onVideoDownloadSuccess() {

        }// 视频下载完成回调
        @Override
        public void onVideoDownloadFailed() {

        }// 视频下载失败回调
    };

    /**
     * 加载百度广告
     */
    public void loadCpuPage(int page) {
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        //设置UserId
        builder.setDownloadAppConfirmPolicy(1).setCustomUserId(UUID.randomUUID().toString().replace("-", "").substring(0, 16));

        cpuManager.setRequestParameter(builder.build());
        //设置广告请求超时时间
        cpuManager.setRequestTimeoutMillis(10000);
        // pageNo is not changed here; the caller sets it.
        baiduType = MMKVUtil.getDefaultValue("lock_baidu_type", DEFAULT_BAIDU_TYPE);
        cpuManager.loadAd(page, baiduType, true);
    }
}
