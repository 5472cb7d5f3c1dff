/*
 * Callback pair that the location permission dialog runs on its refuse or agree button.
 */
package com.jaltelix.xkkspy.listener;

public interface OnPermissionLocationListener {

    void onRefuse();

    void onAgree();
}
