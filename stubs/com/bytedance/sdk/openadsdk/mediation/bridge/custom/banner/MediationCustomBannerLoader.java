package com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;

/**
 * Stand-in for the mediation SDK's banner loader (not the real SDK).
 */
public abstract class MediationCustomBannerLoader extends MediationCustomLoader {
    public abstract View getAdView();

    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    public void callBannerAdClick() {
        record("callBannerAdClick");
    }

    public void callBannerAdShow() {
        record("callBannerAdShow");
    }

    public void callBannerAdClosed() {
        record("callBannerAdClosed");
    }
}
