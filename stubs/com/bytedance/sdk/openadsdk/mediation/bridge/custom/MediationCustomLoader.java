package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

/**
 * Stand-in for the mediation SDK (not the real SDK): what every ad loader shares. The host sets
 * the bidding type before load.
 */
public abstract class MediationCustomLoader extends MediationCalls {
    private int biddingType;

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    public int getBiddingType() {
        return biddingType;
    }

    public void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    public void callLoadSuccess() {
        record("callLoadSuccess");
    }

    public void callLoadSuccess(double ecpm) {
        record("callLoadSuccess", ecpm);
    }

    public void callLoadFail(int code, String message) {
        record("callLoadFail", code, message);
    }
}
