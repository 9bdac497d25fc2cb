package com.anythink.core.common;

import com.anythink.core.api.ATBaseAdAdapter;

/** Hands a loaded source's price to its placement, when no bid has priced the request. */
public final class HbLoadTask implements Runnable {

    private final HbAdapter hbAdapter;
    private final double price;
    private final String requestId;

    public HbLoadTask(HbAdapter hbAdapter, ATBaseAdAdapter adapter, double price, String requestId) {
        this.hbAdapter = hbAdapter;
        this.price = price;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        hbAdapter.recordPrice(requestId, price);
    }
}
