/*
 * Keeps a single instance, created and registered with the Application by init, that tracks
 * started Activities in a set. It notifies the added listeners on the first start and on the last
 * stop; all other lifecycle callbacks do nothing.
 */
package com.leon.base.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 前后台切换监听：按已 start 未 stop 的 Activity 计数，0 -> 1 为回到前台，1 -> 0 为退到后台。
 * 只计注册之后 start 的 Activity，注册前已在前台的（如启动页）stop 时不会被当作退到后台。
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    private static ForegroundCallbacks instance;
    private final Set<Activity> startedActivities = new HashSet<>();
    private final List<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    public static ForegroundCallbacks init(Application app) {
        if (instance == null) {
            synchronized (ForegroundCallbacks.class) {
                instance = new ForegroundCallbacks();
                app.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Set.add returns false for an Activity already counted, so a repeated start cannot fire
        // the foreground callback twice. Moving from A to B starts B before A stops, so the count
        // goes 1, 2, 1 and no transition fires.
        if (startedActivities.add(activity) && startedActivities.size() == 1) {
            // Iterating over a copy lets a listener add listeners during the callback without a
            // ConcurrentModificationException.
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Both conditions are needed: stopping an Activity that was never counted changes nothing,
        // even when the set is already empty.
        if (startedActivities.remove(activity) && startedActivities.isEmpty()) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
