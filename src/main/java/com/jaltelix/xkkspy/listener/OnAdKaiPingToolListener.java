/*
 * A callback interface with two no-argument methods, one for failure and one for closing.
 */
package com.jaltelix.xkkspy.listener;

public interface OnAdKaiPingToolListener {
    //加载或渲染失败
    void onError();

    //广告关闭
    void onClose();
}
