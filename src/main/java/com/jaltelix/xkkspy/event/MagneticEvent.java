/*
 * Carries one integer magnetic reading. The no-argument constructor leaves it at 0, and
 * CompassFragment shows the value followed by " μT".
 */
package com.jaltelix.xkkspy.event;

public class MagneticEvent {

    private int magnetic;

    public MagneticEvent(int magnetic) {
        this.magnetic = magnetic;
    }

    public MagneticEvent() {

    }

    public int getMagnetic() {
        return magnetic;
    }

    public void setMagnetic(int magnetic) {
        this.magnetic = magnetic;
    }
}
