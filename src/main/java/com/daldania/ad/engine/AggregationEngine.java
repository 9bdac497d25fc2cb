/*
 * Holds one shared OnPlayListener, an AggregationRequest created when the nested Holder class is
 * first touched, and hands it out through getOnPlayListener. The interface's default methods route
 * to its abstract ones: execute goes to onPlay, and both load and loadAd go to onPlayFinished.
 */
package com.daldania.ad.engine;

import com.daldania.ad.model.NetAdInfo;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.network.AggregationRequest;

/**
 * 持有广告播放回调的单例
 */
public class AggregationEngine {


    public static class Holder{

        /**
         * Static field, so every caller of getOnPlayListener gets this same instance unless the
         * field is reassigned.
         */
        public static OnPlayListener listener = new AggregationRequest();
    }

    /**
     * 控制广告的回调事件
     */
    public interface OnPlayListener{

        void onPlay(NetAdInfo netAdInfo, Parameters advPosition);

        void onPlayPrepared(Parameters advPosition);

        void onPlayFinished(Parameters advPosition);

        default void execute(NetAdInfo netAdInfo, Parameters advPosition) {
            onPlay(netAdInfo, advPosition);
        }

        /**
         * load and loadAd behave the same unless an implementation overrides them.
         */
        default void load(Parameters advPosition) {
            onPlayFinished(advPosition);
        }

        default void loadAd(Parameters advPosition) {
            onPlayFinished(advPosition);
        }
    }

    public static OnPlayListener getOnPlayListener(){
        return Holder.listener;
    }
}
