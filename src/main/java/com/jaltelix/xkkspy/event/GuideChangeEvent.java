/*
 * Carries one page index, set at construction and read back through getIndex.
 */
package com.jaltelix.xkkspy.event;

//引导页点击, index 为当前页
public class GuideChangeEvent {
    private final int index;

    public GuideChangeEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
