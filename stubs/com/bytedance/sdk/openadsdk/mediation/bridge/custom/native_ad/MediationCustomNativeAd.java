package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCalls;

import java.util.List;

/**
 * Stand-in for the mediation SDK's custom native ad (not the real SDK): keeps the materials,
 * app info, logo, bidding price and express flag that the adapter sets, readable by the host.
 */
public abstract class MediationCustomNativeAd extends MediationCalls {
    private boolean expressAd;
    private String title;
    private String description;
    private String iconUrl;
    private String imageUrl;
    private List<String> imageList;
    private int imageWidth;
    private int imageHeight;
    private String packageName;
    private MediationNativeAdAppInfo nativeAdAppInfo;
    private Bitmap adLogo;
    private String source;
    private int adImageMode;
    private int interactionType;
    private double biddingPrice;

    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> directDownloadViews) {
    }

    public String getVideoUrl() {
        return null;
    }

    public View getVideoView() {
        return null;
    }

    public boolean hasDislike() {
        return false;
    }

    public void render() {
    }

    public View getExpressView() {
        return null;
    }

    public void callAdClick() {
        record("callAdClick");
    }

    public void callAdShow() {
        record("callAdShow");
    }

    public void callVideoStart() {
        record("callVideoStart");
    }

    public void callVideoPause() {
        record("callVideoPause");
    }

    public void callVideoResume() {
        record("callVideoResume");
    }

    public void callVideoCompleted() {
        record("callVideoCompleted");
    }

    public void callDislikeSelected(int position, String value) {
        record("callDislikeSelected", position, value);
    }

    public void callRenderSuccess(float width, float height) {
        record("callRenderSuccess", width, height);
    }

    public void callRenderFail(View view, int code, String message) {
        record("callRenderFail", view, code, message);
    }

    public boolean isExpressAd() {
        return expressAd;
    }

    public void setExpressAd(boolean expressAd) {
        this.expressAd = expressAd;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public MediationNativeAdAppInfo getNativeAdAppInfo() {
        return nativeAdAppInfo;
    }

    public void setNativeAdAppInfo(MediationNativeAdAppInfo nativeAdAppInfo) {
        this.nativeAdAppInfo = nativeAdAppInfo;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getAdImageMode() {
        return adImageMode;
    }

    public void setAdImageMode(int adImageMode) {
        this.adImageMode = adImageMode;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public double getBiddingPrice() {
        return biddingPrice;
    }

    public void setBiddingPrice(double biddingPrice) {
        this.biddingPrice = biddingPrice;
    }
}
