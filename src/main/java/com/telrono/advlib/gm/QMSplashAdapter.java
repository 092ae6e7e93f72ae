/*
 * Bridges a splash ad from the AiClkAdManager request API into the mediation splash-loader
 * contract, using the same load, ready-check and destroy pattern as the reward adapter in this
 * package. load requests the ad on a pool thread and stores the returned object. showAd renders
 * that object into the host container on the UI thread and maps its click, show, skip and
 * time-over events onto the splash callbacks. isReadyCondition runs a validity check with a
 * bounded wait, and onDestroy releases the object.
 */
package com.telrono.advlib.gm;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.telrono.advlib.api.AiClkAdManager;
import com.telrono.advlib.core.AdRequestParam;
import com.telrono.advlib.core.IMultiAdObject;
import com.telrono.advlib.core.IMultiAdRequest;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class QMSplashAdapter extends MediationCustomSplashLoader {
    private static final String TAG = "GM_telrono_splash";
    /**
     * Written from the load callback and read on UI and pool threads, hence volatile; it is null
     * before any load and after destroy.
     */
    private volatile IMultiAdObject mSplashAD;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {

        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // Asks for ad type 6 on the network slot id taken from the mediation config;
                // success and failure are reported the same way as in the reward adapter.
                AdRequestParam adRequestParam = new AdRequestParam.Builder()
                        .adslotID(mediationCustomServiceConfig.getADNNetworkSlotId())
                        .adType(6)
                        .adLoadListener(new AdRequestParam.ADLoadListener() {
                            @Override
                            public void onADLoaded(IMultiAdObject multiAdObject) {
                                if (multiAdObject != null) {
                                    mSplashAD = multiAdObject;
                                    // A negative ECPM in bidding mode is reported as 0, so -3.0
                                    // becomes 0.0.
                                    if (isBidding()) {
                                        double ecpm = mSplashAD.getECPM();
                                        if (ecpm < 0) {
                                            ecpm = 0;
                                        }
                                        callLoadSuccess(ecpm);
                                    } else {
                                        callLoadSuccess();
                                    }
                                } else {
                                    callLoadFail(40000, "no ad");
                                }
                            }

                            @Override
                            public void onAdFailed(String reason) {
                                if (reason != null) {
                                    callLoadFail(40000, reason);
                                } else {
                                    callLoadFail(40000, "no ad");
                                }
                            }
                        })
                        .build();

                IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();

                // With no request object nothing is sent, and the load is reported as failed.
                if (adRequest != null) {
                    adRequest.invokeADV(adRequestParam);
                } else {
                    callLoadFail(40000, "no ad");
                }
            }
        });

    }

    @Override
    public void showAd(final ViewGroup container) {
        // The container is a view, so rendering goes through the UI-thread helper; if either the
        // ad or the container is missing, nothing happens.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (mSplashAD != null && container != null) {
                    // Existing children are cleared first so that the splash view becomes the
                    // container's only content.
                    container.removeAllViews();
                    mSplashAD.showSplashView(container, new IMultiAdObject.SplashEventListener() {
                        @Override
                        public void onObClicked() {
                            callSplashAdClicked();
                        }

                        @Override
                        public void onObShow() {
                            callSplashAdShow();
                        }

                        @Override
                        public void onObSkip() {
                            callSplashAdSkip();
                        }

                        @Override
                        public void onObTimeOver() {
                            // The time-over event is reported as a skip too, so the host handles
                            // both endings through the same callback.
                            callSplashAdSkip();
                        }
                    });
                }
            }
        });
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The caller waits at most 500 ms for this pool check; a timeout or any exception yields
        // not ready.
        Future<MediationConstant.AdIsReadyStatus> futureTask = ThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                boolean isReady = mSplashAD != null && mSplashAD.isValid();
                Log.d("QMLog", "QMInterstitial isReadyCondition = " + isReady);
                return isReady ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });

        try {
            MediationConstant.AdIsReadyStatus adIsReadyStatus = futureTask.get(500, TimeUnit.MILLISECONDS);
            return adIsReadyStatus != null ? adIsReadyStatus : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing and nulling the ad turns a later showAd into a no-op and makes
        // isReadyCondition report not ready.
        GroMoreUtils.performDestroy(mSplashAD);
        mSplashAD = null;
    }

    public boolean isBidding() {
        // Only a bidding type of 1 passes the ECPM along with the success callback.
        return getBiddingType() == 1;
    }
}
