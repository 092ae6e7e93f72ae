/*
 * Bridges a reward-video ad from the AiClkAdManager request API into the mediation custom-loader
 * contract. load builds and sends a request on a pool thread, stores the returned ad object, and
 * reports the result through callLoadSuccess or callLoadFail. showAd plays the stored ad and turns
 * each playback event into the matching callRewardVideo callback. isReadyCondition checks the ad
 * on the pool with a bounded wait, and onDestroy releases it. The AdSlot saved in load supplies
 * the reward amount and name, so load has to run before showAd for a meaningful reward item.
 */
package com.telrono.advlib.gm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.telrono.advlib.api.AiClkAdManager;
import com.telrono.advlib.core.AdRequestParam;
import com.telrono.advlib.core.IMultiAdObject;
import com.telrono.advlib.core.IMultiAdRequest;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class QMRewardVideoAdapter extends MediationCustomRewardVideoLoader {
    private static final String TAG = "GMAdLoadManager_QMCustomerRewardAdapter";
    /**
     * Kept from the last load call and read by the reward item, which reports 0 and an empty name
     * while this is still null.
     */
    private AdSlot adSlot;
    /**
     * Set in the load callback and read by showAd, the pool task in isReadyCondition and
     * onDestroy, hence volatile; null means nothing is loaded or the ad was destroyed.
     */
    private volatile IMultiAdObject mRewardVideoAD;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        // Saved before the asynchronous request starts so the reward item built later in showAd
        // can read it.
        this.adSlot = adSlot;

        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // The request is built and sent off the calling thread, and every path through it
                // ends in callLoadSuccess or callLoadFail.
                AdRequestParam adRequestParam = new AdRequestParam.Builder()
                        .adslotID(mediationCustomServiceConfig.getADNNetworkSlotId())
                        .adType(4)
                        .adLoadListener(new AdRequestParam.ADLoadListener() {
                            @Override
                            public void onADLoaded(IMultiAdObject multiAdObject) {
                                if (multiAdObject != null) {
                                    mRewardVideoAD = multiAdObject;
                                    // In bidding mode the ad's own price is passed on, with
                                    // negatives clamped: -1.0 is reported as 0.0, while 12.5 goes
                                    // through unchanged.
                                    if (isBidding()) {
                                        double ecpm = mRewardVideoAD.getECPM();
                                        if (ecpm < 0) {
                                            ecpm = 0;
                                        }
                                        callLoadSuccess(ecpm);
                                    } else {
                                        callLoadSuccess();
                                    }
                                } else {
                                    // A null ad counts as a failure, with the same code and
                                    // message as a failed request that gives no reason.
                                    callLoadFail(40000, "no ad");
                                }
                            }

                            @Override
                            public void onAdFailed(String reason) {
                                // A null reason falls back to the generic message, so the failure
                                // callback always receives text.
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
    public void showAd(Activity activity) {
        // With nothing loaded, the call returns without showing anything and without any callback.
        if (mRewardVideoAD != null) {
            mRewardVideoAD.showRewardVideo(activity, new AdRequestParam.ADRewardVideoListener() {
                @Override
                public void onAdShow(Bundle adExtra) {
                    callRewardVideoAdShow();
                }

                @Override
                public void onAdClick(Bundle adExtra) {
                    callRewardVideoAdClick();
                }

                @Override
                public void onAdClose(Bundle adExtra) {
                    callRewardVideoAdClosed();
                }

                @Override
                public void onVideoComplete(Bundle adExtra) {
                    callRewardVideoComplete();
                }

                @Override
                public void onVideoError(Bundle adExtra) {
                    callRewardVideoError();
                }

                @Override
                public void onReward(Bundle adExtra) {
                    // The reward is always reported as verified; amount and name come from the
                    // AdSlot seen in load, and no custom data is attached.
                    callRewardVideoRewardVerify(new MediationRewardItem() {
                        /**
                         * 激励项是否验证
                         */
                        @Override
                        public boolean rewardVerify() {
                            return true;
                        }

                        /**
                         * @return 激励项数量
                         */
                        @Override
                        public float getAmount() {
                            if (adSlot != null) {
                                return adSlot.getRewardAmount();
                            }
                            return 0;
                        }

                        /**
                         * @return 奖励名称
                         */
                        @Override
                        public String getRewardName() {
                            if (adSlot != null) {
                                return adSlot.getRewardName();
                            }
                            return "";
                        }

                        @Override
                        public Map<String, Object> getCustomData() {
                            return null;
                        }
                    });
                }

                @Override
                public void onSkippedVideo(Bundle adExtra) {
                    callRewardVideoSkippedVideo();
                }

            });
        }

    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The validity check runs on the pool, and the caller waits at most 500 ms for its result.
        Future<MediationConstant.AdIsReadyStatus> futureTask = ThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                boolean isReady = mRewardVideoAD != null && mRewardVideoAD.isValid();
                Log.d("QMLog", "QMRewardVideo isReadyCondition = " + isReady);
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
        // Releases the ad and clears the reference, so later showAd and isReadyCondition calls
        // find no ad.
        GroMoreUtils.performDestroy(mRewardVideoAD);
        mRewardVideoAD = null;
    }

    public boolean isBidding() {
        // Only a bidding type of exactly 1 sends the ECPM with the success callback; any other
        // value uses the plain success call.
        return getBiddingType() == 1;
    }

    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> adm) {
        // Only forwards the auction outcome to the base class; the loaded ad object is not told
        // about it.
        super.receiveBidResult(win, winPrice, loseReason, adm);
    }
}
