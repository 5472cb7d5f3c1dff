// Stand-in for XXPermissions (not served), with only the members ToolFragment calls. It asks the
// framework: runtime permissions through Activity.requestPermissions, MANAGE_EXTERNAL_STORAGE
// through its settings page, one step at a time; each time the activity resumes it takes the next
// step, and after the last it reports what checkSelfPermission / isExternalStorageManager say.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private static final int REQUEST_CODE = 1025;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private boolean runtimeAsked;
    private boolean specialAsked;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(final OnPermissionCallback callback) {
        if (!(context instanceof Activity) || !next((Activity) context)) {
            report(callback);
            return;
        }
        final Activity activity = (Activity) context;
        activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                // 从系统授权框或设置页返回
                if (!next(activity)) {
                    activity.unregisterActivityLifecycleCallbacks(this);
                    report(callback);
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                activity.unregisterActivityLifecycleCallbacks(this);
            }

            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        });
    }

    // 发起下一步申请，没有可申请的返回 false
    private boolean next(Activity activity) {
        List<String> runtime = new ArrayList<>();
        for (String p : permissions) {
            if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(p) && !isGranted(activity, p)) {
                runtime.add(p);
            }
        }
        if (!runtimeAsked && !runtime.isEmpty()) {
            runtimeAsked = true;
            activity.requestPermissions(runtime.toArray(new String[0]), REQUEST_CODE);
            return true;
        }
        if (!specialAsked && permissions.contains(Permission.MANAGE_EXTERNAL_STORAGE)
            && !isGranted(activity, Permission.MANAGE_EXTERNAL_STORAGE)) {
            specialAsked = true;
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
            return true;
        }
        return false;
    }

    private void report(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : permissions) {
            if (isGranted(context, p)) {
                granted.add(p);
            } else {
                denied.add(p);
                // 拒绝后系统不再给出说明，即不再询问；特殊权限只能去设置页
                never |= Permission.MANAGE_EXTERNAL_STORAGE.equals(p) || !(context instanceof Activity)
                    || !((Activity) context).shouldShowRequestPermissionRationale(p);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) {
            boolean granted = Permission.MANAGE_EXTERNAL_STORAGE.equals(p) ? Environment.isExternalStorageManager()
                : context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    // 打开应用详情设置页
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // This stub ignores the permissions argument and always opens the app's details settings
        // page, unlike XXPermissions, which picks a settings page that fits the permissions given,
        // such as the all-files access page for MANAGE_EXTERNAL_STORAGE.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
