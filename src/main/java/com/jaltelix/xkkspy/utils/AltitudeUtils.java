/*
 * Finds the device's location and reports it as an AltitudeEvent on EventBus. location first tries
 * each enabled provider's last known fix and uses the first one found. If there is none, it asks
 * for one fresh update from GPS, or else from the network provider. address then reverse-geocodes
 * the fix on a worker thread and adds altitude and pressure text from HaiBaQiYaUtils.
 */
package com.jaltelix.xkkspy.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.jaltelix.xkkspy.event.AltitudeEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位：最近一次位置或重新定位一次，再由 Geocoder 取地址，结果以 AltitudeEvent 发出
 */
public class AltitudeUtils {
    private static final String TAG = "altitude_utils";
    private static AltitudeUtils utils;

    private Geocoder geocoder;

    public static AltitudeUtils getInstance() {
        if (utils == null) {
            synchronized (AltitudeUtils.class) {
                utils = new AltitudeUtils();
            }
        }
        return utils;
    }

    // 调用前已获得定位权限
    @SuppressLint("MissingPermission")
    public void location(Activity activity) {
        if (geocoder == null) {
            // The geocoder is created once, from the application context, with the Chinese locale
            // for address text.
            geocoder = new Geocoder(activity.getApplicationContext(), Locale.CHINA);
        }
        LocationManager locationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // true limits the list to enabled providers. The first provider in this list that has a
        // last known fix wins.
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                address(location);
                return;
            }
        }
        // 没有最近的位置，重新定位一次
        String provider = providers.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        // If neither GPS nor network is enabled, a failure event is posted and no update is
        // requested.
        if (provider == null) {
            EventBus.getDefault().post(new AltitudeEvent("定位失败，请打开定位服务"));
            return;
        }
        // The callback runs on the main looper. Only onLocationChanged does anything, passing the
        // fix to address.
        locationManager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                address(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }

    // 地址解析要联网，放在子线程
    private void address(Location location) {
        new Thread(() -> {
            AltitudeEvent altitudeEvent;
            try {
                // Asks for at most one address for the fix's coordinates.
                List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list == null || list.isEmpty()) {
                    altitudeEvent = new AltitudeEvent("未获取到地址信息");
                } else {
                    Address address = list.get(0);
                    altitudeEvent = new AltitudeEvent(address.getLocality(), address.getSubLocality(), address.getAddressLine(0),
                            location.getLatitude(), location.getLongitude(),
                            HaiBaQiYaUtils.getInstance().getAltitude(location), HaiBaQiYaUtils.getInstance().getPressure());
                }
            } catch (IOException e) {
                Log.e(TAG, "getFromLocation " + e.getMessage());
                altitudeEvent = new AltitudeEvent("获取地址失败，请检查网络");
            }
            // Every branch above sets altitudeEvent, so a result or an IOException both end in one
            // post from the worker thread. Subscribers that use MAIN thread mode receive it on the
            // main thread.
            EventBus.getDefault().post(altitudeEvent);
        }).start();
    }
}
