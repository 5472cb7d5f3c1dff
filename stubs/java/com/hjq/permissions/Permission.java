// Stand-in for XXPermissions' Permission (not served): only the names ToolFragment uses.
package com.hjq.permissions;

public final class Permission {
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    // 特殊权限：所有文件访问，由设置页授予
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
}
