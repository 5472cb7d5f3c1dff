/*
 * Formats altitude and pressure text. It uses the barometer through AltitudeSensorUtils when the
 * device has one and a reading has arrived; otherwise it uses the fix's GPS altitude and shows
 * "--" for pressure.
 */
package com.jaltelix.xkkspy.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;

import java.util.Locale;

/**
 * 海拔、气压文字：有气压计时由气压换算海拔，没有时用定位的 GPS 海拔，不显示气压
 */
public class HaiBaQiYaUtils {
    private static HaiBaQiYaUtils utils;

    //是否有气压计
    private boolean hasBarometer;

    public static HaiBaQiYaUtils getInstance() {
        if (utils == null) {
            synchronized (HaiBaQiYaUtils.class) {
                utils = new HaiBaQiYaUtils();
            }
        }
        return utils;
    }

    /**
     * Until init runs, hasBarometer is false, so GPS altitude is used.
     */
    public void init(Context context) {
        SensorManager sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        hasBarometer = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null;
    }

    //气压计还没有读数时也用 GPS 海拔
    private boolean usePressure() {
        return hasBarometer && AltitudeSensorUtils.getInstance().getPressure() > 0;
    }

    public String getAltitude(Location location) {
        // The barometric formula uses 1013.25 hPa as sea level. Example: 1000 hPa gives roughly
        // 111 m.
        double altitude = usePressure()
                ? SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, AltitudeSensorUtils.getInstance().getPressure())
                : location.getAltitude();
        // Locale.CHINA keeps '.' as the decimal separator, e.g. "110.9米".
        return String.format(Locale.CHINA, "%.1f米", altitude);
    }

    public String getPressure() {
        return usePressure() ? String.format(Locale.CHINA, "%.1fhPa", AltitudeSensorUtils.getInstance().getPressure()) : "--";
    }
}
