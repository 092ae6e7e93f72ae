package com.telrono.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the ad network SDK's served ad (not the real SDK).
 */
public interface IMultiAdObject {
    String getTitle();

    String getDesc();

    String getAppName();

    String getAppPackageName();

    String getAppLogoUrl();

    List<String> getImageUrls();

    Pair<Integer, Integer> getMediaSize();

    int getMaterialType();

    int getInteractionType();

    double getECPM();

    AppInformation getAppInformation();

    boolean isValid();

    void destroy();

    void bindView(ViewGroup container, ADEventListener listener);

    void bindEvent(ViewGroup container, List<View> clickViews, List<View> downloadViews, ADEventListener listener);

    void setADStateListener(ADStateListener listener);

    void setOnMediaStateListener(MediaStateListener listener);

    void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener);

    void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener);

    void showSplashView(ViewGroup container, SplashEventListener listener);

    View getVideoView(Context context);

    interface ADEventListener {
        void onAdClick();

        void onAdFailed(String message);

        void onADExposed();
    }

    interface ADStateListener {
        void onAdEvent(int event, Bundle bundle);
    }

    interface SplashEventListener {
        void onObClicked();

        void onObShow();

        void onObSkip();

        void onObTimeOver();
    }

    interface MediaStateListener {
        void onVideoReady();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoStop();
    }
}
