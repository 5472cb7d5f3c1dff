/*
 * Immutable event pairing a success flag with the guide list; from HttpUtils.guideConfig the list
 * is null whenever success is false.
 */
package com.leon.base.event;

import com.leon.base.model.Guide;

import java.util.List;

//引导页配置返回
public class GuideEvent {
    private final boolean success;
    private final List<Guide> list;

    public GuideEvent(boolean success, List<Guide> list) {
        this.success = success;
        this.list = list;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<Guide> getList() {
        return list;
    }
}
