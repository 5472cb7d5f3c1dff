/*
 * Callback pair that the camera permission dialog runs on its refuse or agree button.
 */
package com.jaltelix.xkkspy.listener;

public interface OnPermissionCameraListener {

    void onRefuse();

    void onAgree();
}
