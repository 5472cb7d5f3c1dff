/*
 * Builds one square image per compass face in the style layout. Tapping the image at index i saves
 * style i + 1 and closes the screen, so the order of compassRes must match the stored style
 * numbers 1 to 7.
 */
package com.jaltelix.xkkspy.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.utils.CompassSPUtils;
import com.leon.base.base.BaseActivity;

/**
 * 指南针样式：点击一个表盘保存并返回
 */
public class CompassStyleActivity extends BaseActivity {

    private final int[] compassRes = {R.mipmap.compass_1, R.mipmap.compass_2, R.mipmap.compass_3, R.mipmap.compass_4,
            R.mipmap.compass_5, R.mipmap.compass_6, R.mipmap.compass_7};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass_style);
        ViewGroup style_layout = findViewById(R.id.style_layout);
        int size = getResources().getDimensionPixelSize(R.dimen.compass_style_size);
        for (int i = 0; i < compassRes.length; i++) {
            // 样式从 1 开始
            int style = i + 1;
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(compassRes[i]);
            // style is a new local in each iteration, so every lambda saves its own number.
            imageView.setOnClickListener(v -> {
                CompassSPUtils.getInstance().setCompassStyle(style);
                finish();
            });
            // Width and height both take the compass_style_size dimension in pixels.
            style_layout.addView(imageView, size, size);
        }
    }
}
