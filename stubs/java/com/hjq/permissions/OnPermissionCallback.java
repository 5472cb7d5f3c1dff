// Stand-in for XXPermissions' OnPermissionCallback (not served), as ToolFragment calls it.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    // all: every requested permission is held
    void onGranted(List<String> permissions, boolean all);

    // never: the system will not ask again, only the settings page is left
    void onDenied(List<String> permissions, boolean never);
}
