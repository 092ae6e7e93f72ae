package com.telrono.advlib.api;

import com.telrono.advlib.core.AdRequestParam;
import com.telrono.advlib.core.IMultiAdObject;
import com.telrono.advlib.core.IMultiAdRequest;
import com.telrono.advlib.core.QMConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad network SDK's entry point (not the real SDK, and no ad server): the host
 * places an ad for a slot id, and a request for that slot serves it once; a slot with no ad placed
 * fails with a message. No request can be created before init. The host can read the last request
 * sent.
 */
public class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();
    private final Map<String, IMultiAdObject> placedAds = new ConcurrentHashMap<>();
    private volatile QMConfig config;
    private volatile AdRequestParam lastRequest;

    public static String getSdkVersion() {
        return "1.0.0-stand-in";
    }

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public void init(QMConfig config) {
        this.config = config;
    }

    public QMConfig getConfig() {
        return config;
    }

    public AdRequestParam getLastRequest() {
        return lastRequest;
    }

    public void placeAd(String slotId, IMultiAdObject ad) {
        placedAds.put(slotId, ad);
    }

    public IMultiAdRequest createAdRequest() {
        if (config == null) {
            return null;
        }
        return param -> {
            lastRequest = param;
            IMultiAdObject ad = placedAds.remove(param.getAdslotID());
            if (ad == null) {
                param.getAdLoadListener().onAdFailed("no ad placed for slot " + param.getAdslotID());
            } else {
                param.getAdLoadListener().onADLoaded(ad);
            }
        };
    }
}
