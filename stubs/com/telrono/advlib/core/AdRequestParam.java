package com.telrono.advlib.core;

import android.os.Bundle;

/**
 * Stand-in for the ad network SDK's request parameters and listeners (not the real SDK).
 */
public class AdRequestParam {
    private String adslotID;
    private int adType;
    private ADLoadListener adLoadListener;

    public String getAdslotID() {
        return adslotID;
    }

    public int getAdType() {
        return adType;
    }

    public ADLoadListener getAdLoadListener() {
        return adLoadListener;
    }

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject multiAdObject);

        void onAdFailed(String message);
    }

    public interface ADInteractionListener {
        void onAdClose(Bundle bundle);

        void onAdClick();

        void onAdFailed(String message);

        void onADExposed();
    }

    public interface ADRewardVideoListener {
        void onAdShow(Bundle adExtra);

        void onAdClick(Bundle adExtra);

        void onAdClose(Bundle adExtra);

        void onVideoComplete(Bundle adExtra);

        void onVideoError(Bundle adExtra);

        void onReward(Bundle adExtra);

        void onSkippedVideo(Bundle adExtra);
    }

    public static class Builder {
        private final AdRequestParam param = new AdRequestParam();

        public Builder adslotID(String adslotID) {
            param.adslotID = adslotID;
            return this;
        }

        public Builder adType(int adType) {
            param.adType = adType;
            return this;
        }

        public Builder adLoadListener(ADLoadListener adLoadListener) {
            param.adLoadListener = adLoadListener;
            return this;
        }

        public AdRequestParam build() {
            return param;
        }
    }
}
