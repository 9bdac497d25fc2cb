package com.dorlelin.lottery.sdk;

/** The lottery SDK's one instance: init it with the app's Dependcies, then open the lottery page. */
public final class RewardSDK {
    private static final RewardSDKApiImpl instance = new RewardSDKApiImpl();

    public static RewardSDKApiImpl INSTANCE() {
        return instance;
    }
}
