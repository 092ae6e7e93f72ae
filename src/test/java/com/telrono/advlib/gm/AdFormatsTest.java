/*
 * Tests the banner, interstitial, reward video and splash adapters against ads placed in the
 * manager singleton. It checks which ad type each adapter requests, its ready state, and how each
 * served-ad listener event maps to a mediation call. It also checks which thread calls arrive on,
 * the bidding price, the failure codes and messages, and what happens after destroy. Each test
 * re-inits the adapter config first, so that one test's manager init(null) does not leak into the
 * next.
 */
package com.telrono.advlib.gm;

import static com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
import static com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus.AD_IS_READY;
import static com.telrono.advlib.gm.HostExample.load;
import static com.telrono.advlib.gm.HostExample.place;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCalls;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.telrono.advlib.api.AiClkAdManager;
import com.telrono.advlib.core.AdRequestParam;
import com.telrono.advlib.core.MultiAdObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void initAdapter() {
        // A null map uses the defaults and inits on the calling thread, so the config is ready
        // when the test starts without awaiting.
        new QMCustomerConfig().initializeADN(activity, new MediationCustomInitConfig(), null);
    }

    private static List<String> names(MediationCalls calls) {
        // Only the call names, in the order they were recorded.
        return calls.getCalls().stream().map(MediationCalls.Call::name).toList();
    }

    private static int lastAdType() {
        // The ad type the adapter set on its latest request: 3 for banner, 2 for interstitial, 4
        // for reward and 6 for splash.
        return AiClkAdManager.getInstance().getLastRequest().getAdType();
    }

    @Test
    public void bannerBindsOnceAndReportsClickShowAndClose() throws Exception {
        MultiAdObject ad = place("banner", 1, 3.5);
        QMBannerAdapter banner = load(new QMBannerAdapter(), activity, "banner", 1);

        assertEquals(3, lastAdType());
        // Bidding type 1 sends the placed ecpm of 3.5 as the only argument.
        assertEquals(List.of(3.5), banner.awaitCall("callLoadSuccess").args());
        assertEquals(AD_IS_READY, banner.isReadyCondition());
        View view = banner.getAdView();
        // The adapter builds its view once and then returns the same instance.
        assertSame(view, banner.getAdView());
        view.performClick();
        ad.stateListener.onAdEvent(1, new Bundle());
        ad.stateListener.onAdEvent(2, new Bundle());
        // The show comes before the click, and event 2 gives the close, so four calls are recorded
        // in all.
        assertEquals(List.of("callLoadSuccess", "callBannerAdShow", "callBannerAdClick", "callBannerAdClosed"), names(banner));
    }

    @Test
    public void interstitialShowsOnTheUiThread() throws Exception {
        MultiAdObject ad = place("interstitial", 1, 2);
        QMInterstitialAdapter interstitial = load(new QMInterstitialAdapter(), activity, "interstitial", 1);
        assertEquals(2, lastAdType());
        assertEquals(AD_IS_READY, interstitial.isReadyCondition());

        interstitial.showAd(activity);
        // Right after showAd only the load success has been recorded, because the show is waiting
        // in the main looper.
        assertEquals(List.of("callLoadSuccess"), names(interstitial));
        shadowOf(Looper.getMainLooper()).idle();
        ad.interactionListener.onAdClick();
        ad.interactionListener.onAdClose(new Bundle());

        assertEquals(List.of("callLoadSuccess", "callInterstitialShow", "callInterstitialAdClick", "callInterstitialClosed"),
                names(interstitial));
        // The show is recorded on the main looper's thread, not on the pool or the test thread.
        assertSame(Looper.getMainLooper().getThread(), interstitial.awaitCall("callInterstitialShow").thread());
    }

    @Test
    public void rewardVideoReportsEventsAndTheSlotsReward() throws Exception {
        MultiAdObject ad = place("reward", 4, 9);
        QMRewardVideoAdapter reward = load(new QMRewardVideoAdapter(), activity, "reward", 1);
        assertEquals(4, lastAdType());
        assertEquals(AD_IS_READY, reward.isReadyCondition());

        reward.showAd(activity);
        AdRequestParam.ADRewardVideoListener events = ad.rewardVideoListener;
        // Null bundles are passed to check that each event is still reported.
        events.onAdClick(null);
        events.onVideoComplete(null);
        events.onVideoError(null);
        events.onSkippedVideo(null);
        events.onReward(null);
        events.onAdClose(null);

        // Each of the six events gives exactly one call, in the order it was fired.
        assertEquals(List.of("callLoadSuccess", "callRewardVideoAdShow", "callRewardVideoAdClick", "callRewardVideoComplete",
                "callRewardVideoError", "callRewardVideoSkippedVideo", "callRewardVideoRewardVerify",
                "callRewardVideoAdClosed"), names(reward));
        MediationRewardItem item = (MediationRewardItem) reward.awaitCall("callRewardVideoRewardVerify").args().get(0);
        assertTrue(item.rewardVerify());
        // The amount and name come from HostExample.AD_SLOT, not from the served ad.
        assertEquals(50f, item.getAmount(), 0f);
        assertEquals("coins", item.getRewardName());
    }

    @Test
    public void splashReplacesTheContainersViewsAndReportsTimeOverAsSkip() throws Exception {
        MultiAdObject ad = place("splash", 1, 1);
        QMSplashAdapter splash = load(new QMSplashAdapter(), activity, "splash", 1);
        assertEquals(6, lastAdType());
        assertEquals(AD_IS_READY, splash.isReadyCondition());
        FrameLayout container = new FrameLayout(activity);
        View old = new View(activity);
        container.addView(old);

        splash.showAd(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        // The old child has been removed, and the container holds only the ad view.
        assertNotSame(old, container.getChildAt(0));
        container.getChildAt(0).performClick();
        ad.splashListener.onObSkip();
        // Both the skip and the time-over give callSplashAdSkip, which is why it appears twice
        // below.
        ad.splashListener.onObTimeOver();

        assertEquals(List.of("callLoadSuccess", "callSplashAdShow", "callSplashAdClicked", "callSplashAdSkip", "callSplashAdSkip"),
                names(splash));
    }

    @Test
    public void loadsRunOnThePoolAndSendTheEcpmOnlyWhenBiddingNeverBelowZero() throws Exception {
        for (MediationCustomLoader loader : Arrays.asList(new QMBannerAdapter(), new QMInterstitialAdapter(),
                new QMRewardVideoAdapter(), new QMSplashAdapter())) {
            place("bid", 1, -4);
            MediationCalls.Call call = load(loader, activity, "bid", 1).awaitCall("callLoadSuccess");
            // An ecpm of -4 is sent as 0.0. The success is recorded off the test thread, on the
            // pool.
            assertEquals(List.of(0.0), call.args());
            assertNotSame(Thread.currentThread(), call.thread());
        }
        for (MediationCustomLoader loader : Arrays.asList(new QMBannerAdapter(), new QMInterstitialAdapter(),
                new QMRewardVideoAdapter(), new QMSplashAdapter())) {
            place("plain", 1, 7);
            // With bidding type 2, load success carries no arguments even though the ecpm is 7.
            assertEquals(List.of(), load(loader, activity, "plain", 2).awaitCall("callLoadSuccess").args());
        }
    }

    @Test
    public void failuresCarryEachFilesCodeAndMessage() throws Exception {
        for (MediationCustomLoader loader : Arrays.asList(new QMBannerAdapter(), new QMInterstitialAdapter(),
                new QMRewardVideoAdapter(), new QMSplashAdapter())) {
            // For a slot with nothing placed, the banner fails with 9999 and the others fail with
            // 40000.
            int code = loader instanceof QMBannerAdapter ? 9999 : 40000;
            loader.load(activity, HostExample.AD_SLOT, new MediationCustomServiceConfig("empty"));
            assertEquals(List.of(code, "no ad placed for slot empty"), loader.awaitCall("callLoadFail").args());

            // Replays the listener the adapter left on its last request. onADLoaded with null
            // fails with 40000 and "no ad" for every adapter. onAdFailed fails with the adapter's
            // own code, and with a null message for the banner.
            AdRequestParam.ADLoadListener listener = AiClkAdManager.getInstance().getLastRequest().getAdLoadListener();
            listener.onADLoaded(null);
            listener.onAdFailed(null);
            List<MediationCalls.Call> calls = loader.getCalls();
            assertEquals(List.of(40000, "no ad"), calls.get(1).args());
            // Arrays.asList is used because List.of rejects the banner's null message.
            assertEquals(Arrays.asList(code, code == 9999 ? null : "no ad"), calls.get(2).args());
        }
        // Re-inits the manager with null, after which every load fails with "no ad". Here it is
        // the native loader that uses 9999 and the banner that uses 40000, the opposite of the
        // missing-slot case.
        AiClkAdManager.getInstance().init(null);
        for (MediationCustomLoader loader : Arrays.asList(new QMBannerAdapter(), new QMInterstitialAdapter(),
                new QMRewardVideoAdapter(), new QMSplashAdapter(), new QMNativeAdapter())) {
            loader.load(activity, HostExample.AD_SLOT, new MediationCustomServiceConfig("before-init"));
            int code = loader instanceof QMNativeAdapter ? 9999 : 40000;
            assertEquals(List.of(code, "no ad"), loader.awaitCall("callLoadFail").args());
        }
    }

    @Test
    public void destroyReleasesTheAdAndNothingFollows() throws Exception {
        QMBannerAdapter banner = new QMBannerAdapter();
        QMInterstitialAdapter interstitial = new QMInterstitialAdapter();
        QMRewardVideoAdapter reward = new QMRewardVideoAdapter();
        QMSplashAdapter splash = new QMSplashAdapter();
        for (MediationCustomLoader loader : Arrays.asList(banner, interstitial, reward, splash)) {
            MultiAdObject ad = place("destroyed", 1, 1);
            // Bidding type 0, then destroy right after load. The assertion below expects destroy
            // to invalidate the served ad.
            load(loader, activity, "destroyed", 0).onDestroy();
            assertFalse(ad.isValid());
        }
        FrameLayout container = new FrameLayout(activity);

        assertNull(banner.getAdView());
        interstitial.showAd(activity);
        reward.showAd(activity);
        splash.showAd(container);
        // Lets any posted shows run, so the empty container proves they did nothing.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, container.getChildCount());
        assertEquals(AD_IS_NOT_READY, banner.isReadyCondition());
        assertEquals(AD_IS_NOT_READY, interstitial.isReadyCondition());
        assertEquals(AD_IS_NOT_READY, reward.isReadyCondition());
        assertEquals(AD_IS_NOT_READY, splash.isReadyCondition());
        for (MediationCalls calls : Arrays.asList(banner, interstitial, reward, splash)) {
            // After destroy, nothing beyond the load success is ever reported.
            assertEquals(List.of("callLoadSuccess"), names(calls));
        }
    }
}
