// Stand-in for the Pangle (CSJ) ad slot: keeps the express size and reward that the stand-in ads report back.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    float expressWidth, expressHeight;
    int rewardAmount;
    String rewardName;

    public static final class Builder {
        private final AdSlot slot = new AdSlot();
        public Builder setCodeId(String codeId) { return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setAdCount(int count) { return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { slot.expressWidth = width; slot.expressHeight = height; return this; }
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setUserID(String userId) { return this; }
        public Builder setMediaExtra(String extra) { return this; }
        public Builder setRewardName(String name) { slot.rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { slot.rewardAmount = amount; return this; }
        public AdSlot build() { return slot; }
    }
}
