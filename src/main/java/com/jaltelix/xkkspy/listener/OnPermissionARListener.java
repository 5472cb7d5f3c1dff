/*
 * Callback pair that a permission dialog runs when its refuse or agree button is tapped.
 */
package com.jaltelix.xkkspy.listener;

public interface OnPermissionARListener {

    void onRefuse();

    void onAgree();
}
