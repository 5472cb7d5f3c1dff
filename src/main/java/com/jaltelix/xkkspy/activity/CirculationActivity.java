/*
 * Turns typed text into a full-screen scrolling banner. The start button calls start, which
 * rejects blank input with a toast and hides the input area. It then sizes the text view to the
 * whole line and runs an endless linear slide from the right edge until the text has fully left on
 * the left.
 */
package com.jaltelix.xkkspy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.utils.ScreenUtils;
import com.leon.base.base.BaseActivity;
import com.leon.base.widget.MyToast;

/**
 * 手持弹幕：输入文字后全屏大字循环滚动
 */
public class CirculationActivity extends BaseActivity {

    private View circulation_input_layout;
    private EditText circulation_et;
    private TextView circulation_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circulation);
        circulation_input_layout = findViewById(R.id.circulation_input_layout);
        circulation_et = findViewById(R.id.circulation_et);
        circulation_tv = findViewById(R.id.circulation_tv);
        findViewById(R.id.circulation_start_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
    }

    private void start() {
        // Because of trim, input made only of spaces counts as empty and gets the toast.
        String text = circulation_et.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            MyToast.show(this, getString(R.string.circulation_empty));
            return;
        }
        circulation_input_layout.setVisibility(View.GONE);
        circulation_tv.setText(text);
        circulation_tv.setVisibility(View.VISIBLE);
        // 文字可宽于屏幕，从屏幕右边移到完全移出左边
        int textWidth = (int) circulation_tv.getPaint().measureText(text);
        // Setting the width to the measured text width makes the view as wide as the whole line,
        // so a string wider than the screen is not cut to screen width.
        circulation_tv.getLayoutParams().width = textWidth;
        circulation_tv.requestLayout();
        int screenWidth = ScreenUtils.getInstance().getScreenWidth();
        // X moves from screenWidth to -textWidth, so each pass starts just off the right edge and
        // ends just off the left edge.
        TranslateAnimation animation = new TranslateAnimation(screenWidth, -textWidth, 0, 0);
        // Each pixel of travel takes 4 ms. Example: a 1080 px screen and 500 px of text give (1080
        // + 500) × 4 = 6320 ms per pass.
        animation.setDuration((screenWidth + textWidth) * 4L);
        animation.setInterpolator(new LinearInterpolator());
        // With INFINITE repeats and the default restart mode, each pass starts again from the
        // right edge.
        animation.setRepeatCount(Animation.INFINITE);
        circulation_tv.startAnimation(animation);
    }
}
