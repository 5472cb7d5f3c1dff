/*
 * Holds the ruler's pixels-per-centimetre value. It starts from the saved calibration, or from
 * screen density when nothing is saved. Each +/- tap moves it by one pixel, saves it and posts a
 * RulerViewEvent with the new value.
 */
package com.jaltelix.xkkspy.activity;

import android.os.Bundle;
import android.view.View;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.event.RulerViewEvent;
import com.jaltelix.xkkspy.utils.CompassSPUtils;
import com.leon.base.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 直尺：+/- 校准每厘米像素，保存后下次打开沿用
 */
public class RulerActivity extends BaseActivity {

    // 每厘米像素
    private int rulerPx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler);
        rulerPx = CompassSPUtils.getInstance().getRulerPx();
        // 0 means not calibrated. xdpi / 2.54 turns pixels per inch into pixels per centimetre, so
        // 400 dpi gives 157. This default is only saved after the first tap.
        if (rulerPx == 0) {
            rulerPx = Math.round(getResources().getDisplayMetrics().xdpi / 2.54f);
        }
        findViewById(R.id.ruler_add_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calibrate(1);
            }
        });
        findViewById(R.id.ruler_minus_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calibrate(-1);
            }
        });
    }

    private void calibrate(int dis) {
        // 每毫米至少 1 像素
        if (rulerPx + dis < 10) {
            return;
        }
        rulerPx += dis;
        CompassSPUtils.getInstance().setRulerPx(rulerPx);
        RulerViewEvent event = new RulerViewEvent();
        event.setPx(rulerPx);
        EventBus.getDefault().post(event);
    }
}
