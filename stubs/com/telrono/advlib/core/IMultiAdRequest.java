package com.telrono.advlib.core;

/**
 * Stand-in for the ad network SDK's ad request (not the real SDK).
 */
public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
