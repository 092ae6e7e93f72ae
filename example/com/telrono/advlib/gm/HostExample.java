/*
 * Runs every ad format end to end under Robolectric, as the mediation host would. It first
 * initializes the network config, which sets the ad manager singleton's config. Then, for each
 * format, place registers a served MultiAdObject under a slot id in that singleton, and load runs
 * the matching adapter against that slot. place must come before load, because the adapter can
 * only find an ad placed for its slot. The served ad's listeners are then fired to stand for user
 * and SDK events, and the calls each adapter recorded toward the mediation side are printed. The
 * static place, load and AD_SLOT are reused by the unit tests.
 */
package com.telrono.advlib.gm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCalls;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.telrono.advlib.api.AiClkAdManager;
import com.telrono.advlib.core.AppInformation;
import com.telrono.advlib.core.MultiAdObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The host example: plays the mediation SDK's part against the stand-ins in stubs/. It inits the
 * adapter, places an ad for every format in the stand-in network, loads, shows and acts as the
 * person using the app, and prints what the mediation side received.
 * Run it with: mvn test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * The reward adapter reports this slot's reward, not the served ad's: AdFormatsTest expects a
     * verify item of 50 "coins".
     */
    static final AdSlot AD_SLOT = new AdSlot.Builder().setRewardName("coins").setRewardAmount(50).build();
    /**
     * A Robolectric activity that has been created and resumed, used as the context for loads and
     * shows.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void run() throws Exception {
        QMCustomerConfig init = new QMCustomerConfig();
        // An Integer 1 under "use_new_thread" moves init onto the pool thread, so the success must
        // be awaited before the config is read. The "oaid" entry becomes what the custom control
        // answers.
        init.initializeADN(activity, new MediationCustomInitConfig(), Map.of("use_new_thread", 1, "oaid", "host-oaid"));
        init.awaitCall("callInitSuccess");
        // Reads the oaid back from the manager's config, which shows that the init map reached the
        // custom control.
        print("init, ad SDK " + init.getNetworkSdkVersion() + ", oaid "
                + AiClkAdManager.getInstance().getConfig().getCustomControl().getOaid(), init);

        MultiAdObject bannerAd = place("banner-slot", 1, 12.5);
        QMBannerAdapter banner = load(new QMBannerAdapter(), "banner-slot");
        banner.getAdView().performClick();
        // Event code 2 is reported to the mediation side as a close for a banner.
        bannerAd.stateListener.onAdEvent(2, new Bundle());
        print("banner", banner);

        MultiAdObject interstitialAd = place("interstitial-slot", 2, 8);
        QMInterstitialAdapter interstitial = load(new QMInterstitialAdapter(), "interstitial-slot");
        interstitial.showAd(activity);
        // showAd posts to the main looper, and the show is only recorded once the looper idles.
        // Without this idle, the click and close would be recorded before the show.
        shadowOf(Looper.getMainLooper()).idle();
        interstitialAd.interactionListener.onAdClick();
        interstitialAd.interactionListener.onAdClose(new Bundle());
        print("interstitial", interstitial);

        MultiAdObject rewardAd = place("reward-slot", 4, 20);
        QMRewardVideoAdapter reward = load(new QMRewardVideoAdapter(), "reward-slot");
        reward.showAd(activity);
        rewardAd.rewardVideoListener.onVideoComplete(new Bundle());
        rewardAd.rewardVideoListener.onReward(new Bundle());
        rewardAd.rewardVideoListener.onAdClose(new Bundle());
        // The first argument of the verify call is the reward item, built from AD_SLOT: 50 coins.
        MediationRewardItem item = (MediationRewardItem) reward.awaitCall("callRewardVideoRewardVerify").args().get(0);
        print("reward video, reward " + item.getAmount() + " " + item.getRewardName(), reward);

        // A negative ecpm is sent as 0.0 with bidding type 1, as AdFormatsTest checks with -4.
        MultiAdObject splashAd = place("splash-slot", 1, -3);
        QMSplashAdapter splash = load(new QMSplashAdapter(), "splash-slot");
        FrameLayout container = new FrameLayout(activity);
        container.addView(new View(activity));
        splash.showAd(container);
        // Idling runs the posted show. The container's old child is replaced by the ad view, so
        // the printed count is 1.
        shadowOf(Looper.getMainLooper()).idle();
        container.getChildAt(0).performClick();
        // Time-over is reported to the mediation side as a skip, the same as onObSkip.
        splashAd.splashListener.onObTimeOver();
        print("splash, " + container.getChildCount() + " view in the container", splash);

        MultiAdObject nativeAd = place("native-slot", 4, 15);
        QMNativeAdapter nativeLoader = new QMNativeAdapter();
        // true makes the loader produce a self-render QMNativeAd. The express loader below keeps
        // the default and gets a QMExpressAd.
        nativeLoader.setNativeAd(true);
        MediationCustomNativeAd nativeResult = loadNative(nativeLoader, "native-slot");
        View clickView = new View(activity);
        // The click views go in a mutable ArrayList, and the creative views and the last argument
        // are null here. Only clickView is bound, so its click is what gets reported.
        nativeResult.registerView(new FrameLayout(activity), new ArrayList<>(List.of(clickView)), null, null);
        clickView.performClick();
        nativeAd.mediaStateListener.onVideoStart();
        nativeAd.mediaStateListener.onVideoCompleted();
        // Material type 4 gives image mode 5, and interaction type 2 gives interaction 4. These
        // values are checked in NativeAdsTest.
        print("native: " + nativeResult.getTitle() + " / " + nativeResult.getDescription() + ", image mode "
                + nativeResult.getAdImageMode() + ", interaction " + nativeResult.getInteractionType() + ", app "
                + nativeResult.getNativeAdAppInfo().getAppName() + ", price " + nativeResult.getBiddingPrice(), nativeResult);

        MultiAdObject expressAd = place("express-slot", 1, 6);
        QMNativeAdapter expressLoader = new QMNativeAdapter();
        MediationCustomNativeAd expressResult = loadNative(expressLoader, "express-slot");
        // Rendering reports a render success with -1 and -2 as its arguments.
        expressResult.render();
        expressResult.getExpressView().performClick();
        // For an express ad, event code 2 is reported as a dislike with 111 and "close".
        expressAd.stateListener.onAdEvent(2, new Bundle());
        print("express", expressResult);
    }

    /**
     * Fills every field the native ad reads, then registers the ad under slotId in the manager
     * singleton and returns it. The caller can then fire the ad's listeners, which the adapter has
     * set during load. The ecpm becomes the bidding price.
     */
    static MultiAdObject place(String slotId, int materialType, double ecpm) {
        MultiAdObject ad = new MultiAdObject();
        ad.title = "Title of " + slotId;
        ad.desc = "An ad for " + slotId;
        ad.appName = "Host Game";
        ad.appPackageName = "com.example.game";
        ad.appLogoUrl = "https://ads.invalid/icon.png";
        ad.imageUrls = Arrays.asList("https://ads.invalid/1.png", "https://ads.invalid/2.png");
        ad.mediaSize = new Pair<>(640, 360);
        ad.materialType = materialType;
        // Interaction type 2 maps to interaction 4 on the native ad.
        ad.interactionType = 2;
        ad.ecpm = ecpm;
        // The constructor order is author, permissions URL, privacy URL, version and function
        // description URL, as NativeAdsTest reads them back.
        ad.appInformation = new AppInformation("Example Studio", "https://ads.invalid/permissions",
                "https://ads.invalid/privacy", "2.1", "https://ads.invalid/functions");
        AiClkAdManager.getInstance().placeAd(slotId, ad);
        return ad;
    }

    /**
     * Uses this test's activity and bidding type 1, so the ecpm rides on the load success.
     */
    private <T extends MediationCustomLoader> T load(T loader, String slotId) throws InterruptedException {
        return load(loader, activity, slotId, 1);
    }

    /** Loads as the mediation SDK does, with that bidding type, and waits for the load success. */
    static <T extends MediationCustomLoader> T load(T loader, Context context, String slotId, int biddingType)
            throws InterruptedException {
        // With bidding type 1 the load success carries the ecpm as its only argument. Type 2 sends
        // no argument, and the destroy test uses 0.
        loader.setBiddingType(biddingType);
        loader.load(context, AD_SLOT, new MediationCustomServiceConfig(slotId));
        // The load finishes on a pool thread, so this waits for the success to be recorded before
        // the caller reads the ad.
        loader.awaitCall("callLoadSuccess");
        return loader;
    }

    private MediationCustomNativeAd loadNative(QMNativeAdapter loader, String slotId) throws InterruptedException {
        // The first argument of the load success is the list of loaded ads. Awaiting a second time
        // returns the call that load already saw.
        List<?> ads = (List<?>) load(loader, slotId).awaitCall("callLoadSuccess").args().get(0);
        print(slotId, loader);
        // Only the first ad is used; the tests expect exactly one.
        return (MediationCustomNativeAd) ads.get(0);
    }

    /**
     * getCalls gives every call the adapter made toward the mediation side, in the order they were
     * made.
     */
    private static void print(String what, MediationCalls received) {
        System.out.println(what + " -> " + received.getCalls());
    }
}
