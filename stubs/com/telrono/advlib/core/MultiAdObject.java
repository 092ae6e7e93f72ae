package com.telrono.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for an ad that the ad network serves (not the real SDK). The host places it with the
 * materials it chooses, and fires what a person or the ad does (close, skip, time over, video
 * events, reward, errors) through the listeners it keeps. It is valid until destroy.
 */
public class MultiAdObject implements IMultiAdObject {
    public String title;
    public String desc;
    public String appName;
    public String appPackageName;
    public String appLogoUrl;
    public List<String> imageUrls;
    public Pair<Integer, Integer> mediaSize;
    public int materialType;
    public int interactionType;
    public double ecpm;
    public AppInformation appInformation;

    public ADStateListener stateListener;
    public MediaStateListener mediaStateListener;
    public AdRequestParam.ADInteractionListener interactionListener;
    public AdRequestParam.ADRewardVideoListener rewardVideoListener;
    public SplashEventListener splashListener;
    private volatile boolean valid = true;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppPackageName() {
        return appPackageName;
    }

    @Override
    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    @Override
    public List<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public Pair<Integer, Integer> getMediaSize() {
        return mediaSize;
    }

    @Override
    public int getMaterialType() {
        return materialType;
    }

    @Override
    public int getInteractionType() {
        return interactionType;
    }

    @Override
    public double getECPM() {
        return ecpm;
    }

    @Override
    public AppInformation getAppInformation() {
        return appInformation;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public void destroy() {
        valid = false;
    }

    @Override
    public void bindView(ViewGroup container, ADEventListener listener) {
        container.setOnClickListener(v -> listener.onAdClick());
        listener.onADExposed();
    }

    @Override
    public void bindEvent(ViewGroup container, List<View> clickViews, List<View> downloadViews, ADEventListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        listener.onADExposed();
    }

    @Override
    public void setADStateListener(ADStateListener listener) {
        stateListener = listener;
    }

    @Override
    public void setOnMediaStateListener(MediaStateListener listener) {
        mediaStateListener = listener;
    }

    @Override
    public void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener) {
        interactionListener = listener;
        listener.onADExposed();
    }

    @Override
    public void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener) {
        rewardVideoListener = listener;
        listener.onAdShow(new Bundle());
    }

    @Override
    public void showSplashView(ViewGroup container, SplashEventListener listener) {
        splashListener = listener;
        View splash = new View(container.getContext());
        splash.setOnClickListener(v -> listener.onObClicked());
        container.addView(splash);
        listener.onObShow();
    }

    @Override
    public View getVideoView(Context context) {
        return materialType == 4 || materialType == 9 ? new View(context) : null;
    }
}
