/*
 * App-level helpers behind one lazily created instance. One reads a channel name from the
 * application's manifest meta-data. The other maps a process id to a process name by scanning
 * ActivityManager's list of running app processes.
 */
package com.leon.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {
    private static Utils utils;

    public static Utils getInstance() {
        if (utils == null) {
            synchronized (Utils.class) {
                utils = new Utils();
            }
        }
        return utils;
    }

    /**
     * The channel is the manifest's meta-data CHANNEL, or empty when it is missing.
     */
    public String getChannelName(Context context) {
        try {
            // Without the GET_META_DATA flag, metaData would not be filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("CHANNEL") != null) {
                return info.metaData.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // After a failed lookup, control falls through to the empty-string result below.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the name of the first running process whose pid matches. It returns null when no
     * process matches or the process list is null.
     */
    public String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
