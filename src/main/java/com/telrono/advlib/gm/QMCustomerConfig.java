/*
 * Initializes this network's ad manager when the mediation SDK starts the custom network,
 * optionally through ThreadUtils.runOnThreadPool. The media's extra map supplies four privacy
 * values: app-list permission, the app list, OAID permission and the OAID. An anonymous
 * QMCustomControl reads each value from the map when asked and falls back to the default control
 * when the key is missing or holds the wrong type. After init, the SDK is told of success and the
 * logo later used by GroMoreUtils.setInfo is prepared.
 */
package com.telrono.advlib.gm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.telrono.advlib.api.AiClkAdManager;
import com.telrono.advlib.core.QMConfig;
import com.telrono.advlib.core.QMCustomControl;

import java.util.List;
import java.util.Map;

public class QMCustomerConfig extends MediationCustomInitLoader {

    private static final String TAG = "GM_telrono_init";
    /**
     * These keys are looked up in the map passed to initializeADN. Each expects one value type
     * (Boolean, List, String or Integer), and a value of any other type is ignored.
     */
    public static final String MEDIA_IS_CAN_APP_LIST = "is_can_app_list";
    public static final String MEDIA_APP_LIST = "app_list";
    public static final String MEDIA_OAID = "oaid";
    public static final String MEDIA_CAN_OAID = "is_can_oaid";
    public static final String MEDIA_NEW_THREAD = "use_new_thread";

    @Override
    public String getNetworkSdkVersion() {
        return AiClkAdManager.getSdkVersion();
    }

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig mediationCustomInitConfig, Map<String, Object> map) {

        // 媒体传入 use_new_thread=1 时在线程池中初始化
        if (map!=null && map.get(MEDIA_NEW_THREAD) instanceof Integer
                &&((Integer)map.get(MEDIA_NEW_THREAD)==1)) {
            Log.d(TAG,"use thread1");
            ThreadUtils.runOnThreadPool(() -> initAdn(context,mediationCustomInitConfig,map));

        } else {
            // Anything but an Integer equal to 1, including a Long 1, the string "1" or a null
            // map, runs init directly on the caller's thread.
            Log.d(TAG,"use thread2");
            initAdn(context,mediationCustomInitConfig,map);
        }

    }
    /**
     * The control keeps a reference to the map, so each query reads the map's current value rather
     * than a copy taken at init.
     */
    private void initAdn(Context context, MediationCustomInitConfig mediationCustomInitConfig, Map<String, Object> map) {
        AiClkAdManager.getInstance()
                .init(new QMConfig.Builder().customControl(new QMCustomControl() {
            @Override
            public boolean isCanUseAppList() {
                if (map!=null && map.get(MEDIA_IS_CAN_APP_LIST) instanceof Boolean) {
                    return (boolean) map.get(MEDIA_IS_CAN_APP_LIST);
                } else {
                    return super.isCanUseAppList();
                }
            }

            @Override
            public List<PackageInfo> getAppList() {
                if (map!=null && map.get(MEDIA_APP_LIST) instanceof List<?>) {
                    // The cast is unchecked: list elements are taken to be PackageInfo without
                    // being checked here.
                    return (List<PackageInfo>) map.get(MEDIA_APP_LIST);
                } else {
                    return super.getAppList();
                }
            }

            @Override
            public boolean isCanUseOaid() {
                if (map!=null && map.get(MEDIA_CAN_OAID) instanceof Boolean) {
                    return (Boolean)map.get(MEDIA_CAN_OAID);
                } else {
                    return super.isCanUseOaid();
                }
            }

            @Override
            public String getOaid() {
                if (map!=null && map.get(MEDIA_OAID) instanceof String) {
                    return (String)map.get(MEDIA_OAID);
                } else {
                    return super.getOaid();
                }
            }
        }).build(context));
        // Success is reported right after init returns, and only then is the logo prepared.
        callInitSuccess();
        QMLogoHelper.initLogo();
        Log.d(TAG,"call success");
    }
}
