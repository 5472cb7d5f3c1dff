/*
 * Robolectric tests of the home screen as a user meets it. They cover the launcher entry, the
 * bottom menu that switches fragments and recolours its labels, the setting page, and the back
 * key. Each test first clears singletons, then builds HomeActivity through setup() and drains the
 * main looper before checking views.
 */
package com.jaltelix.xkkspy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.TestSupport;
import com.jaltelix.xkkspy.fragment.CompassFragment;
import com.jaltelix.xkkspy.fragment.SettingFragment;
import com.jaltelix.xkkspy.fragment.ToolFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Without this, singleton instances created in an earlier test would carry their state
        // into this one.
        TestSupport.reset();
    }

    private void startHome() {
        // setup() drives the activity through create, start, resume and visible, so its fragments
        // and views exist afterwards.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // An always-true condition skips the polling loop, so this only drains the main looper
        // once.
        TestSupport.idle(() -> true);
    }

    /**
     * Checks the first added fragment of the class. If none has been added, the result is false.
     */
    private boolean shown(Class<? extends Fragment> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.isVisible();
        }
        return false;
    }

    private int color(int id) {
        return ((TextView) home.findViewById(id)).getCurrentTextColor();
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
        TestSupport.idle(() -> true);
    }

    @Test
    public void launcherStartsSplashAndHomeOpensOnCompassTab() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher entry is the splash screen, but the tests start HomeActivity directly so
        // they don't depend on the splash flow.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        startHome();
        assertTrue(shown(CompassFragment.class));
        assertFalse(shown(ToolFragment.class));
        assertTrue(home.findViewById(R.id.home_menu).isShown());
    }

    @Test
    public void menuSwitchesPagesAndHighlightsToolAndSetting() {
        startHome();
        int orange = home.getResources().getColor(R.color.color_f16022);
        int grey = home.getResources().getColor(R.color.color_d0d0d0);
        // The selected text tab turns orange and the other turns grey.
        tap(R.id.tool_layout);
        assertTrue(shown(ToolFragment.class));
        assertEquals(orange, color(R.id.tool_tv));
        assertEquals(grey, color(R.id.setting_tv));
        tap(R.id.setting_layout);
        assertTrue(shown(SettingFragment.class));
        assertEquals(grey, color(R.id.tool_tv));
        assertEquals(orange, color(R.id.setting_tv));
        // The centre compass button has no text label, so both text tabs go back to grey.
        tap(R.id.compass_civ);
        assertTrue(shown(CompassFragment.class));
        assertEquals(grey, color(R.id.tool_tv));
        assertEquals(grey, color(R.id.setting_tv));
    }

    @Test
    public void settingShowsVersionAndOpensCompassStyle() {
        startHome();
        tap(R.id.setting_layout);
        // The version text only has to contain the version name, so a prefix or suffix around it
        // is allowed.
        assertTrue(((TextView) home.findViewById(R.id.version_tv)).getText().toString().contains("1.0.0"));
        tap(R.id.compass_style_tv);
        assertEquals(CompassStyleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backGoesToDesktopAndKeepsHome() {
        startHome();
        // true means the key was consumed. Instead of finishing, the activity starts a
        // HOME-category intent, which sends the user to the desktop.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(home.isFinishing());
    }
}
