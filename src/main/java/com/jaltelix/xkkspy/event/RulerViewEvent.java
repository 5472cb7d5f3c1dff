/*
 * Wraps one integer pixel count, px, which is 0 until setPx is called.
 */
package com.jaltelix.xkkspy.event;

/**
 * 校准测量刻度
 */
public class RulerViewEvent {

    private int px;

    public int getPx() {
        return px;
    }

    public void setPx(int px) {
        this.px = px;
    }
}
