/*
 * Runs one ad source's load on the thread BaseAdLoader dispatches it to. It first passes the
 * adapter to the loader's onAdSourceLoaded, then fails the source if the request context has been
 * collected. When consent checks are on, it pushes consent to the adapter until that network firm
 * is recorded as reported. It then registers the adapter in the loader's adapterMap and calls
 * internalLoad with a loader-bound AdLoadListener; any throw from that step fails the source
 * through onAdapterFailed.
 */
package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.setting.ConsentManager;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.config.AdPlacement;
import com.anythink.core.config.ServerConfig;

import java.util.Map;

public final class AdStartTask implements Runnable {

    private final BaseAdLoader baseAdLoader;
    private final ATBaseAdAdapter adapter;
    private final AdPlacement.AdapterConfig adapterConfig;
    /**
     * Server extras built for this source, passed to internalLoad ahead of the cached extras for
     * the placement.
     */
    private final Map adInfoMap;

    public AdStartTask(BaseAdLoader baseAdLoader, ATBaseAdAdapter adapter, AdPlacement.AdapterConfig adapterConfig, Map adInfoMap) {
        this.baseAdLoader = baseAdLoader;
        this.adapter = adapter;
        this.adapterConfig = adapterConfig;
        this.adInfoMap = adInfoMap;
    }

    @Override
    public final void run() {
        baseAdLoader.onAdSourceLoaded(adapter);

        Context context = baseAdLoader.contextRef.get();
        if (context == null) {
            baseAdLoader.onAdapterFailed(adapter, ErrorCode.getErrorCode("2006", "", "Request Context is null! Please check the Ad init Context."));
            return;
        }
        if (ServerConfig.isConsentCheckEnabled()) {
            ConsentManager consentManager = ConsentManager.getInstance(SdkManager.getInstance().getContext());
            try {
                // A firm is marked reported only when setUserDataConsent returns true, so a
                // network that declines is offered consent again on the next load; a throw here is
                // printed and the load still goes on.
                if (!consentManager.hasReported(adapterConfig.networkFirmId)) {
                    if (adapter.setUserDataConsent(context, consentManager.isDataCollectionAllowed(), ATSDK.isEUTraffic(baseAdLoader.appContext))) {
                        consentManager.reportConsent(adapterConfig.networkFirmId);
                    }
                }
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }

        try {
            Map<String, Object> serviceExtras = MemoryCache.getInstance().getExtras(baseAdLoader.placementId);
            if (!"4".equals(String.valueOf(baseAdLoader.placement.getFormat()))) {
                // Format "4" adapters are not tracked in adapterMap.
                baseAdLoader.adapterMap.put(adapterConfig.unitId, adapter);
            }

            adapter.internalLoad(context, adInfoMap, serviceExtras, baseAdLoader.new AdLoadListener(adapter));
        } catch (Throwable throwable) {
            baseAdLoader.onAdapterFailed(adapter, ErrorCode.getErrorCode("2006", "", throwable.getMessage()));
        }
    }
}
