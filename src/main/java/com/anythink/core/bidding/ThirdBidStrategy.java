package com.anythink.core.bidding;

import com.anythink.core.common.model.BidNotice;
import com.anythink.core.common.model.BidResult;
import com.anythink.core.common.model.RequestConfig;
import com.anythink.core.config.AdPlacement.AdapterConfig;
import com.anythink.core.settings.listener.SettingsCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Third-group sources bid through bids already cached for them (BidCache): a source with a
 * cached bid that is still in date gets its price; the others fail.
 */
public class ThirdBidStrategy extends BidStrategy {

    private SettingsCallback listener;

    public ThirdBidStrategy(RequestConfig config) {
        super(config);
    }

    @Override
    public void start(SettingsCallback listener) {
        this.listener = listener;
        List<AdapterConfig> won = new ArrayList<>();
        List<AdapterConfig> failed = new ArrayList<>();
        for (AdapterConfig source : config.newAds) {
            BidNotice notice = BidCache.getInstance().get(source.adSourceId, source.networkFirmId);
            boolean valid = notice != null && notice.success && !notice.isOutOfDate();
            onBidResult(source, valid ? notice : new BidResult(false, 0, "", "", "", "no cached bid"), 0);
            (valid ? won : failed).add(source);
        }
        if (won.size() > 0) {
            listener.onUpdated(won);
        }
        listener.onLoaded(failed);
        cancel();
    }

    @Override
    public void onBidResult(AdapterConfig source, BidResult result, long plt) {
        source.price = result.success ? result.price : 0;
        source.status = result.success ? 0 : -1;
        source.bidId = result.bidId;
        source.errorMsg = result.errorMsg;
    }

    /** Ends the group: onDone, once. */
    @Override
    public void cancel() {
        if (listener != null) {
            SettingsCallback callback = listener;
            listener = null;
            callback.onDone();
        }
    }
}
