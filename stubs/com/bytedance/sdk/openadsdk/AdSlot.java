package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the mediation SDK's ad slot (not the real SDK): only the reward name and amount
 * that the reward adapter reads.
 */
public class AdSlot {
    private String rewardName;
    private int rewardAmount;

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public static class Builder {
        private final AdSlot adSlot = new AdSlot();

        public Builder setRewardName(String rewardName) {
            adSlot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            adSlot.rewardAmount = rewardAmount;
            return this;
        }

        public AdSlot build() {
            return adSlot;
        }
    }
}
