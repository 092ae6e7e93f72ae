package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;

import java.util.List;

/**
 * Stand-in for the mediation SDK's native loader (not the real SDK). The host sets isNativeAd
 * before load: true asks for self-rendered ads, false for express ones.
 */
public abstract class MediationCustomNativeLoader extends MediationCustomLoader {
    private boolean nativeAd;

    public boolean isNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(boolean nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void callLoadSuccess(List<MediationCustomNativeAd> ads) {
        record("callLoadSuccess", ads);
    }
}
