/*
 * Static helpers that copy a loaded ad object's assets, app metadata and type codes into a
 * mediation custom native ad, and that tear an ad object down. QMExpressAd calls setInfo from its
 * constructor, before any render. The adapters call performDestroy from onDestroy and then drop
 * their reference.
 */
package com.telrono.advlib.gm;

import android.graphics.Bitmap;
import android.util.Pair;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.telrono.advlib.core.AppInformation;
import com.telrono.advlib.core.IMultiAdObject;

/**
 * Holds no state: both methods are static and act only on the objects passed in.
 */
public class GroMoreUtils {
    /**
     * 将趣盟广告的素材与应用信息填充到GroMore自定义原生广告
     * @param gmCustomNativeAd 待填充的GroMore广告
     * @param iMultiAdObject 趣盟广告对象
     */
    public static void setInfo(MediationCustomNativeAd gmCustomNativeAd,IMultiAdObject iMultiAdObject){
        // App metadata is filled only when the ad reports app information. Otherwise an empty
        // MediationNativeAdAppInfo is still attached below, so this method never leaves the app
        // info unset.
        AppInformation info = iMultiAdObject.getAppInformation();
        MediationNativeAdAppInfo appInfo = new MediationNativeAdAppInfo();
        if (info != null) {
            // The app name comes from the ad object itself, not from AppInformation.
            appInfo.setAppName(iMultiAdObject.getAppName());
            appInfo.setAuthorName(info.getDevelopers());
            appInfo.setPermissionsUrl(info.getPermissionProtocolUrl());
            appInfo.setPrivacyAgreement(info.getPrivacyProtocolUrl());
            appInfo.setVersionName(info.getAppVersion());
            appInfo.setFunctionDescUrl(info.getFunctionDescUrl());
        }
        gmCustomNativeAd.setPackageName(iMultiAdObject.getAppPackageName());
        gmCustomNativeAd.setNativeAdAppInfo(appInfo);
        gmCustomNativeAd.setTitle(iMultiAdObject.getTitle());
        gmCustomNativeAd.setDescription(iMultiAdObject.getDesc());
        gmCustomNativeAd.setIconUrl(iMultiAdObject.getAppLogoUrl());
        // Only the first image becomes the main image, and a null or empty list leaves it unset.
        // The full list, even when null, is still passed to setImageList below.
        if (iMultiAdObject.getImageUrls()!=null && iMultiAdObject.getImageUrls().size()>0) {
            gmCustomNativeAd.setImageUrl(iMultiAdObject.getImageUrls().get(0));
        }
        // A null logo from QMLogoHelper leaves the ad logo unset rather than clearing it.
        Bitmap logo = QMLogoHelper.getQmLogo();
        if (logo != null) {
            gmCustomNativeAd.setAdLogo(logo);
        }
        // The pair's first entry is the width and its second is the height. A null pair leaves
        // both unset.
        Pair<Integer,Integer> sizeInfo = iMultiAdObject.getMediaSize();
        if (sizeInfo!=null) {
            gmCustomNativeAd.setImageWidth(sizeInfo.first);
            gmCustomNativeAd.setImageHeight(sizeInfo.second);
        }
        // 图片列表
        gmCustomNativeAd.setImageList(iMultiAdObject.getImageUrls());
        // 广告来源
        gmCustomNativeAd.setSource("趣盟");
        // 素材类型映射为广告图片模式
        if (iMultiAdObject.getMaterialType() == 9) {
            // Material type 9 maps to mode 15. The branches below map 4 to 5, 2 to 3, 1 to 2 and 3
            // to 4, and any other type sets no mode at all.
            gmCustomNativeAd.setAdImageMode(15);
        } else if (iMultiAdObject.getMaterialType() == 4) {
            // 视频
            gmCustomNativeAd.setAdImageMode(5);
        } else if (iMultiAdObject.getMaterialType() == 2) {
            gmCustomNativeAd.setAdImageMode(3);
        } else if (iMultiAdObject.getMaterialType() == 1) {
            gmCustomNativeAd.setAdImageMode(2);
        } else if (iMultiAdObject.getMaterialType() == 3) {
            gmCustomNativeAd.setAdImageMode(4);
        }
        // 交互类型映射，其余情况为未知(-1)
        if (iMultiAdObject.getInteractionType() == 2) {
            // Example: interaction type 2 gives 4 and type 1 gives 3. Unlike the image mode, every
            // other value explicitly sets -1.
            gmCustomNativeAd.setInteractionType(4);
        } else if (iMultiAdObject.getInteractionType() == 1) {
            gmCustomNativeAd.setInteractionType(3);
        } else {
            gmCustomNativeAd.setInteractionType(-1);
        }

    }

    /**
     * 销毁广告对象，忽略销毁时的异常
     * @param multiAdObject 趣盟广告对象，可为null
     */
    public static void performDestroy(IMultiAdObject multiAdObject) {
        try {
            if (multiAdObject!=null) {
                // The null check lets an adapter that never loaded an ad call this from onDestroy
                // without special handling.
                multiAdObject.destroy();
            }
        }catch (Throwable th){

        }
    }
}
