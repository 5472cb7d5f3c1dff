/*
 * Turns accelerometer and magnetometer readings into a rotation matrix and, on each reading once
 * both are known, posts three EventBus events: a compass event with the dial angle and direction
 * text, a level event with roll and pitch, and a vertical event saying whether the phone stands
 * upright. init registers this shared listener once through the application context.
 * unRegisterListener detaches it and lets init register again.
 */
package com.jaltelix.xkkspy.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.jaltelix.xkkspy.event.CompassSensorEvent;
import com.jaltelix.xkkspy.event.LevelSeonsorEvent;
import com.jaltelix.xkkspy.event.VerticalSensorEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 加速度 + 地磁传感器：指南针方向、水平仪角度、手机是否竖直
 */
public class SensorUtils implements SensorEventListener {
    private static SensorUtils utils;

    //8 个方向，每个占 45°，以 22.5° 为界
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private SensorManager sensorManager;
    private boolean isRegister;

    private float[] accelerometerValues; //加速度
    private float[] magneticValues; //地磁
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    private final float[] cameraRotation = new float[9];
    private final float[] cameraOrientation = new float[3];

    public static SensorUtils getInstance() {
        if (utils == null) {
            synchronized (SensorUtils.class) {
                utils = new SensorUtils();
            }
        }
        return utils;
    }

    public void init(Context context) {
        // 只注册一次
        if (isRegister) {
            return;
        }
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
        isRegister = true;
    }

    public void unRegisterListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        isRegister = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The framework may reuse the event's values array, so the reading is copied before it
            // is kept.
            accelerometerValues = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticValues = event.values.clone();
        } else {
            return;
        }
        // 两种读数都有才能算出方向
        if (accelerometerValues == null || magneticValues == null
                || !SensorManager.getRotationMatrix(rotation, null, accelerometerValues, magneticValues)) {
            return;
        }
        SensorManager.getOrientation(rotation, orientation);

        // 屏幕与水平面的夹角：0 平放，90 竖直
        float[] g = accelerometerValues;
        double norm = Math.sqrt(g[0] * g[0] + g[1] * g[1] + g[2] * g[2]);
        // The tilt is acos(|z| / |g|): g = (0, 0, 9.8) gives 0, and g = (0, 9.8, 0) gives 90.
        // Math.min keeps rounding above 1 out of acos. An all-zero reading yields NaN, which the
        // int cast turns into 0.
        int horizontal = (int) Math.toDegrees(Math.acos(Math.min(1, Math.abs(g[2]) / norm)));

        // 方位角 -180..180，表盘反向旋转；竖直时取后置摄像头所指方向
        float[] heading = orientation;
        if (horizontal > 45) {
            // Remapping measures the azimuth along the axis perpendicular to the screen instead of
            // along the top edge, which points straight up when the phone is upright.
            SensorManager.remapCoordinateSystem(rotation, SensorManager.AXIS_X, SensorManager.AXIS_Z, cameraRotation);
            // getOrientation returns the array it filled, so heading now refers to
            // cameraOrientation.
            heading = SensorManager.getOrientation(cameraRotation, cameraOrientation);
        }
        float azimuth = (float) Math.toDegrees(heading[0]);
        // Adding 360 before the modulo maps -180..180 onto 0..359: an azimuth of -90 gives 270.
        int degree = Math.round(azimuth + 360) % 360;
        CompassSensorEvent compassSensorEvent = new CompassSensorEvent();
        compassSensorEvent.setAngle(-azimuth);
        // The 22.5 shift centres each 45° sector on its direction: 270 gives 292.5 / 45 = 6, the
        // seventh entry, and 350 gives 8, which % 8 wraps to the first entry.
        compassSensorEvent.setDirectionMark(DIRECTIONS[(int) ((degree + 22.5f) / 45) % DIRECTIONS.length] + " " + degree + "°");
        EventBus.getDefault().post(compassSensorEvent);

        // 水平仪：横滚取反为水平角度（气泡偏向抬高一侧），俯仰为垂直角度
        LevelSeonsorEvent levelSeonsorEvent = new LevelSeonsorEvent();
        // These use the unremapped orientation, so the level angles stay in the flat device frame
        // even when the compass has switched frames.
        levelSeonsorEvent.setShuiPingAngle((int) -Math.toDegrees(orientation[2]));
        levelSeonsorEvent.setChuiZhiAngle((int) Math.toDegrees(orientation[1]));
        EventBus.getDefault().post(levelSeonsorEvent);

        VerticalSensorEvent verticalSensorEvent = new VerticalSensorEvent();
        // The same 45° threshold picked the camera frame above, so vertical is 1 exactly when the
        // heading came from it.
        verticalSensorEvent.setVertical(horizontal > 45 ? 1 : 0);
        verticalSensorEvent.setVerticalAngle((90 - horizontal) + "°");
        verticalSensorEvent.setHorizontalAngle(horizontal + "°");
        EventBus.getDefault().post(verticalSensorEvent);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
