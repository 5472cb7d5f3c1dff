/*
 * Robolectric tests that drive the app's splash, home, tool-menu, background-return, rating-prompt
 * and back-key flows and check which ad code ids get requested. TTAdNative.codeIds collects every
 * requested id, and every load there fails with "no ad", so the assertions rest on the order and
 * count of requests and on ad slot visibility, not on shown ads. Each test first writes its
 * switches and ids through SPUtils, or into a served ad_config.json, and then builds the
 * activities. The helpers startHome, backAndForth, in and tap share the ctl and home fields, so
 * startHome must run before the others.
 */
package com.leon.base.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.TestSupport;
import com.jaltelix.xkkspy.activity.*;
import com.jaltelix.xkkspy.fragment.CompassFragment;
import com.jaltelix.xkkspy.fragment.ToolFragment;
import com.leon.base.activity.MediationForegroundActivity;
import com.leon.base.base.BaseApp;
import com.leon.base.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This aliases the static list, so it gathers requests from every ad load in the process;
     * clearing it in setUp is what keeps one test's requests out of the next.
     */
    private final List<String> ids = TTAdNative.codeIds;
    private SPUtils sp;
    private ActivityController<HomeActivity> ctl;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        ids.clear();
        sp = SPUtils.getInstance(app);
    }

    private void startHome() {
        // setup() runs the activity through create, start and resume; the controller is kept so
        // backAndForth and the tests can drive pause and stop later. Calling startHome again
        // replaces ctl and home without destroying the previous activity.
        ctl = Robolectric.buildActivity(HomeActivity.class).setup();
        home = ctl.get();
        TestSupport.idle(() -> true);
    }

    // 退到后台再回到前台
    private void backAndForth() {
        ctl.pause().stop();
        ctl.start().resume();
        TestSupport.idle(() -> true);
    }

    /**
     * Returns the view from the first attached fragment of type cls, or null if there is none;
     * callers dereference it directly, so a missing fragment fails the test with a
     * NullPointerException.
     */
    private View in(Class<? extends Fragment> cls, int id) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView().findViewById(id);
        }
        return null;
    }

    /**
     * Drains the whole started-activity queue and keeps only the last intent, so nothing started
     * by one tap leaks into the next tap's result; null means the click started nothing.
     */
    private String tap(int id) {
        in(ToolFragment.class, id).performClick();
        TestSupport.idle(() -> true);
        Intent last = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) last = i;
        return last == null ? null : last.getComponent().getClassName();
    }

    @Test
    public void splashAdsNoAdThenSecondThenHome() throws Exception {
        File data = TestSupport.serverData();
        // Turns on SDK init and both splash slots with ids s1 and s2, which StubServer then serves
        // from the data folder.
        Files.writeString(new File(data, "ad_config.json").toPath(), "{\"ad_sdk_init\":true,\"gromore_app_id\":\"g\","
                + "\"splash_ad_show\":true,\"splash_ad_id\":\"s1\",\"splash_second_ad_show\":true,\"splash_second_ad_id\":\"s2\"}");
        StubServer server = StubServer.start(18765, data);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // peek does not consume the intent, so getNextStartedActivity below still sees it.
            TestSupport.idle(() -> shadowOf(splash).peekNextStartedActivity() != null);
            // s2 is expected right after s1: when the first splash load fails, the second slot is
            // tried before going home.
            assertEquals(Arrays.asList("s1", "s2"), ids);
            assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void toolMenuAdOnEveryThirdCountedTapLevelNeverCounts() {
        sp.setToolMenuAdShow(true);
        sp.setToolMenuAdId("t");
        startHome();
        assertEquals(RulerActivity.class.getName(), tap(R.id.zhichi_layout));
        for (int i = 0; i < 3; i++) assertEquals(LevelActivity.class.getName(), tap(R.id.shuipingyi_layout));
        tap(R.id.zhichi_layout);
        assertTrue(ids.isEmpty());
        assertEquals(CirculationActivity.class.getName(), tap(R.id.shouchidanmu_layout));
        assertEquals(Arrays.asList("t"), ids);
        tap(R.id.zhichi_layout);
        tap(R.id.zhichi_layout);
        assertEquals(1, ids.size());
        assertEquals(RulerActivity.class.getName(), tap(R.id.zhichi_layout));
        assertEquals(2, ids.size());
    }

    @Test
    public void homeCompassToolSlotsAskWithTheirIdOnlyWhenOn() {
        startHome();
        // With every switch at its default, nothing is requested and the compass ad slot stays
        // hidden.
        assertTrue(ids.isEmpty());
        assertEquals(View.GONE, in(CompassFragment.class, R.id.ad_layout).getVisibility());
        sp.setHomeFlashAdShow(true);
        sp.setHomeFlashAdId("h");
        sp.setCompassMidAdShow(true);
        sp.setCompassMidAdId("c");
        sp.setXinXiLiuAdShow(true);
        sp.setXinXiLiuAdId("x");
        // A second HomeActivity is built so that the new switches are read at creation.
        startHome();
        assertTrue(ids.containsAll(Arrays.asList("h", "c", "x")));
        // The feed id is expected exactly twice per home start, not once.
        assertEquals(2, ids.stream().filter("x"::equals).count());
        assertEquals(View.VISIBLE, in(CompassFragment.class, R.id.ad_layout).getVisibility());
    }

    @Test
    public void backFromBackgroundAfterTimeShowsForegroundAdWithinTimeNothing() throws Exception {
        BaseApp.app.initGromore(app, "app");
        sp.setSplashFinish(true);
        sp.setBackgroundAdShow(true);
        sp.setBackgroundAdId("b");
        // The background threshold is 1 second. Thread.sleep(1100) passes it in wall-clock time,
        // because only a real sleep is used here and no looper clock is advanced.
        sp.setBackgroundAdTime(1);
        sp.setBackgroundFlashShow(true);
        sp.setBackgroundFlashAdId("f");
        startHome();
        ctl.pause().stop();
        Thread.sleep(1100);
        ctl.start().resume();
        TestSupport.idle(() -> true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MediationForegroundActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MediationForegroundActivity> ad = Robolectric.buildActivity(MediationForegroundActivity.class, intent).setup();
        // The foreground ad screen is built from the captured intent; it finishes by itself once
        // its loads fail.
        TestSupport.idle(ad.get()::isFinishing);
        assertTrue(ad.get().isFinishing());
        ad.pause().stop().destroy();
        // Order matters: "b" is asked first and "f" second.
        assertEquals(Arrays.asList("b", "f"), ids);
        // With a 3600-second threshold, the instant round trip in backAndForth must start nothing.
        sp.setBackgroundAdTime(3600);
        backAndForth();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void marketCommentLaterClosesRateOpensStoreAndReturnHidesAds() {
        sp.setMarketCommentShow(true);
        sp.setMarketCommentDelay(5);
        sp.setCompassMidAdShow(true);
        startHome();
        assertNull(ShadowDialog.getLatestDialog());
        // The prompt appears only after the 5-second delay of main-looper time, hence the null
        // check before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(sp.getMarketCommentShowing());
        // The negative button ("later") closes the prompt and clears the showing flag. The
        // activity is then destroyed, and a fresh home start prompts again.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle(() -> true);
        assertFalse(dialog.isShowing());
        assertFalse(sp.getMarketCommentShowing());
        ctl.pause().stop().destroy();
        startHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle(() -> true);
        // The positive button opens the store page for this package through a market: URI.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        backAndForth();
        assertTrue(sp.getMarketCommented());
        // After returning from the store, the commented flag hides all four ad slots on home,
        // compass and tool.
        assertEquals(View.GONE, home.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, in(CompassFragment.class, R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, in(CompassFragment.class, R.id.ad_layout_1).getVisibility());
        assertEquals(View.GONE, in(ToolFragment.class, R.id.ad_layout).getVisibility());
    }

    @Test
    public void backKeyTriesExitAdThenOpensDesktop() {
        sp.setExitAppAdShow(true);
        sp.setExitAppAdId("e");
        startHome();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Right after the key press nothing has started yet, because the exit ad's "no ad" failure
        // is posted to the main looper. The desktop intent appears only after idling.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Arrays.asList("e"), ids);
        TestSupport.idle(() -> true);
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
