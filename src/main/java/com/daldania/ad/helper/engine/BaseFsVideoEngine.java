package com.daldania.ad.helper.engine;

import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.Parameters;

import java.util.List;

/**
 * 分装第三方广告商的 全屏视频 步骤，
 * 即接入 csj、kuaishou、gdt 广告的请求获取广告、准备广告、展示广告必经之路
 *
 * 如<br>
 * {@link KsFsVideoEngine 快手 全屏视频广告 插屏}<br>
 * {@link CsjFsVideoEngine 穿山甲 全屏视频广告 插屏}<br>
 * {@link GdtFsVideoEngine 广点通 全屏视频 插屏}<br>
 * <p>
 *
 */

public abstract class BaseFsVideoEngine {

    /**
     * 传递广告聚合类的所有相关配置参数，
     * 如广告位、尺寸、激励视频是否显示关闭按钮、激励视频myUserId等
     */
    public Parameters params;

    /**
     * 平台广告 ad
     */
    public AdData adData;


    /**
     * Passed on unchanged to PreLoadHelper.putPreLoad when a loaded ad is kept for later instead
     * of shown.
     */
    public List<Aggregation> aggregations;

    /**
     * All three are stored as given; subclasses read params in nearly every callback.
     */
    public BaseFsVideoEngine(Parameters params, AdData adData, List<Aggregation> aggregations) {
        this.params = params;
        this.adData = adData;
        this.aggregations = aggregations;
    }

    /**
     * 通知广告失败或者结束
     * @param code 错误码
     * @param msg  错误信息
     */
    public abstract void notifyError(int code, String msg);
}
