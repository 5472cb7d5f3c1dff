/*
 * Holds a level reading as two whole-number angles, shuiPingAngle and chuiZhiAngle. Both are ints,
 * so any fractional degrees are dropped before they are set, and each stays 0 until its setter
 * runs.
 */
package com.jaltelix.xkkspy.event;

/**
 * 水平仪显示角度 event
 */

public class LevelSeonsorEvent {

    //水平角度
    private int shuiPingAngle;
    //垂直角度
    private int chuiZhiAngle;

    public int getShuiPingAngle() {
        return shuiPingAngle;
    }

    public void setShuiPingAngle(int shuiPingAngle) {
        this.shuiPingAngle = shuiPingAngle;
    }

    public int getChuiZhiAngle() {
        return chuiZhiAngle;
    }

    public void setChuiZhiAngle(int chuiZhiAngle) {
        this.chuiZhiAngle = chuiZhiAngle;
    }
}
