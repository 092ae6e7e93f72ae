/*
 * Interstitial adapter that loads ads from this network for the mediation SDK and shows them on
 * request. load hands an ad-type 2 request to ThreadUtils.runOnThreadPool, and its callback stores
 * the ad in a volatile field before reporting success, with a price when bidding. showAd reads
 * that field inside a runnable given to ThreadUtils and forwards exposure, click and close events.
 * onDestroy releases the ad and clears the field, so a later showAd does nothing and
 * isReadyCondition reports not ready.
 */
package com.telrono.advlib.gm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.telrono.advlib.api.AiClkAdManager;
import com.telrono.advlib.core.AdRequestParam;
import com.telrono.advlib.core.IMultiAdObject;
import com.telrono.advlib.core.IMultiAdRequest;

public class QMInterstitialAdapter extends MediationCustomInterstitialLoader {

    /**
     * Volatile because the load callback writes it while the show runnable and isReadyCondition
     * read it, possibly on other threads. Null until a load succeeds and again after destroy.
     */
    private volatile IMultiAdObject adModel;

    @Override
    public void showAd(Activity activity) {
        // The field is read when the runnable runs, not when showAd is called. If it is null by
        // then, nothing is shown and no event is reported.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (adModel != null) {
                    // The given activity hosts the interstitial. Exposure, click and close each
                    // map to the matching interstitial callback.
                    adModel.showInteractionAd(activity, new AdRequestParam.ADInteractionListener() {
                        @Override
                        public void onAdClose(Bundle bundle) {
                            callInterstitialClosed();
                        }

                        @Override
                        public void onAdClick() {
                            callInterstitialAdClick();
                        }

                        @Override
                        public void onAdFailed(String reason) {

                        }

                        @Override
                        public void onADExposed() {
                            callInterstitialShow();
                        }
                    });
                }
            }
        });
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Ready only when an ad is held and the ad object still reports valid.
        boolean isReady = adModel != null && adModel.isValid();
        Log.d("QMLog","QMInterstitial isReadyCondition = "+isReady);
        return isReady
                ? MediationConstant.AdIsReadyStatus.AD_IS_READY
                : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public boolean isBidding() {
        // Bidding type 1 makes the load report the ECPM as a price through callLoadSuccess.
        return getBiddingType() == 1;
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {

        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                AdRequestParam adRequestParam = new AdRequestParam.Builder().
                        adslotID(mediationCustomServiceConfig.getADNNetworkSlotId()).adType(2).
                        adLoadListener(new AdRequestParam.ADLoadListener() {
                            @Override
                            public void onADLoaded(IMultiAdObject multiAdObject) {
                                if (multiAdObject != null) {
                                    // The ad is stored before success is reported, so showAd and
                                    // isReadyCondition can see it as soon as the SDK learns of the
                                    // load.
                                    adModel = multiAdObject;
                                    // 竞价时回传价格，负值按0处理
                                    if (isBidding()) {
                                        // Example: an ECPM of -3.0 is reported as 0, while 8.0
                                        // passes through unchanged.
                                        double ecpm = adModel.getECPM();
                                            if (ecpm<0) {
                                                ecpm = 0;
                                            }
                                        callLoadSuccess(ecpm);
                                    } else {
                                            callLoadSuccess();

                                    }
                                } else {
                                    callLoadFail(40000,"no ad");
                                }
                            }

                            @Override
                            public void onAdFailed(String reason) {
                                // Unlike the banner adapter, failures here always use code 40000,
                                // and a null reason becomes "no ad".
                                if (reason!=null) {
                                    callLoadFail(40000,reason);
                                } else {
                                    callLoadFail(40000,"no ad");
                                }

                            }

                        }).build();
                IMultiAdRequest request = AiClkAdManager.getInstance().createAdRequest();
                // If no request can be created, the load is reported as failed.
                if (request!=null) {
                    request.invokeADV(adRequestParam);
                } else {
                    callLoadFail(40000,"no ad");
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper ignores destroy errors, and clearing the field turns any show runnable that
        // has not yet run into a no-op.
        GroMoreUtils.performDestroy(adModel);
        adModel = null;
    }
}
