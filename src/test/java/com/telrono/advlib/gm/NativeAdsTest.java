/*
 * Tests the native loader's two outputs: a self-render QMNativeAd when setNativeAd is true, and a
 * QMExpressAd otherwise. It checks how the served ad's materials, image mode and interaction type
 * map onto the ad, and how click and creative views are bound. It also covers video events,
 * express render and dislike, destroy, and the no-ad failure. Setup waits for the logo that init
 * decodes on the pool, because getAdLogo is asserted to be non-null.
 */
package com.telrono.advlib.gm;

import static com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
import static com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus.AD_IS_READY;
import static com.telrono.advlib.gm.HostExample.load;
import static com.telrono.advlib.gm.HostExample.place;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCalls;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.telrono.advlib.core.IMultiAdObject;
import com.telrono.advlib.core.MultiAdObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void initAdapterAndWaitForTheLogo() throws Exception {
        new QMCustomerConfig().initializeADN(activity, new MediationCustomInitConfig(), null);
        // Waits at most 50 × 100 ms, which is 5 seconds, and goes on without failing if the logo
        // is still null.
        for (int i = 0; i < 50 && QMLogoHelper.getQmLogo() == null; i++) {
            Thread.sleep(100);
        }
    }

    private static List<String> names(MediationCalls calls) {
        return calls.getCalls().stream().map(MediationCalls.Call::name).toList();
    }

    private MediationCustomNativeAd loadOne(boolean nativeAd, String slotId) throws InterruptedException {
        QMNativeAdapter loader = new QMNativeAdapter();
        loader.setNativeAd(nativeAd);
        // The load success's first argument is the list of ads, and one placed ad gives one ad
        // here.
        List<?> ads = (List<?>) load(loader, activity, slotId, 1).awaitCall("callLoadSuccess").args().get(0);
        assertEquals(1, ads.size());
        return (MediationCustomNativeAd) ads.get(0);
    }

    private static void playVideo(IMultiAdObject.MediaStateListener video) {
        // Fires all six video events. The expected calls show that ready and stop are never
        // reported; only start, pause, resume and completed are.
        video.onVideoReady();
        video.onVideoStart();
        video.onVideoPause();
        video.onVideoResume();
        video.onVideoStop();
        video.onVideoCompleted();
    }

    @Test
    public void nativeAdCarriesTheMaterialsAndBindsClickAndCreativeViews() throws Exception {
        MultiAdObject served = place("native", 4, 15);
        MediationCustomNativeAd ad = loadOne(true, "native");

        assertTrue(ad instanceof QMNativeAd);
        assertFalse(ad.isExpressAd());
        // The ecpm of 15 from place becomes the bidding price.
        assertEquals(15.0, ad.getBiddingPrice(), 0);
        assertEquals("Title of native", ad.getTitle());
        assertEquals("An ad for native", ad.getDescription());
        assertEquals("https://ads.invalid/icon.png", ad.getIconUrl());
        assertEquals("https://ads.invalid/1.png", ad.getImageUrl());
        assertEquals(served.imageUrls, ad.getImageList());
        assertEquals(640, ad.getImageWidth());
        assertEquals(360, ad.getImageHeight());
        assertEquals("com.example.game", ad.getPackageName());
        // The source is a fixed string, not taken from the served ad.
        assertEquals("趣盟", ad.getSource());
        // Material type 4 gives image mode 5, and the served interaction type 2 gives 4.
        assertEquals(5, ad.getAdImageMode());
        assertEquals(4, ad.getInteractionType());
        assertNotNull(ad.getAdLogo());
        MediationNativeAdAppInfo appInfo = ad.getNativeAdAppInfo();
        assertEquals(Arrays.asList("Host Game", "Example Studio", "https://ads.invalid/permissions",
                "https://ads.invalid/privacy", "2.1", "https://ads.invalid/functions"),
                Arrays.asList(appInfo.getAppName(), appInfo.getAuthorName(), appInfo.getPermissionsUrl(),
                        appInfo.getPrivacyAgreement(), appInfo.getVersionName(), appInfo.getFunctionDescUrl()));

        View click = new View(activity);
        View creative = new View(activity);
        // Both the click view and the creative view report a click, giving the two callAdClick
        // entries below.
        ad.registerView(new FrameLayout(activity), new ArrayList<>(List.of(click)), List.of(creative), null);
        click.performClick();
        creative.performClick();
        playVideo(served.mediaStateListener);
        assertNotNull(ad.getVideoView());
        assertEquals(AD_IS_READY, ad.isReadyCondition());
        assertEquals(List.of("callAdShow", "callAdClick", "callAdClick", "callVideoStart", "callVideoPause",
                "callVideoResume", "callVideoCompleted"), names(ad));

        ad.onDestroy();
        View late = new View(activity);
        // Views registered after destroy are not bound, so the late click adds nothing and the
        // count stays at 7.
        ad.registerView(new FrameLayout(activity), new ArrayList<>(List.of(late)), null, null);
        late.performClick();
        assertFalse(served.isValid());
        assertEquals(AD_IS_NOT_READY, ad.isReadyCondition());
        assertNull(ad.getVideoView());
        assertEquals(7, ad.getCalls().size());
    }

    @Test
    public void expressAdRendersIntoItsOwnContainerAndReportsCloseAsDislike() throws Exception {
        // Material type 9 with a negative ecpm gives a bidding price of 0.0.
        MultiAdObject served = place("express", 9, -2);
        MediationCustomNativeAd ad = loadOne(false, "express");
        assertTrue(ad instanceof QMExpressAd);
        assertTrue(ad.isExpressAd());
        assertEquals(0.0, ad.getBiddingPrice(), 0);
        assertEquals(AD_IS_READY, ad.isReadyCondition());

        ad.render();
        ad.getExpressView().performClick();
        served.stateListener.onAdEvent(2, new Bundle());
        playVideo(served.mediaStateListener);
        // The render success reports -1 and -2 as its two arguments.
        assertEquals(List.of(-1f, -2f), ad.awaitCall("callRenderSuccess").args());
        // For an express ad, event 2 becomes a dislike carrying 111 and "close".
        assertEquals(List.of(111, "close"), ad.awaitCall("callDislikeSelected").args());
        assertEquals(List.of("callAdShow", "callRenderSuccess", "callAdClick", "callDislikeSelected", "callVideoStart",
                "callVideoPause", "callVideoResume", "callVideoCompleted"), names(ad));

        ad.onDestroy();
        ad.render();
        assertEquals(AD_IS_NOT_READY, ad.isReadyCondition());
        // Rendering after destroy fails with null, 111 and "render fail".
        assertEquals(Arrays.asList(null, 111, "render fail"), ad.awaitCall("callRenderFail").args());
    }

    @Test
    public void aSlotWithNoAdFailsWithCode9999() throws Exception {
        QMNativeAdapter loader = new QMNativeAdapter();
        loader.load(activity, HostExample.AD_SLOT, new MediationCustomServiceConfig("none"));
        // The native loader fails with 9999 for a slot with nothing placed.
        assertEquals(List.of(9999, "no ad placed for slot none"), loader.awaitCall("callLoadFail").args());
    }

    @Test
    public void imageModeAndInteractionTypeFollowTheServedAd() {
        // Pairs of served material type and expected image mode: 9→15, 4→5, 2→3, 1→2, 3→4 and 7→0.
        int[][] imageModes = {{9, 15}, {4, 5}, {2, 3}, {1, 2}, {3, 4}, {7, 0}};
        for (int[] mode : imageModes) {
            MultiAdObject served = new MultiAdObject();
            served.materialType = mode[0];
            // A QMNativeAd can be built straight from a context and a served ad, without going
            // through the loader.
            assertEquals("material " + mode[0], mode[1], new QMNativeAd(activity, served).getAdImageMode());
        }
        // Pairs of served interaction type and expected value: 2→4 and 1→3, while 0 and 5 both
        // give -1.
        int[][] interactionTypes = {{2, 4}, {1, 3}, {0, -1}, {5, -1}};
        for (int[] type : interactionTypes) {
            MultiAdObject served = new MultiAdObject();
            served.interactionType = type[0];
            assertEquals("interaction " + type[0], type[1], new QMNativeAd(activity, served).getInteractionType());
        }
    }

    @Test
    public void missingAppInformationAndImagesLeaveThoseMaterialsEmpty() {
        MultiAdObject served = new MultiAdObject();
        served.appName = "Host Game";
        served.imageUrls = List.of();
        QMNativeAd ad = new QMNativeAd(activity, served);

        MediationNativeAdAppInfo appInfo = ad.getNativeAdAppInfo();
        // The app name is null even though served.appName is set, because every app info field is
        // empty when appInformation is missing.
        assertNull(appInfo.getAppName());
        assertNull(appInfo.getAuthorName());
        assertNull(ad.getImageUrl());
        assertEquals(List.of(), ad.getImageList());
        // With no images and no mediaSize, the image URL is null, the list is empty and the width
        // is 0.
        assertEquals(0, ad.getImageWidth());
    }
}
