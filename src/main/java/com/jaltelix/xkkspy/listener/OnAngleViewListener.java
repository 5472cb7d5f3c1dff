package com.jaltelix.xkkspy.listener;

/**
 * 量角器角度变化监听，angle 为 0-180 的整数文字，竖直为 90
 */
public interface OnAngleViewListener {
    void onAngle(String angle);
}
