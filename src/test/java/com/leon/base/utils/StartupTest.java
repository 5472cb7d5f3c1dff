/*
 * Robolectric tests of the startup path: the splash screen fetches configs from a local
 * StubServer, stores them through SPUtils and opens the guide or the home screen. Other tests
 * cover the app-info upload and the risk-device shield flag, raised by a VPN or by a listed oaid.
 * The read, write and adOn helpers edit the served files before the server starts; start() waits
 * for the splash to open its next screen; adSlots reports the home screen's ad slot visibility. A
 * test that starts the server stores it in a field, so tearDown can stop it and free port 18765
 * for the next test.
 */
package com.leon.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.TestSupport;
import com.jaltelix.xkkspy.activity.HomeActivity;
import com.jaltelix.xkkspy.activity.SplashActivity;
import com.jaltelix.xkkspy.fragment.CompassFragment;
import com.jaltelix.xkkspy.fragment.ToolFragment;
import com.leon.base.activity.GuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private Application app;
    private SPUtils sp;
    private File data;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        sp = SPUtils.getInstance(app);
        data = TestSupport.serverData();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
    }

    private void write(String name, String text) throws Exception {
        Files.write(new File(data, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * This is a plain text replace that expects exactly one space after the colon; if the served
     * file is spaced differently, nothing changes and no error is raised.
     */
    private void adOn(String key) throws Exception {
        write("ad_config.json", read("ad_config.json").replace("\"" + key + "\": false", "\"" + key + "\": true"));
    }

    /** Starts the app from the splash; returns the screen it opens next. */
    private Intent start() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // A one-element array lets the lambda store the intent. The || short-circuits, so once an
        // intent is caught, the queue is not read again.
        Intent[] next = new Intent[1];
        TestSupport.idle(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The splash is torn down so that only the screen it opened remains for the test.
        splash.pause().stop().destroy();
        return next[0];
    }

    private void assertOpens(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    /** Visibility of the tool page's and the compass page's feed ad slots on the home screen. */
    private String adSlots(Intent home) {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        String slots = "";
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToolFragment) slots += "tool " + f.getView().findViewById(R.id.ad_layout).getVisibility();
            if (f instanceof CompassFragment) slots += " compass " + f.getView().findViewById(R.id.ad_layout_1).getVisibility();
        }
        return slots;
    }

    @Test
    public void startupWithServerKeepsConfigsAndGoesHome() throws Exception {
        // Raises tool_menu_ad_count from 3 to 5, so the 5 asserted below can only have come from
        // the server, not from a default.
        write("ad_config.json", read("ad_config.json").replace("\"tool_menu_ad_count\": 3", "\"tool_menu_ad_count\": 5"));
        server = StubServer.start(18765, data);
        Intent home = start();
        assertOpens(HomeActivity.class, home);
        // The configs and the app-info upload arrive asynchronously; this waits until every stored
        // value the assertions read is present.
        TestSupport.idle(() -> !sp.getFeatureList().isEmpty() && !sp.getSceneConfig().isEmpty()
                && !sp.getExpireStatus().isEmpty() && sp.getMarketCommentDelay() == 30 && new File(data, "app_info.json").exists());
        assertTrue(sp.getAppInterface().contains("ok"));
        assertTrue(sp.getExpireStatus().contains("2027-12-31"));
        assertTrue(sp.getFeatureList().contains("compass"));
        assertEquals("ad-splash-1", sp.getSplashAdId());
        assertEquals(5, sp.getToolMenuAdCount());
        assertEquals(30, sp.getBackgroundAdTime());
        // ad_sdk_init is left as served (adOn is not called), so the init flag stays false.
        assertFalse(sp.getAdSDKInit());
        // the MSA stand-in refused the certificate: the fallback oaid (none here) was saved and sent
        assertTrue(read("app_info.json").contains("\"oaid\":\"\""));
        assertFalse(sp.getShield());
        // With the shield off, both feed slots stay visible.
        assertEquals("tool 0 compass 0", adSlots(home));
    }

    @Test
    public void saveAppInfoIsStoredByTheServer() throws Exception {
        server = StubServer.start(18765, data);
        sp.setOaid("oaid-test-1");
        // Called directly, without the splash; the server writes the posted fields to
        // app_info.json, which is checked for the oaid set above, the channel, Build.MODEL and the
        // version.
        HttpUtils.getInstance().saveAppInfo(app);
        TestSupport.idle(() -> new File(data, "app_info.json").exists());
        String info = read("app_info.json");
        assertTrue(info, info.contains("\"oaid\":\"oaid-test-1\"") && info.contains("\"channel\":\"official\"")
                && info.contains("\"model\":\"" + Build.MODEL + "\"") && info.contains("\"version\":\"1.0.0\""));
    }

    @Test
    public void startupWithoutServerStillGoesHome() {
        // No server is started, so every fetch fails; the app must still reach home and keep its
        // defaults, with the interface text staying empty.
        assertOpens(HomeActivity.class, start());
        assertFalse(sp.getAdSDKInit());
        assertEquals("", sp.getAppInterface());
    }

    @Test
    public void firstRunGuideTwoPagesThenHomeAndSkippedNextStart() throws Exception {
        adOn("ad_sdk_init");
        adOn("splash_second_ad_show");
        // One image path has no leading slash and one does; both must still resolve to a non-empty
        // local file, per the image_url argument checked below.
        write("guide_config.json", "[{\"image_url\": \"images/guide_1.png\"}, {\"image_url\": \"/images/guide_2.png\"}]");
        server = StubServer.start(18765, data);
        Intent guide = start();
        assertOpens(GuideActivity.class, guide);
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pager = activity.findViewById(R.id.guide_vp);
        assertEquals(2, pager.getAdapter().getCount());
        // Clicking the current page's image advances the pager. After the last page the guide is
        // marked shown, the activity finishes and home opens, so the next start skips the guide.
        for (int page = 0; page < 2; page++) {
            assertEquals(page, pager.getCurrentItem());
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getArguments().getInt("index") == page) {
                    assertTrue(new File(f.getArguments().getString("image_url")).length() > 0);
                    f.getView().findViewById(R.id.guide_iv).performClick();
                }
            }
            TestSupport.idle(() -> true);
        }
        assertTrue(sp.getGuideIsShow());
        assertTrue(activity.isFinishing());
        assertOpens(HomeActivity.class, shadowOf(app).getNextStartedActivity());
        assertOpens(HomeActivity.class, start());
    }

    @Test
    public void emptyGuideListGoesHome() throws Exception {
        adOn("ad_sdk_init");
        adOn("splash_second_ad_show");
        // Same switches as the guide test but with the served guide list unchanged, so startup
        // goes straight home and the guide flag stays unset.
        server = StubServer.start(18765, data);
        assertOpens(HomeActivity.class, start());
        assertFalse(sp.getGuideIsShow());
    }

    @Test
    public void vpnFlagsRiskDeviceAndClosesAdSlots() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // A VPN transport on the active network is what this test expects to raise the shield flag
        // during startup, which hides both feed slots.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        server = StubServer.start(18765, data);
        Intent home = start();
        assertTrue(sp.getShield());
        assertEquals("tool 8 compass 8", adSlots(home));
    }

    @Test
    public void listedOaidFlagsRiskDevice() {
        server = StubServer.start(18765, data);
        // appShield is called directly with this oaid; the test waits until the shield flag is
        // set.
        sp.setOaid("risk-oaid-1");
        AppUtils.getInstance().appShield(app);
        TestSupport.idle(sp::getShield);
        assertTrue(sp.getShield());
    }
}
