package com.jaltelix.xkkspy.listener;

public interface OnHomeBottomMenuListener {
    // 0 工具, 1 指南针, 2 设置
    void onMenu(int position);
}
