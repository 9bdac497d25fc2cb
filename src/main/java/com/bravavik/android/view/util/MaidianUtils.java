/*
 * Sends tracking reports in two ways. reportResponse and reportEvent fire an HTTP GET through OkGo
 * to the exposure or click URL carried by a FoxResponseBean.DataBean. The three sendDsmLog methods
 * instead hand a log type and parameters to DsmLogHelper. All methods are static and keep no state
 * beyond the Robust redirect field. Exceptions thrown inside their try blocks are printed, not
 * rethrown, and response bodies are not used.
 */
package com.bravavik.android.view.util;

import com.bravavik.android.base.data.FoxBaseSdkDsmLogRspBean;
import com.bravavik.android.base.okgo.OkGo;
import com.bravavik.android.base.okgo.callback.StringCallback;
import com.bravavik.android.base.okgo.model.Response;
import com.bravavik.android.base.util.DsmLogHelper;
import com.bravavik.android.base.util.FoxBaseLogUtils;
import com.bravavik.android.base.util.StringUtils;
import com.bravavik.android.view.video.bean.FoxResponseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class MaidianUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 统计上报 - 请求r端 （PV、UV、展示、点击等）
     *
     * @param reportType 0曝光，1点击
     * @param dataBean {@link FoxResponseBean.DataBean}
     */
    public static void reportResponse(int responseType, int reportType, FoxResponseBean.DataBean dataBean, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{new Integer(responseType), new Integer(reportType), dataBean, params}, null,
                changeQuickRedirect, true, 2404,
                new Class[]{int.class, int.class, FoxResponseBean.DataBean.class, Map.class}, void.class).isSupported) {
            return;
        }

        // A null bean carries no URL to report, so nothing is sent.
        if (dataBean == null) {
            return;
        }

        try {
            String url = "";
            // reportType 0 picks the exposure URL and 1 picks the click URL; any other value picks
            // neither and keeps the initial url.
            if (reportType == 0) {
                url = dataBean.getReportExposureUrl();
            } else if (reportType == 1) {
                url = dataBean.getReportClickUrl();
            }

            // A bean without a URL for the requested kind sends no request.
            if (StringUtils.isEmpty(url)) {
                return;
            }

            FoxBaseLogUtils.d("FoxViewMaidianUtils——>doResponse——>logType:" + reportType + "——>url:" + url);

            // The caller's params are attached to the GET request, and execute runs it
            // asynchronously; the success callback is empty, so the response is discarded.
            OkGo.<String>get(url)
                    .params(params)
                    .execute(new StringCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(Response<String> response) {
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same URL choice and request as reportResponse, but its callback also overrides onError,
     * which passes the response straight on to StringCallback's own onError.
     */
    public static void reportEvent(int reportType, FoxResponseBean.DataBean dataBean, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{new Integer(reportType), dataBean, params}, null, changeQuickRedirect, true,
                2405, new Class[]{int.class, FoxResponseBean.DataBean.class, Map.class}, void.class).isSupported) {
            return;
        }

        if (dataBean == null) {
            return;
        }

        try {
            String url = "";
            if (reportType == 0) {
                url = dataBean.getReportExposureUrl();
            } else if (reportType == 1) {
                url = dataBean.getReportClickUrl();
            }

            if (StringUtils.isEmpty(url)) {
                return;
            }

            FoxBaseLogUtils.d("FoxViewMaidianUtils——>doResponse——>logType:" + reportType + "——>url:" + url);

            OkGo.<String>get(url)
                    .params(params)
                    .execute(new StringCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(Response<String> response) {
                        }

                        @Override
                        public void onError(Response<String> response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2409,
                                    new Class[]{Response.class}, void.class).isSupported) {
                                return;
                            }
                            super.onError(response);
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 统计上报
     */
    public static void sendDsmLogSimple(int logType, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{new Integer(logType), params}, null, changeQuickRedirect, true, 2408,
                new Class[]{int.class, Map.class}, void.class).isSupported) {
            return;
        }
        try {
            // DsmLogHelper.get gives a helper for this log type; parameters are added only when
            // given, then send is called with no response bean.
            DsmLogHelper dsmLogHelper = DsmLogHelper.get(logType);
            if (params != null) {
                dsmLogHelper.addParams(params);
            }
            dsmLogHelper.send(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 统计上报
     */
    public static void sendDsmLog(int logType, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{new Integer(logType), params}, null, changeQuickRedirect, true, 2406,
                new Class[]{int.class, Map.class}, void.class).isSupported) {
            return;
        }
        try {
            // Same steps as sendDsmLogSimple.
            DsmLogHelper dsmLogHelper = DsmLogHelper.get(logType);
            if (params != null) {
                dsmLogHelper.addParams(params);
            }
            dsmLogHelper.send(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 统计上报，附带返回数据
     */
    public static void sendDsmLogWithBean(int logType, Map<String, String> params, FoxBaseSdkDsmLogRspBean bean) {
        if (PatchProxy.proxy(new Object[]{new Integer(logType), params, bean}, null, changeQuickRedirect, true, 2407,
                new Class[]{int.class, Map.class, FoxBaseSdkDsmLogRspBean.class}, void.class).isSupported) {
            return;
        }
        try {
            DsmLogHelper dsmLogHelper = DsmLogHelper.get(logType);
            if (params != null) {
                dsmLogHelper.addParams(params);
            }
            // Differs from sendDsmLog only in passing the caller's bean on to send.
            dsmLogHelper.send(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
