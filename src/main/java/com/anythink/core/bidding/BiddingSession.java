/*
 * Runs one bidding round for a request by sorting its adapter configs into head, second and third
 * bid groups, one strategy per non-empty group. setResultCallback starts all strategies and a
 * bid-wait Timer. Each strategy's callbacks add configs to two synchronized buffers, and
 * flushResults drains those buffers to the ResultCallback. A group with no configs counts as done
 * from the start. When every group has reported onDone, tryFinish flushes whatever is left,
 * signals onSuccess(placementId) and drops the listener.
 */
package com.anythink.core.bidding;

import com.anythink.core.settings.listener.SettingsCallback;
import com.anythink.core.common.MediationCallbacks;
import com.anythink.core.common.model.RequestConfig;
import com.anythink.core.common.util.DelayTask;
import com.anythink.core.config.AdPlacement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BiddingSession extends DelayTask implements MediationCallbacks.ControllerCallback {

    public static final String TAG = "b";
    public String placementId;
    public boolean bidEnded;
    /**
     * bidWaitMillis sets the Timer that ends the bid wait. timeoutMillis, stored in maxWaitMillis,
     * is the delay handed to the base DelayTask.
     */
    public long timeoutMillis;
    public MediationCallbacks.ResultCallback listener;
    public boolean secondBidDone;
    public boolean thirdBidDone;
    public boolean headBiddingDone;
    public C2sBiddingTask secondBidStrategy;
    public ThirdBidStrategy thirdBidStrategy;
    public HeadBidding headBidding;
    public Timer timeoutTimer;
    public boolean debugEnabled;
    public long maxWaitMillis;

    /**
     * waitingList holds configs from onUpdated and is sent sorted through onSuccess. resultList
     * holds configs from onLoaded and is sent through onCacheSuccess.
     */
    public List<AdPlacement.AdapterConfig> waitingList = Collections.synchronizedList(new ArrayList<AdPlacement.AdapterConfig>());
    public List<AdPlacement.AdapterConfig> resultList = Collections.synchronizedList(new ArrayList<AdPlacement.AdapterConfig>());

    public BiddingSession(RequestConfig requestConfig) {
        this.placementId = requestConfig.requestId;
        this.timeoutMillis = requestConfig.bidWaitMillis;
        maxWaitMillis = requestConfig.timeoutMillis;

        List<AdPlacement.AdapterConfig> adapterConfigList = requestConfig.newAds;
        int adSize = adapterConfigList.size();

        List<AdPlacement.AdapterConfig> headBiddingAds = null;
        List<AdPlacement.AdapterConfig> secondAds = null;
        List<AdPlacement.AdapterConfig> thirdAds = null;
        // Configs whose bidType matches none of the three groups are not placed in any group and
        // so take no part in the round.
        for (int i = 0; i < adSize; i++) {
            AdPlacement.AdapterConfig adapterConfig = adapterConfigList.get(i);
            int bidType = adapterConfig.bidType;
            if (bidType == AdPlacement.AdapterConfig.BID_TYPE_HEAD_A
                    || bidType == AdPlacement.AdapterConfig.BID_TYPE_HEAD_B) {
                if (headBiddingAds == null) {
                    headBiddingAds = new ArrayList<>(adSize);
                }
                headBiddingAds.add(adapterConfig);
            } else if (bidType == AdPlacement.AdapterConfig.BID_TYPE_SECOND) {
                if (secondAds == null) {
                    secondAds = new ArrayList<>(adSize);
                }
                secondAds.add(adapterConfig);
            } else if (bidType == AdPlacement.AdapterConfig.BID_TYPE_THIRD) {
                if (thirdAds == null) {
                    thirdAds = new ArrayList<>(adSize);
                }
                thirdAds.add(adapterConfig);
            }
        }

        // Only the head group gets withAdListAndScene; the second and third groups get withAdList.
        if (headBiddingAds != null && headBiddingAds.size() > 0) {
            headBidding = new HeadBidding(requestConfig.withAdListAndScene(headBiddingAds));
        } else {
            headBiddingDone = true;
        }


        if (secondAds != null && secondAds.size() > 0) {
            secondBidStrategy = new C2sBiddingTask(requestConfig.withAdList(secondAds));
        } else {
            secondBidDone = true;
        }

        if (thirdAds != null && thirdAds.size() > 0) {
            thirdBidStrategy = new ThirdBidStrategy(requestConfig.withAdList(thirdAds));
        } else {
            thirdBidDone = true;
        }
    }

    /**
     * Runs after each group finishes. It acts only once all three done flags are set: it stops the
     * bid-wait Timer and the base task, delivers the remaining buffered bids, and then releases
     * the listener.
     */
    private void tryFinish() {
        if (headBiddingDone && secondBidDone && thirdBidDone) {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
            cancel();
            flushResults();
            if (listener != null) {
                listener.onSuccess(placementId);
            }
            release();
        }

    }

    /**
     * With listener null, later flushes still empty the buffers but deliver nothing.
     */
    private void release() {
        if (headBidding != null) {
            headBidding = null;
        }
        if (secondBidStrategy != null) {
            secondBidStrategy = null;
        }
        listener = null;
    }

    @Override
    public void setResultCallback(final MediationCallbacks.ResultCallback callback) {
        listener = callback;
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new BidTimeoutTask(this), getTimeoutMillis());
        super.start(maxWaitMillis);
        tryFinish();

        if (headBidding != null) {
            headBidding.setDebugEnabled(debugEnabled);
            headBidding.start(new SettingsCallback() {
                @Override
                public void onLoaded(List<AdPlacement.AdapterConfig> simpleAdapters) {
                    addBids(false, simpleAdapters, false);
                }

                @Override
                public void onUpdated(List<AdPlacement.AdapterConfig> simpleAdapters) {
                    addBids(true, simpleAdapters, false);
                }

                @Override
                public void onDone() {
                    headBiddingDone = true;
                    tryFinish();
                }
            });
        }

        if (secondBidStrategy != null) {
            secondBidStrategy.setDebugEnabled(debugEnabled);
            secondBidStrategy.start(new SettingsCallback() {
                @Override
                public void onLoaded(List<AdPlacement.AdapterConfig> adapterConfigs) {
                    addBids(false, adapterConfigs, false);
                }

                @Override
                public void onUpdated(List<AdPlacement.AdapterConfig> adapterConfigs) {
                    addBids(true, adapterConfigs, false);
                }

                @Override
                public void onDone() {
                    secondBidDone = true;
                    tryFinish();
                }
            });
        }

        if (thirdBidStrategy != null) {
            thirdBidStrategy.setDebugEnabled(debugEnabled);
            thirdBidStrategy.start(new SettingsCallback() {
                @Override
                public void onLoaded(List<AdPlacement.AdapterConfig> adapterConfigs) {
                    addBids(false, adapterConfigs, false);
                }

                @Override
                public void onUpdated(List<AdPlacement.AdapterConfig> adapterConfigs) {
                    // Updates from the third group pass true for shouldFlush, so they are
                    // delivered even after the bid wait has ended.
                    addBids(true, adapterConfigs, true);
                }

                @Override
                public void onDone() {
                    thirdBidDone = true;
                    tryFinish();
                }
            });
        }
    }

    @Override
    public void onTimeout() {
        if (!headBiddingDone && headBidding != null) {
            headBidding.cancel();
        }
        if (!secondBidDone && secondBidStrategy != null) {
            secondBidStrategy.cancel();
        }
        if (!thirdBidDone && thirdBidStrategy != null) {
            thirdBidStrategy.cancel();
        }
    }

    @Override
    public void setActive(boolean active) {
        debugEnabled = active;
    }

    private void startTimeoutTimer() {
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new BidTimeoutTask(this), getTimeoutMillis());
    }

    /**
     * A value of zero or less falls back to 2000 ms. For example, bidWaitMillis 0 waits 2000 ms,
     * and 1500 waits 1500 ms.
     */
    private long getTimeoutMillis() {
        return this.timeoutMillis <= 0 ? 2000 : this.timeoutMillis;
    }


    /**
     * Before the bid wait ends, every addition is delivered at once. After it ends, additions stay
     * buffered until a forced flush or tryFinish, unless shouldFlush is set.
     */
    private void addBids(boolean detect, List<AdPlacement.AdapterConfig> item, boolean shouldFlush) {
        synchronized (BiddingSession.this) {
            if (detect) {
                waitingList.addAll(item);
            } else {
                resultList.addAll(item);
            }
        }

        if (!bidEnded || shouldFlush) {
            flushResults();
        }
    }

    /**
     * Copies and clears each buffer while holding the session lock, so a config added once is
     * delivered at most once, even when the Timer thread and a strategy callback flush at the same
     * time.
     */
    private void flushResults() {
        synchronized (this) {
            int waitingSize = waitingList.size();
            int resultSize = resultList.size();
            if (waitingSize <= 0 && resultSize <= 0) {
                return;
            }
            List<AdPlacement.AdapterConfig> waitingBids = new ArrayList<>();
            List<AdPlacement.AdapterConfig> fillBids = new ArrayList<>();
            synchronized (this) {
                if (waitingSize > 0) {
                    waitingBids.addAll(waitingList);
                    waitingList.clear();
                }
                if (resultSize > 0) {
                    fillBids.addAll(resultList);
                    resultList.clear();
                }
            }
            if (listener != null) {
                if (waitingBids.size() > 0) {
                    // Winning bids are sorted by AdapterConfig's natural order before they are
                    // delivered.
                    Collections.sort(waitingBids);
                    listener.onSuccess(placementId, waitingBids);
                }
                if (fillBids.size() > 0) {
                    listener.onCacheSuccess(placementId, fillBids);
                }
            }
        }
    }

    // Once the bid wait time has passed, later results are only delivered when forced.
    static final class BidTimeoutTask extends TimerTask {
        private final BiddingSession session;

        BidTimeoutTask(BiddingSession session) {
            this.session = session;
        }

        @Override
        public void run() {
            session.bidEnded = true;
            session.flushResults();
        }
    }
}
