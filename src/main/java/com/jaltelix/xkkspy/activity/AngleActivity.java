/*
 * Runs the protractor screen over a camera preview. The angle view reports the dragged line's
 * angle through its listener, and the label shows it. A reset button puts the line back and shows
 * the upright text. onDestroy calls the texture view's onDestory.
 */
package com.jaltelix.xkkspy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.listener.OnAngleViewListener;
import com.jaltelix.xkkspy.widget.AngleTextureView;
import com.jaltelix.xkkspy.widget.AngleView;
import com.leon.base.base.BaseActivity;

/**
 * 实景量角器：相机预览上拖动线条测量角度
 */
public class AngleActivity extends BaseActivity {

    private AngleTextureView angle_texture_view;
    private AngleView angle_view;
    private TextView angle_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_angle);
        angle_texture_view = findViewById(R.id.angle_texture_view);
        angle_view = findViewById(R.id.angle_view);
        angle_tv = findViewById(R.id.angle_tv);

        // initView runs before the listener is attached. Each reported string gets a degree sign,
        // so "90" is shown as "90°".
        angle_view.initView();
        angle_view.setOnAngleViewListener(new OnAngleViewListener() {
            @Override
            public void onAngle(String angle) {
                angle_tv.setText(angle + "°");
            }
        });
        // 复位：线条回到竖直
        findViewById(R.id.angle_reset_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                angle_view.reset();
                // After a reset the label shows a fixed string resource, not a value from the
                // listener.
                angle_tv.setText(R.string.angle_upright);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        angle_texture_view.onDestory();
    }
}
