/*
 * Robolectric tests of the compass tab and the screens it opens. The tests feed accelerometer and
 * magnetometer readings to check heading and dial turn, and location, geocoder and pressure data
 * to check the address card. They also cover the permission dialogs, field strength, the camera
 * compass and dial styles. Sensors are registered in setUp before HomeActivity is built. send
 * delivers one reading and drains the main looper, so the UI has updated before each assertion.
 */
package com.jaltelix.xkkspy.fragment;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.TestSupport;
import com.jaltelix.xkkspy.activity.ARActivity;
import com.jaltelix.xkkspy.activity.CompassStyleActivity;
import com.jaltelix.xkkspy.activity.HomeActivity;
import com.jaltelix.xkkspy.dialog.PermissionCameraDialog;
import com.jaltelix.xkkspy.dialog.PermissionDescDialog;
import com.jaltelix.xkkspy.dialog.PermissionLocationDialog;
import com.jaltelix.xkkspy.utils.AltitudeUtils;
import com.jaltelix.xkkspy.widget.ARView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Locale;

/** The compass tab as a user meets it, with Robolectric's sensors, location, geocoder and camera as the phone. */
@RunWith(RobolectricTestRunner.class)
public class CompassFragmentTest {
    private Application app;
    private ShadowSensorManager sensors;
    private Sensor accel, magnet;

    @Before
    public void setUp() throws Exception {
        // Clears singletons, AltitudeUtils included, so that a geocoder injected in one test
        // doesn't reach another.
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        accel = sensor(Sensor.TYPE_ACCELEROMETER);
        magnet = sensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    private Sensor sensor(int type) {
        // Added to the shadow manager so that the screen's sensor lookup finds it.
        Sensor s = ShadowSensor.newInstance(type);
        sensors.addSensor(s);
        return s;
    }

    private void send(Sensor s, float... v) {
        // This overload delivers the event only to listeners registered for s.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s).setValues(v).build(), s);
        shadowOf(getMainLooper()).idle();
    }

    /** Phone lying flat, its top pointing deg degrees east of magnetic north. */
    private void head(double deg) {
        // Flat means gravity lies along +z. A 20 µT horizontal field is rotated by the heading: 0°
        // gives (0, 20) and 90° gives (−20, 0). The −40 is the vertical part.
        double r = Math.toRadians(deg);
        send(accel, 0, 0, 9.81f);
        send(magnet, (float) (-20 * Math.sin(r)), (float) (20 * Math.cos(r)), -40);
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static float dialTurn(Activity a) {
        // Reads the end angle of the dial's RotateAnimation through reflection.
        return ReflectionHelpers.getField(((ImageView) a.findViewById(R.id.pan_iv)).getAnimation(), "mToDegrees");
    }

    private static int dial(Activity a) {
        // The drawable's source resource tells which dial style is shown.
        return shadowOf(((ImageView) a.findViewById(R.id.pan_iv)).getDrawable()).getCreatedFromResId();
    }

    private Activity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void headingTurnsDialWithReadings() {
        Activity a = home();
        head(90);
        assertEquals("东 90°", text(a, R.id.direction_tv));
        // The dial turns against the heading: 90° gives −90°, and 225° gives +135°, the same turn
        // as −225°.
        assertEquals(-90, dialTurn(a), 0.5);
        head(225);
        assertEquals("西南 225°", text(a, R.id.direction_tv));
        assertEquals(135, dialTurn(a), 0.5);
    }

    @Test
    public void locationShownThenFailureKeepsIt() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        Sensor baro = sensor(Sensor.TYPE_PRESSURE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.5);
        l.setLongitude(121.25);
        // Supplies a last known GPS position, and the geocoder returns one address for it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "上海市黄浦区人民路1号");
        Geocoder geocoder = new Geocoder(app);
        shadowOf(geocoder).setFromLocation(Arrays.asList(address));
        // Puts the shadowed geocoder into the AltitudeUtils instance so that lookups return the
        // prepared address.
        ReflectionHelpers.setField(AltitudeUtils.getInstance(), "geocoder", geocoder);

        Activity a = home();
        send(baro, 1000f);
        click(a.findViewById(R.id.address_layout));
        // The lookup finishes in the background, so the test polls until the pressure text
        // appears.
        TestSupport.idle(() -> text(a, R.id.pressure_tv).equals("1000.0hPa"));
        assertEquals("上海市黄浦区人民路1号", text(a, R.id.address_tv));
        assertEquals("北纬 31.5", text(a, R.id.latitude_tv));
        assertEquals("东经 121.25", text(a, R.id.longitude_tv));
        // 110.9 m is what the standard-atmosphere formula 44330·(1 − (p/1013.25)^(1/5.255)) gives
        // for p = 1000 hPa.
        assertEquals("110.9米", text(a, R.id.altitude_tv));

        // With no address returned, a toast reports the failure and the earlier address and
        // pressure stay on screen.
        shadowOf(geocoder).setFromLocation(Arrays.asList());
        click(a.findViewById(R.id.address_layout));
        TestSupport.idle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("未获取到地址信息", ShadowToast.getTextOfLatestToast());
        assertEquals("上海市黄浦区人民路1号", text(a, R.id.address_tv));
        assertEquals("1000.0hPa", text(a, R.id.pressure_tv));
    }

    @Test
    public void addressWithoutPermissionExplainsThenAsks() {
        Activity a = home();
        click(a.findViewById(R.id.address_layout));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PermissionLocationDialog);
        // Agreeing shows a description dialog while the system permission request for fine
        // location is made.
        click(d.findViewById(R.id.permission_agree_tv));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDescDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions).contains(ACCESS_FINE_LOCATION));

        click(a.findViewById(R.id.address_layout));
        // Refusing in the explanation dialog ends with a toast and no request.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.permission_refuse_tv));
        assertEquals("缺少定位权限，暂时无法提供数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fieldStrengthInMicroTesla() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        Activity a = home();
        // The field strength is the vector length: √(30² + 40²) = 50 µT.
        send(magnet, 30, 40, 0);
        assertEquals("50 μT", text(a, R.id.magnetic_tv));
    }

    @Test
    public void leftMenuOpensCameraCompass() {
        Activity a = home();
        click(a.findViewById(R.id.left_menu_iv));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PermissionCameraDialog);
        click(d.findViewById(R.id.permission_agree_tv));
        assertTrue(Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions).contains(CAMERA));

        shadowOf(app).grantPermissions(CAMERA);
        click(a.findViewById(R.id.left_menu_iv));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ARActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ARActivity> ar = Robolectric.buildActivity(ARActivity.class, intent).setup();
        ARView view = ar.get().findViewById(R.id.ar_view);
        // A 1080×1920 surface lets the view open the camera and start its preview.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        Camera camera = view.getCamera();
        assertTrue(shadowOf(camera).isPreviewing());
        head(180);
        assertEquals("南 180°", text(ar.get(), R.id.direction_tv));
        // The dial turns 180°, and its sign may be either way.
        assertEquals(180, Math.abs(dialTurn(ar.get())), 0.5);
        // 竖直、顶边向用户倾 5°，后置摄像头朝东
        send(accel, 0, 9.773f, -0.855f);
        // 9.773 and −0.855 are 9.81·cos5° and −9.81·sin5°. The vertical −40 µT is rotated the same
        // way into −39.85 and 3.486, and the x component of −20 still points east.
        send(magnet, -20, -39.85f, 3.486f);
        assertEquals("东 90°", text(ar.get(), R.id.direction_tv));
        ar.pause().stop().destroy();
        // Destroying the screen releases the camera.
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void chosenStyleSavedAndShown() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(home.get().findViewById(R.id.right_menu_iv));
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(CompassStyleActivity.class.getName(), intent.getComponent().getClassName());
        Activity style = Robolectric.buildActivity(CompassStyleActivity.class, intent).setup().get();
        ViewGroup dials = style.findViewById(R.id.style_layout);
        // Seven dials are offered, and clicking the third saves it and closes the style screen.
        assertEquals(7, dials.getChildCount());
        click(dials.getChildAt(2));
        assertTrue(style.isFinishing());
        // Pause and resume make the home screen read the saved style again, so compass_3 is shown.
        home.pause().resume();
        assertEquals(R.mipmap.compass_3, dial(home.get()));
    }

    @Test
    public void directionWordsAtBoundariesAndUnsetStyle() {
        Activity a = home();
        // With no style saved, the first dial is shown.
        assertEquals(R.mipmap.compass_1, dial(a));
        String[] marks = {"北 22°", "东北 23°", "南 202°", "西南 203°", "西北 337°", "北 338°"};
        for (String mark : marks) {
            // Stripping non-digits leaves the heading. 22/23, 202/203 and 337/338 straddle the
            // 22.5°, 202.5° and 337.5° edges of 45° sectors.
            head(Integer.parseInt(mark.replaceAll("\\D", "")));
            assertEquals(mark, text(a, R.id.direction_tv));
        }
    }
}
