/*
 * Wraps one loaded ad object as a template-rendered native ad for the mediation SDK. The
 * constructor marks the ad as express and copies its assets through GroMoreUtils.setInfo. For
 * material types 4 and 9 it also forwards video events. render creates a container, binds the ad
 * into it, forwards close, click and exposure events and reports a MATCH_PARENT by WRAP_CONTENT
 * size, and getExpressView returns that container. onDestroy releases and clears the ad object,
 * after which isReadyCondition reports not ready.
 */
package com.telrono.advlib.gm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.telrono.advlib.core.IMultiAdObject;

/**
 * 趣盟模板渲染广告
 */
public class QMExpressAd extends MediationCustomNativeAd {
    private final Context mContext;
    /**
     * Cleared by onDestroy, which is why render and isReadyCondition check it for null.
     */
    private IMultiAdObject iMultiAdObject;
    /**
     * Null until render runs; each render creates a new one.
     */
    private LinearLayout viewGroup;
    private static final String TAG = QMExpressAd.class.getSimpleName();

    /**
     * The model must not be null: setInfo and getMaterialType use it before any check.
     */
    public QMExpressAd(Context context, IMultiAdObject model) {
        this.iMultiAdObject = model;
        mContext = context;
        setExpressAd(true);
        GroMoreUtils.setInfo(this,model);
       // 视频素材需要监听视频事件
        if (iMultiAdObject.getMaterialType()==4|| iMultiAdObject.getMaterialType()==
                9) {
            // Only material types 4 and 9 register this listener, and the ready and stop events
            // are not passed on.
            iMultiAdObject.setOnMediaStateListener(new IMultiAdObject.MediaStateListener() {
                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoStart() {
                    callVideoStart();
                }

                @Override
                public void onVideoStop() {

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
            });
        }
    }

    @Override
    public boolean hasDislike() {
        // No dislike dialog is offered; a close is reported instead through the state listener set
        // in render.
        return false;
    }

    @Override
    public void render() {
        if (iMultiAdObject==null||mContext ==null) {
            // Reached after onDestroy has cleared the ad object, and reported with code 111.
            callRenderFail(null, 111,"render fail");
            return;
        }
        // Each render replaces the container, so getExpressView no longer returns a view from an
        // earlier render.
        viewGroup = new LinearLayout(mContext);
        // 绑定视图
        iMultiAdObject.setADStateListener(new IMultiAdObject.ADStateListener() {
            @Override
            public void onAdEvent(int eventCode, Bundle bundle) {
                // 2 为关闭事件
                if (eventCode==2) {
                    // A close is reported as a dislike selection with code 111 and the reason
                    // "close".
                    callDislikeSelected(111,"close");
                }
            }
        });
        iMultiAdObject.bindView(viewGroup, new IMultiAdObject.ADEventListener() {
            @Override
            public void onAdClick() {
                callAdClick();
            }

            @Override
            public void onAdFailed(String reason) {

            }

            @Override
            public void onADExposed() {
                callAdShow();
            }
        });
        // Success is reported right after binding, without waiting for exposure. The width fills
        // the parent and the height wraps the content.
        callRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        boolean isReady = iMultiAdObject != null && iMultiAdObject.isValid();
        Log.d("QMLog","QMExpressAd isReadyCondition = "+isReady);
        return isReady
                ? MediationConstant.AdIsReadyStatus.AD_IS_READY
                : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;

    }

    @Override
    public View getExpressView() {
        if (viewGroup!=null) {
            return viewGroup;
        }
        return null;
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
        super.onDestroy();
        // The helper skips null and ignores errors thrown by destroy.
        GroMoreUtils.performDestroy(iMultiAdObject);
        iMultiAdObject = null;
        Log.i(TAG, "onDestroy");
    }
}
