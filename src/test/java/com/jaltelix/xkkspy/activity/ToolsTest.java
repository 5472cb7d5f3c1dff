/*
 * Robolectric tests of the tool pages reached from the home screen's tool tab: protractor, ruler,
 * decibel meter, level and scrolling text. Permission flows are driven on one HomeActivity
 * controller, kept in the home field and reused within a test. Each tool activity is then built on
 * its own so its measurements can be checked against sensor, audio, touch and drawing input from
 * Robolectric shadows.
 */
package com.jaltelix.xkkspy.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.TestSupport;
import com.jaltelix.xkkspy.dialog.PermissionARDialog;
import com.jaltelix.xkkspy.dialog.PermissionCameraDialog;
import com.jaltelix.xkkspy.utils.CompassSPUtils;
import com.jaltelix.xkkspy.widget.AngleTextureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built lazily by tool() and kept so that later taps in the same test reach the same activity
     * and its started-activity queue.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Registers an external storage directory in the shadow environment before any activity
        // starts.
        ShadowEnvironment.addExternalDir("sdcard");
    }

    // 首页工具页点击
    private void tool(int id) {
        // The first call builds the home screen and switches to the tool tab. Later calls only tap
        // the given tool.
        if (home == null) {
            home = Robolectric.buildActivity(HomeActivity.class).setup();
            tap(R.id.tool_layout);
        }
        tap(id);
    }

    private void tap(int id) {
        home.get().findViewById(id).performClick();
        TestSupport.idle(() -> true);
    }

    private String next() {
        Intent i = shadowOf(home.get()).getNextStartedActivity();
        // Gives the class name for explicit intents, or the action for implicit ones such as a
        // settings screen, or null. Each read consumes the intent, so successive calls see
        // successive starts.
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction();
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // Built without the intent that launched it, since the tool pages checked here don't read
        // extras.
        return Robolectric.buildActivity(cls).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void protractorAsksCameraThenMeasuresAndResets() {
        tool(R.id.liangjiaoqi_layout);
        // Without the camera permission, the tap only shows the explanation dialog and starts
        // nothing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionCameraDialog);
        assertNull(next());
        shadowOf(app).grantPermissions(CAMERA);
        // Once the permission is granted, the same tap goes straight to the protractor.
        tap(R.id.liangjiaoqi_layout);
        assertEquals(AngleActivity.class.getName(), next());

        AngleActivity a = open(AngleActivity.class);
        AngleTextureView preview = a.findViewById(R.id.angle_texture_view);
        // Supplies a 480×640 surface so the view opens the camera and starts the preview.
        preview.onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
        assertTrue(shadowOf(preview.getCamera()).isPreviewing());
        View line = a.findViewById(R.id.line_iv);
        line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 250, 0));
        // The move lands 250 px left of and 250 px above the down point (2, 250), and the expected
        // reading is 45°.
        line.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, -248, 0, 0));
        assertEquals("45°", text(a, R.id.angle_tv));
        // 批量的 MOVE：角度取支点到手指的连线，不是经过历史点的路径
        MotionEvent batched = MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 2, 0, 0);
        // addBatch appends a newer sample, so the event's current position becomes (252, 0) and
        // (2, 0) becomes history. (252, 0) lies 250 px right of and above (2, 250), giving 135°.
        batched.addBatch(30, 252, 0, 1, 1, 0);
        line.dispatchTouchEvent(batched);
        assertEquals("135°", text(a, R.id.angle_tv));
        // Reset returns the arm to the right angle.
        a.findViewById(R.id.angle_reset_tv).performClick();
        assertEquals("90°", text(a, R.id.angle_tv));
    }

    // 直尺上相邻刻度的 y 和长度
    private static List<float[]> ticks(Activity a) {
        List<float[]> ticks = new ArrayList<>();
        // Records y0 and x1 of each drawn line. drawText is overridden empty so that labels draw
        // nothing.
        a.findViewById(R.id.ruler_view).draw(new Canvas() {
            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint p) {
                ticks.add(new float[]{y0, x1});
            }

            @Override
            public void drawText(String t, float x, float y, Paint p) {
            }
        });
        return ticks;
    }

    @Test
    public void rulerDrawsTrueSizeAndKeepsCalibration() {
        tool(R.id.zhichi_layout);
        assertEquals(RulerActivity.class.getName(), next());
        RulerActivity r = open(RulerActivity.class);
        // xdpi is pixels per inch, and dividing by 2.54 gives pixels per centimetre. Ticks are a
        // millimetre apart, so with 100 px/cm they sit 10 px apart.
        float pxPerCm = r.getResources().getDisplayMetrics().xdpi / 2.54f;
        List<float[]> t = ticks(r);
        assertEquals(pxPerCm / 10, t.get(1)[0] - t.get(0)[0], 0.01f);
        // Centimetre ticks are longer than half-centimetre ticks, which are longer than millimetre
        // ticks.
        assertTrue(t.get(10)[1] > t.get(5)[1] && t.get(5)[1] > t.get(1)[1]);

        r.findViewById(R.id.ruler_add_tv).performClick();
        // The add button raises the calibration by 1 px per centimetre over the rounded value. For
        // example, 100 becomes 101, so ticks move to 10.1 px apart.
        int px = Math.round(pxPerCm) + 1;
        assertEquals(px / 10f, ticks(r).get(1)[0], 0.01f);
        // The new value is stored in CompassSPUtils, and a freshly opened ruler draws with it.
        assertEquals(px, CompassSPUtils.getInstance().getRulerPx());
        assertEquals(px / 10f, ticks(open(RulerActivity.class)).get(1)[0], 0.01f);
    }

    @Test
    public void decibelAsksThenShowsLouderHigherAndStopsOnClose() throws Exception {
        tool(R.id.fenbeiyi_layout);
        // Agreeing in the dialog asks the system for RECORD_AUDIO.
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_agree_tv).performClick();
        assertTrue(Arrays.asList(shadowOf(home.get()).getLastRequestedPermission().requestedPermissions).contains(RECORD_AUDIO));
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // The grant is seen only when the home screen resumes, which then starts the meter.
        home.pause().resume();
        TestSupport.idle(() -> true);
        assertEquals(DecibelActivity.class.getName(), next());

        // Every sample read gets the value of level. reads counts buffer reads so the test can
        // tell when recording stops.
        AtomicInteger level = new AtomicInteger(100), reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] b, int off, int size, boolean blocking) {
                reads.incrementAndGet();
                Arrays.fill(b, off, off + size, (short) level.get());
                return size;
            }
        });
        ActivityController<DecibelActivity> d = Robolectric.buildActivity(DecibelActivity.class).setup();
        // For a constant amplitude A, the expected reading is 20·log10(A): 100 gives 40 dB and
        // 10000 gives 80 dB.
        TestSupport.idle(() -> text(d.get(), R.id.decibel_tv).equals("40.0 dB"));
        assertEquals("40.0 dB", text(d.get(), R.id.decibel_tv));
        level.set(10000);
        TestSupport.idle(() -> text(d.get(), R.id.decibel_tv).equals("80.0 dB"));
        assertEquals("80.0 dB", text(d.get(), R.id.decibel_tv));
        // After destroy, at most one further read may occur in 400 ms, which shows the reading
        // loop has stopped.
        d.pause().stop().destroy();
        int n = reads.get();
        Thread.sleep(400);
        assertTrue(reads.get() <= n + 1);
    }

    private static float[] moved(Activity a, int id) {
        Animation anim = a.findViewById(id).getAnimation();
        // A zero size makes relative translations resolve to 0, leaving pixel deltas. The matrix
        // is sampled 1000 ms after start.
        anim.initialize(0, 0, 0, 0);
        anim.setStartTime(0);
        Transformation t = new Transformation();
        anim.getTransformation(1000, t);
        float[] v = new float[9];
        t.getMatrix().getValues(v);
        return new float[]{v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]};
    }

    @Test
    public void levelMovesBubblesWithTiltAndShowsVerticalAngles() {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager ssm = shadowOf(sm);
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // The sensors must be registered before the level opens so that it finds them.
        ssm.addSensor(acc);
        ssm.addSensor(mag);
        tool(R.id.shuipingyi_layout);
        assertEquals(LevelActivity.class.getName(), next());
        LevelActivity l = open(LevelActivity.class);
        ssm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(mag).setValues(new float[]{0, 20, -40}).build());
        // Gravity components x = −2 and y = 3 out of about 9.7 m/s² put the tilts near 12° and
        // 18°.
        ssm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[]{-2, 3, 9}).build());
        TestSupport.idle(() -> true);
        // 右边低、上边高：气泡偏向抬高的左边和上边
        assertEquals("水平 -12°", text(l, R.id.level_shuiping_tv));
        assertEquals("垂直 -18°", text(l, R.id.level_chuizhi_tv));
        assertTrue(moved(l, R.id.qipao_heng_iv)[0] < 0);
        assertTrue(moved(l, R.id.qipao_shu_iv)[1] < 0);
        assertTrue(moved(l, R.id.qipao_yuan_iv)[0] < 0 && moved(l, R.id.qipao_yuan_iv)[1] < 0);
        assertFalse(l.findViewById(R.id.level_vertical_tv).isShown());

        // Gravity lies almost entirely along y, so the phone stands upright. atan(1/9.6) ≈ 6° is
        // the angle from vertical, and 84° is its complement.
        ssm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[]{0, 9.6f, 1}).build());
        TestSupport.idle(() -> true);
        assertTrue(l.findViewById(R.id.level_vertical_tv).isShown());
        assertEquals("垂直桌面 6° 水平桌面 84°", text(l, R.id.level_vertical_tv));
    }

    @Test
    public void handheldTextRefusesEmptyAndScrollsTyped() {
        tool(R.id.shouchidanmu_layout);
        assertEquals(CirculationActivity.class.getName(), next());
        CirculationActivity c = open(CirculationActivity.class);
        // Starting with an empty field shows a toast and keeps the scrolling text hidden.
        c.findViewById(R.id.circulation_start_tv).performClick();
        assertEquals("请输入弹幕内容", ShadowToast.getTextOfLatestToast());
        assertFalse(c.findViewById(R.id.circulation_tv).isShown());
        ((EditText) c.findViewById(R.id.circulation_et)).setText("生日快乐");
        c.findViewById(R.id.circulation_start_tv).performClick();
        TextView tv = c.findViewById(R.id.circulation_tv);
        assertTrue(tv.isShown());
        assertEquals("生日快乐", tv.getText().toString());
        assertTrue(tv.getAnimation() instanceof TranslateAnimation);
        // The typed text is shown in large type, above 100 px, and moves by a TranslateAnimation.
        assertTrue(tv.getTextSize() > 100);
    }

    @Test
    public void decibelOfSilenceIsZeroAndOfFullScaleAbout90() {
        // Silence gives 0 dB rather than minus infinity. A constant full-scale 32767 gives
        // 20·log10(32767) ≈ 90.3.
        assertEquals(0, DecibelActivity.getDecibel(new short[800], 800), 0);
        short[] loud = new short[800];
        Arrays.fill(loud, Short.MAX_VALUE);
        assertEquals(90.3, DecibelActivity.getDecibel(loud, 800), 0.1);
    }

    @Test
    public void decibelPermissionRefusedForeverOpensSettingsAndGrantedOpensDirectly() {
        tool(R.id.fenbeiyi_layout);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionARDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_agree_tv).performClick();
        // The permission is still denied after the request, so on resume the home screen opens the
        // app-details settings page instead of the meter.
        home.pause().resume();
        TestSupport.idle(() -> true);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next());

        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // With the permission granted, the tap goes straight to the meter without a dialog.
        tap(R.id.fenbeiyi_layout);
        assertEquals(DecibelActivity.class.getName(), next());
    }
}
