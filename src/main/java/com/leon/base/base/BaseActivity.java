/*
 * Gives subclasses EventBus registration that lasts from onCreate to onDestroy, made only when the
 * class exposes a public @Subscribe method.
 */
package com.leon.base.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Registers itself with EventBus while alive when its class has @Subscribe methods.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects register for a class with no public @Subscribe methods by throwing, so
        // the check avoids that exception.
        if (hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    static boolean hasSubscriber(Object subscriber) {
        // getMethods lists public methods, inherited ones included, so a subscriber declared in a
        // superclass counts and a non-public one does not.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
