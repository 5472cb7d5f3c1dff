/*
 * Carries one compass reading, a float heading angle and a direction label. CompassFragment
 * rotates its dial by the angle and shows the label as text.
 */
package com.jaltelix.xkkspy.event;

/**
 * 指南针event
 */
public class CompassSensorEvent {

    //角度
    private float angle;
    //方向标注
    private String directionMark;


    public String getDirectionMark() {
        return directionMark;
    }

    public void setDirectionMark(String directionMark) {
        this.directionMark = directionMark;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
