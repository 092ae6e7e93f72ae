package com.telrono.advlib.core;

import android.content.pm.PackageInfo;

import java.util.List;

/**
 * Stand-in for the ad network SDK's privacy control (not the real SDK): the SDK's defaults, which
 * a media overrides.
 */
public class QMCustomControl {
    public boolean isCanUseAppList() {
        return true;
    }

    public List<PackageInfo> getAppList() {
        return null;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getOaid() {
        return null;
    }
}
