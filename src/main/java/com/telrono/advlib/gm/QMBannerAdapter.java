/*
 * Banner adapter that loads ads from this network for the mediation SDK and shows each ad inside a
 * plain LinearLayout. load hands the request to ThreadUtils.runOnThreadPool. Its callback stores
 * the ad, creates a fresh container, resets the bind flag and reports success, with a price when
 * bidding. getAdView binds the stored ad into that container on its first call and returns the
 * same view afterwards. isReadyCondition and onDestroy share the adModel field, so a destroyed
 * adapter reports not ready.
 */
package com.telrono.advlib.gm;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.telrono.advlib.api.AiClkAdManager;
import com.telrono.advlib.core.AdRequestParam;
import com.telrono.advlib.core.IMultiAdObject;
import com.telrono.advlib.core.IMultiAdRequest;

/**
 * 原生banner接入
 */
public class QMBannerAdapter extends MediationCustomBannerLoader {
    /**
     * Set by the load callback and cleared on destroy. Null means nothing is loaded or the ad was
     * released.
     */
    private IMultiAdObject adModel;
    /**
     * Replaced on each successful load; getAdView binds the ad's view into it.
     */
    private LinearLayout mBannerView;
    /**
     * Marks that adModel is already bound into mBannerView, so repeated getAdView calls do not
     * bind twice. Reset on every new load.
     */
    private boolean isBind;
    public QMBannerAdapter() {
        isBind = false;
    }
    @Override
    public  View getAdView() {
        // Before any successful load there is no container, so the SDK gets null.
        if (mBannerView==null) return null;
        if (isBind) {
            return mBannerView;
        }
        if (adModel!=null) {
            // The flag is set before binding, so each loaded ad is bound into its container at
            // most once.
            isBind = true;
            adModel.bindView(mBannerView, new IMultiAdObject.ADEventListener() {
                @Override
                public void onAdClick() {
                     // Clicks and exposures from the bound view are forwarded as banner click and
                     // show events.
                     callBannerAdClick();
                }

                @Override
                public void onAdFailed(String reason) {

                }

                @Override
                public void onADExposed() {
                    callBannerAdShow();
                }
            });
            return mBannerView;
        }
        return null;
    }

    @Override
    public void load(final Context context,AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        // The parameters are built and the request sent inside this runnable; results come back
        // later through the load listener.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // This adapter passes ad type 3, while the interstitial adapter passes 2.
                AdRequestParam adRequestParam = new AdRequestParam.Builder().
                        adslotID(mediationCustomServiceConfig.getADNNetworkSlotId()).adType(3).
                        adLoadListener(new AdRequestParam.ADLoadListener() {
                            @Override
                            public void onADLoaded(IMultiAdObject multiAdObject) {
                                if (multiAdObject==null) {
                                    // A null ad in the success callback is treated as a failure
                                    // with code 40000.
                                    callLoadFail(40000,"no ad");
                                } else {
                                    // 设置事件回调
                                    multiAdObject.setADStateListener(new IMultiAdObject.ADStateListener() {
                                        @Override
                                        public void onAdEvent(int eventCode, @NonNull Bundle bundle) {
                                            // 2 为关闭事件
                                            if (eventCode==2) {
                                                callBannerAdClosed();
                                            }
                                        }
                                    });
                                    // The container uses the load's context and replaces any
                                    // earlier one, and isBind is reset so the new ad gets bound on
                                    // the next getAdView.
                                    mBannerView = new LinearLayout(context);
                                    adModel = multiAdObject;
                                    isBind = false;
                                    // 竞价时回传价格，负值按0处理
                                    if (isBidding()) {
                                        // Example: an ECPM of -1.0 is reported as 0, and 12.5 is
                                        // reported unchanged.
                                        double ecpm = multiAdObject.getECPM();
                                        if (ecpm<0) {
                                            ecpm = 0;
                                        }
                                        callLoadSuccess(ecpm);
                                    } else {
                                        callLoadSuccess();

                                    }
                                }

                            }

                            @Override
                            public void onAdFailed(String reason) {
                                // Request failures use code 9999 with the network's reason, unlike
                                // the null-ad and no-request cases, which use 40000.
                                callLoadFail(9999,reason);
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
        // The helper ignores destroy errors, and clearing the field afterwards makes
        // isReadyCondition report not ready.
        GroMoreUtils.performDestroy(adModel);
        adModel = null;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Ready only when an ad is held and the ad object itself still reports valid.
        boolean isReady = adModel != null && adModel.isValid();
        Log.d("QMLog","QMBanner isReadyCondition = "+isReady);
        return isReady
                ? MediationConstant.AdIsReadyStatus.AD_IS_READY
                : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;

    }
    public boolean isBidding() {
        // Bidding type 1 makes the load report the ECPM as a price through callLoadSuccess.
        return getBiddingType() == 1;
    }
}
