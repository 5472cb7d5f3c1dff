/*
 * Reports magnetic field strength. init registers this singleton on the default magnetic sensor
 * through the application context. Each reading is turned into the rounded length of its x, y, z
 * vector and posted as a MagneticEvent.
 */
package com.jaltelix.xkkspy.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.jaltelix.xkkspy.event.MagneticEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 磁场强度 (μT)：磁场向量的模
 */
public class MagneticUtils implements SensorEventListener {
    private static MagneticUtils utils;

    private boolean isRegister;

    public static MagneticUtils getInstance() {
        if (utils == null) {
            synchronized (MagneticUtils.class) {
                utils = new MagneticUtils();
            }
        }
        return utils;
    }

    public void init(Context context) {
        if (isRegister) {
            return;
        }
        SensorManager sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
        // The flag is set whatever registerListener returns, so later init calls do nothing.
        isRegister = true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            // Example: x = 3, y = 4, z = 12 gives sqrt(9 + 16 + 144) = 13, which is posted as 13.
            EventBus.getDefault().post(new MagneticEvent((int) Math.round(Math.sqrt(x * x + y * y + z * z))));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
