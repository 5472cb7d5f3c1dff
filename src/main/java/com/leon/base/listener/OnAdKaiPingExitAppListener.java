package com.leon.base.listener;

/**
 * Callback with one method; the caller runs its next step from onAdClose.
 */
public interface OnAdKaiPingExitAppListener {
    //广告关闭或加载失败
    void onAdClose();
}
