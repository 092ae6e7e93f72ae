package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;

/**
 * Stand-in for the mediation SDK's splash loader (not the real SDK).
 */
public abstract class MediationCustomSplashLoader extends MediationCustomLoader {
    public abstract void showAd(ViewGroup container);

    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    public void callSplashAdShow() {
        record("callSplashAdShow");
    }

    public void callSplashAdClicked() {
        record("callSplashAdClicked");
    }

    public void callSplashAdSkip() {
        record("callSplashAdSkip");
    }
}
