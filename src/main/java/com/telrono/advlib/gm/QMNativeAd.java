/*
 * Adapts an IMultiAdObject into a self-rendered (non-express) custom native ad for the mediation
 * layer. The constructor marks the ad as non-express and copies ad details through
 * GroMoreUtils.setInfo. registerView then routes the wrapped object's video, click and exposure
 * callbacks into the base class call* methods. onDestroy releases the wrapped object and clears
 * the field. After that, registerView does nothing, getVideoView returns null and isReadyCondition
 * reports not ready.
 */
package com.telrono.advlib.gm;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.telrono.advlib.core.IMultiAdObject;

import java.util.List;

public class QMNativeAd extends MediationCustomNativeAd {

    private static final String TAG = QMNativeAd.class.getSimpleName();
    private final Context context;
    /**
     * Not final because onDestroy sets it to null to mark the ad as released.
     */
    private IMultiAdObject iMultiAdObject;

    public QMNativeAd(Context context, IMultiAdObject adObject) {
        this.iMultiAdObject = adObject;
        this.context = context;
        setExpressAd(false);
        GroMoreUtils.setInfo(this, adObject);
    }

    @Override
    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> direDownLoadViews) {
        // Nothing can be bound without a wrapped object or a container, so the call returns
        // silently.
        if (iMultiAdObject == null || container == null) {
            return;
        }

        // material types 4 and 9 are video creatives
        if (iMultiAdObject.getMaterialType() == 4 || iMultiAdObject.getMaterialType() == 9) {
            // onVideoReady and onVideoStop are left empty, so only start, pause, resume and
            // completion are passed on to the mediation layer.
            iMultiAdObject.setOnMediaStateListener(new IMultiAdObject.MediaStateListener() {
                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoStart() {
                    callVideoStart();
                }

                @Override
                public void onVideoPause() {
                    callVideoPause();
                }

                @Override
                public void onVideoResume() {
                    callVideoResume();
                }

                @Override
                public void onVideoCompleted() {
                    callVideoCompleted();
                }

                @Override
                public void onVideoStop() {

                }
            });
        }

        // Appends the creative views to the caller's clickViews list in place, so creative views
        // respond to clicks too. If either list is null, nothing is merged and clickViews is
        // passed on unchanged, even when it is null.
        if (clickViews != null && creativeViews != null) {
            clickViews.addAll(creativeViews);
        }
        // Exposure is reported as callAdShow and clicks as callAdClick. Failures reported by the
        // wrapped object are ignored here.
        iMultiAdObject.bindEvent(container, clickViews, direDownLoadViews, new IMultiAdObject.ADEventListener() {
            @Override
            public void onAdClick() {
                callAdClick();
            }

            @Override
            public void onADExposed() {
                callAdShow();
            }

            @Override
            public void onAdFailed(String reason) {

            }
        });

    }

    @Override
    public String getVideoUrl() {
        // Always null; video is provided as a View through getVideoView.
        return null;
    }


    @Override
    public View getVideoView() {
        if (iMultiAdObject != null && context != null) {
            return iMultiAdObject.getVideoView(context);
        } else {
            return null;
        }
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Ready only while the wrapped object exists and reports itself valid, so it becomes not
        // ready after onDestroy.
        boolean isReady = iMultiAdObject != null && iMultiAdObject.isValid();
        Log.d("QMLog", "QMNativeAd isReadyCondition = " + isReady);
        return isReady ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    @Override
    public void onDestroy() {
        // The base class is cleaned up first, then the wrapped object is released, then the field
        // is cleared so that later calls take their null branches.
        super.onDestroy();
        GroMoreUtils.performDestroy(iMultiAdObject);
        iMultiAdObject = null;
        Log.i(TAG, "onDestroy");
    }
}
