/*
 * Bundles one orientation reading: an integer vertical state plus two angles kept as Strings
 * rather than numbers. Any rounding or units therefore come from whoever sets them. Both strings
 * stay null until their setters run, so readers must expect null on a fresh instance.
 */
package com.jaltelix.xkkspy.event;

/**
 * 垂直传感器 event
 */

public class VerticalSensorEvent {

    //手机垂直状态
    private int vertical;
    //手机垂直桌面 的 角度
    private String verticalAngle;
    //手机水平桌面 的 角度
    private String horizontalAngle;

    public int getVertical() {
        return vertical;
    }

    public void setVertical(int vertical) {
        this.vertical = vertical;
    }

    public String getVerticalAngle() {
        return verticalAngle;
    }

    public void setVerticalAngle(String verticalAngle) {
        this.verticalAngle = verticalAngle;
    }

    public String getHorizontalAngle() {
        return horizontalAngle;
    }

    public void setHorizontalAngle(String horizontalAngle) {
        this.horizontalAngle = horizontalAngle;
    }
}
