/*
 * Keeps the latest barometer reading in a lazily created singleton. init registers this listener
 * on the default pressure sensor through the application context. onSensorChanged copies each
 * reading into pressure, which HaiBaQiYaUtils reads.
 */
package com.jaltelix.xkkspy.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 气压传感器，保存最新的气压值 (hPa)
 */
public class AltitudeSensorUtils implements SensorEventListener {
    private static AltitudeSensorUtils utils;

    private boolean isRegister;
    //最新气压，0 为还没有读数
    private float pressure;

    public static AltitudeSensorUtils getInstance() {
        if (utils == null) {
            synchronized (AltitudeSensorUtils.class) {
                utils = new AltitudeSensorUtils();
            }
        }
        return utils;
    }

    public void init(Context context) {
        // isRegister only becomes true when registration succeeds. On a phone without a barometer,
        // each call looks up the sensor again and returns without registering.
        if (isRegister) {
            return;
        }
        SensorManager sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        // 没有气压计的手机不注册
        if (sensor != null) {
            isRegister = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public float getPressure() {
        return pressure;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
            // For this sensor type, values[0] is the pressure in hPa.
            pressure = event.values[0];
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
