package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

/**
 * Stand-in for the mediation SDK's init loader (not the real SDK).
 */
public abstract class MediationCustomInitLoader extends MediationCalls {
    public abstract String getNetworkSdkVersion();

    public abstract void initializeADN(Context context, MediationCustomInitConfig initConfig, Map<String, Object> map);

    public void callInitSuccess() {
        record("callInitSuccess");
    }
}
