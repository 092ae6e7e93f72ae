/*
 * Tests the network config adapter. It checks that init reports success and enables ad requests,
 * and that only an Integer 1 under "use_new_thread" moves init onto the pool. It also checks how
 * the custom control answers from the init map or falls back to QMCustomControl's defaults, and
 * that the logo is decoded in the background. Each init replaces the config held by the manager
 * singleton.
 */
package com.telrono.advlib.gm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCalls;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.telrono.advlib.api.AiClkAdManager;
import com.telrono.advlib.core.QMCustomControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QMCustomerConfigTest {

    private static MediationCalls.Call init(QMCustomerConfig config, Map<String, Object> map) throws InterruptedException {
        // Uses the application context rather than an activity.
        config.initializeADN(RuntimeEnvironment.getApplication(), new MediationCustomInitConfig(), map);
        // Blocks until init success is recorded, whichever thread init ran on.
        return config.awaitCall("callInitSuccess");
    }

    @Test
    public void initReportsSuccessAndEnablesRequests() throws Exception {
        QMCustomerConfig config = new QMCustomerConfig();
        // The network version is the manager's static SDK version, and is available even before
        // init.
        assertEquals(AiClkAdManager.getSdkVersion(), config.getNetworkSdkVersion());

        MediationCalls.Call call = init(config, null);

        // Without "use_new_thread", success is reported on the caller's thread.
        assertSame(Thread.currentThread(), call.thread());
        assertNotNull(AiClkAdManager.getInstance().createAdRequest());
    }

    @Test
    public void onlyIntegerOneMovesInitToThePool() throws Exception {
        // Only an Integer 1 moves init onto the pool; a Long 1L or a 0 keeps it on the caller's
        // thread.
        assertNotSame(Thread.currentThread(), init(new QMCustomerConfig(), Map.of("use_new_thread", 1)).thread());
        assertSame(Thread.currentThread(), init(new QMCustomerConfig(), Map.of("use_new_thread", 1L)).thread());
        assertSame(Thread.currentThread(), init(new QMCustomerConfig(), Map.of("use_new_thread", 0)).thread());
    }

    @Test
    public void controlAnswersFromTheMapElseTheSdkDefaults() throws Exception {
        QMCustomControl defaults = new QMCustomControl();
        List<PackageInfo> apps = List.of(new PackageInfo());
        // A mutable map, so the entries can be changed after init below.
        Map<String, Object> map = new HashMap<>(Map.of("is_can_app_list", false, "app_list", apps,
                "is_can_oaid", false, "oaid", "media-oaid"));
        init(new QMCustomerConfig(), map);
        QMCustomControl control = AiClkAdManager.getInstance().getConfig().getCustomControl();

        assertFalse(control.isCanUseAppList());
        assertSame(apps, control.getAppList());
        assertFalse(control.isCanUseOaid());
        assertEquals("media-oaid", control.getOaid());

        // The control is expected to read the map on each query, so changing these entries to
        // values of the wrong type is expected to give the SDK defaults.
        map.put("is_can_app_list", "false");
        map.put("app_list", "none");
        map.put("is_can_oaid", 0);
        map.put("oaid", 7);
        assertEquals(defaults.isCanUseAppList(), control.isCanUseAppList());
        assertEquals(defaults.getAppList(), control.getAppList());
        assertEquals(defaults.isCanUseOaid(), control.isCanUseOaid());
        assertEquals(defaults.getOaid(), control.getOaid());

        // A null map gives the defaults for every answer.
        init(new QMCustomerConfig(), null);
        QMCustomControl fromNullMap = AiClkAdManager.getInstance().getConfig().getCustomControl();
        assertEquals(defaults.isCanUseAppList(), fromNullMap.isCanUseAppList());
        assertEquals(defaults.getOaid(), fromNullMap.getOaid());
    }

    @Test
    public void initDecodesTheLogoOnThePool() throws Exception {
        init(new QMCustomerConfig(), null);
        // Waits at most 5 seconds for the pool to decode the logo.
        for (int i = 0; i < 50 && QMLogoHelper.getQmLogo() == null; i++) {
            Thread.sleep(100);
        }
        assertTrue(QMLogoHelper.getQmLogo().getWidth() > 0);
    }

    @Test
    public void base64ToBitmapGivesNullForNullBlankOrUndecodableInput() {
        assertNull(QMLogoHelper.base64ToBitmap(null));
        assertNull(QMLogoHelper.base64ToBitmap("  "));
        // null, a blank string and text that is not Base64 all give null instead of throwing.
        assertNull(QMLogoHelper.base64ToBitmap("%not base64%"));
    }
}
