package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.Map;

/**
 * Stand-in for the mediation SDK's reward video loader (not the real SDK).
 */
public abstract class MediationCustomRewardVideoLoader extends MediationCustomLoader {
    public abstract void showAd(Activity activity);

    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> adm) {
    }

    public void callRewardVideoAdShow() {
        record("callRewardVideoAdShow");
    }

    public void callRewardVideoAdClick() {
        record("callRewardVideoAdClick");
    }

    public void callRewardVideoAdClosed() {
        record("callRewardVideoAdClosed");
    }

    public void callRewardVideoComplete() {
        record("callRewardVideoComplete");
    }

    public void callRewardVideoError() {
        record("callRewardVideoError");
    }

    public void callRewardVideoSkippedVideo() {
        record("callRewardVideoSkippedVideo");
    }

    public void callRewardVideoRewardVerify(MediationRewardItem item) {
        record("callRewardVideoRewardVerify", item);
    }
}
