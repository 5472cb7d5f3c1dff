/*
 * Immutable event holding one boolean, set by the constructor and read through isInitSuccess.
 */
package com.leon.base.event;

//Gromore 初始化结果
public class GromoreInitEvent {
    private final boolean initSuccess;

    public GromoreInitEvent(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }
}
