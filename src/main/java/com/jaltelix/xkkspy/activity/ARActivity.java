/*
 * Shows the live compass screen. onCreate binds the camera view, the compass dial and the
 * direction label, then initializes the shared SensorUtils. Each CompassSensorEvent turns the dial
 * to its angle and puts its direction mark in the label. onDestroy calls the AR view's onDestory
 * to release the camera.
 */
package com.jaltelix.xkkspy.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.event.CompassSensorEvent;
import com.jaltelix.xkkspy.utils.SensorUtils;
import com.jaltelix.xkkspy.widget.ARView;
import com.jaltelix.xkkspy.widget.CompassView;
import com.leon.base.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实景指南针：相机画面上显示指南针和方向
 */
public class ARActivity extends BaseActivity {

    private ARView ar_view;
    private CompassView compass_view;
    private TextView direction_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar);
        ar_view = findViewById(R.id.ar_view);
        compass_view = findViewById(R.id.compass_view);
        direction_tv = findViewById(R.id.direction_tv);
        // 传感器监听由指南针页负责注销，这里不注销
        SensorUtils.getInstance().init(this);
    }

    /**
     * This runs on the main thread, as declared, so the dial and label can be set directly
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void compassSensorEvent(CompassSensorEvent compassSensorEvent) {
        compass_view.setCompassAngle(compassSensorEvent.getAngle());
        direction_tv.setText(compassSensorEvent.getDirectionMark());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放相机
        ar_view.onDestory();
    }
}
