/*
 * Drives the level screen from sensor events. onCreate binds the bubble view and three labels,
 * then initializes the shared SensorUtils. Each level event moves the bubble to its two angles and
 * writes them into the horizontal and vertical labels. Each vertical event shows or hides the
 * upright label.
 */
package com.jaltelix.xkkspy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.event.LevelSeonsorEvent;
import com.jaltelix.xkkspy.event.VerticalSensorEvent;
import com.jaltelix.xkkspy.utils.SensorUtils;
import com.jaltelix.xkkspy.widget.LevelView;
import com.leon.base.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 水平仪：气泡随倾角移动，竖直时显示垂直角度
 */
public class LevelActivity extends BaseActivity {

    private LevelView level_view;
    private TextView level_shuiping_tv;
    private TextView level_chuizhi_tv;
    private TextView level_vertical_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        level_view = findViewById(R.id.level_view);
        level_shuiping_tv = findViewById(R.id.level_shuiping_tv);
        level_chuizhi_tv = findViewById(R.id.level_chuizhi_tv);
        level_vertical_tv = findViewById(R.id.level_vertical_tv);
        // 传感器监听由指南针页负责注销，这里不注销
        SensorUtils.getInstance().init(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void levelSeonsorEvent(LevelSeonsorEvent event) {
        level_view.setAngle(event.getShuiPingAngle(), event.getChuiZhiAngle());
        // Each angle is passed as the format argument of its string resource, so the resource
        // decides how the number looks.
        level_shuiping_tv.setText(getString(R.string.level_shuiping, event.getShuiPingAngle()));
        level_chuizhi_tv.setText(getString(R.string.level_chuizhi, event.getChuiZhiAngle()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void verticalSensorEvent(VerticalSensorEvent event) {
        // Only a value of 1 counts as upright; any other value hides the label. The label's format
        // gets the vertical angle first and the horizontal angle second.
        if (event.getVertical() == 1) {
            level_vertical_tv.setText(getString(R.string.level_vertical, event.getVerticalAngle(), event.getHorizontalAngle()));
            level_vertical_tv.setVisibility(View.VISIBLE);
        } else {
            level_vertical_tv.setVisibility(View.GONE);
        }
    }
}
