/*
 * Loads one ad from the ad SDK for a mediation slot and returns it to the mediation layer in the
 * form that slot expects. load builds an AdRequestParam from the network slot id with a fixed
 * adType of 3, and sends it through a request object from AiClkAdManager. The listener wraps the
 * result in a one-element list holding either a QMNativeAd or a QMExpressAd, chosen by isNativeAd.
 * Every failure path reports code 9999.
 */
package com.telrono.advlib.gm;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.telrono.advlib.api.AiClkAdManager;
import com.telrono.advlib.core.AdRequestParam;
import com.telrono.advlib.core.IMultiAdObject;
import com.telrono.advlib.core.IMultiAdRequest;

import java.util.ArrayList;
import java.util.List;

public class QMNativeAdapter extends MediationCustomNativeLoader {


    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        AdRequestParam adRequestParam = new AdRequestParam.Builder().adslotID(serviceConfig.getADNNetworkSlotId())
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject iMultiAdObject) {
                        // A null result is treated as no fill rather than as a crash.
                        if (iMultiAdObject == null) {
                            callLoadFail(9999, "no ad");
                            return;
                        }
                        List<MediationCustomNativeAd> ads = new ArrayList<>();
                        // isNativeAd comes from the loader base class. When it is false, the same
                        // SDK object is wrapped as an express ad instead.
                        if (isNativeAd()) {
                            QMNativeAd nativeAd = new QMNativeAd(context, iMultiAdObject);
                            if (isBidding()) {
                                // The price is set only in bidding mode. A negative eCPM is
                                // clamped to 0, so -5 becomes 0 while 120 stays 120.
                                nativeAd.setBiddingPrice(Math.max(iMultiAdObject.getECPM(), 0));
                            }
                            ads.add(nativeAd);
                        } else {
                            QMExpressAd expressAd = new QMExpressAd(context, iMultiAdObject);
                            if (isBidding()) {
                                expressAd.setBiddingPrice(Math.max(iMultiAdObject.getECPM(),0));
                            }
                            ads.add( expressAd);
                        }
                        callLoadSuccess(ads);
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        callLoadFail(9999, reason);
                    }
                }).build();
        IMultiAdRequest iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        // When createAdRequest returns null, no request is sent and the load is reported as failed.
        if (iMultiAdRequest != null) {
            iMultiAdRequest.invokeADV(adRequestParam);
        } else {
            callLoadFail(9999, "no ad");
        }

    }

    /**
     * Only a bidding type of 1 counts as bidding; any other value skips setBiddingPrice.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }
}
