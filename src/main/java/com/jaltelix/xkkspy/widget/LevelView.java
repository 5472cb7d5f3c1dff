/*
 * A spirit-level view that inflates its layout, binds six images, and on every layout pass records
 * the travel space of the round, vertical and horizontal gauges. setAngle maps pitch and roll in
 * degrees linearly, so that ±90° reaches half a gauge's size, and clamps the result to that half.
 * It then starts a TranslateAnimation from the bubble's last end offset to the new one. The start
 * fields carry the previous end between calls, and fillAfter keeps each bubble at its end point.
 * Calls made before the first layout see zero sizes, so every bubble stays at offset 0.
 */
package com.jaltelix.xkkspy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltelix.xkkspy.R;

/**
 * Spirit level whose bubbles move with the angles. qipao_shu_iv moves vertically by pitch,
 * qipao_heng_iv horizontally by roll, and qipao_yuan_iv in both directions.
 */
public class LevelView extends LinearLayout {
    private final String TAG = "level_view";

    @BindView(R.id.yuan_iv)
    ImageView yuan_iv;
    @BindView(R.id.shu_iv)
    ImageView shu_iv;
    @BindView(R.id.heng_iv)
    ImageView heng_iv;
    @BindView(R.id.qipao_heng_iv)
    ImageView qipao_heng_iv;
    @BindView(R.id.qipao_shu_iv)
    ImageView qipao_shu_iv;
    @BindView(R.id.qipao_yuan_iv)
    ImageView qipao_yuan_iv;

    private TranslateAnimation qipaoHengAnima;
    private TranslateAnimation qipaoShuAnima;
    private TranslateAnimation qipaoYuanAnima;

    /**
     * Pixel offsets relative to each bubble's laid-out position. Each start field always holds the
     * end value from the previous call.
     */
    private int qipaoHengStartX;
    private int qipaoHengEndX;
    private int qipaoShuStartY;
    private int qiPaoShuEndY;

    private int qipaoYuanStartX;
    private int qipaoYuanEndX;
    private int qipaoYuanStartY;
    private int qipaoYuanEndY;

    /**
     * Filled in onLayout and read by anima, so they only make sense after a layout pass.
     */
    private int yuanWidth;
    private int yuanHeight;
    private int hengWidth;
    private int shuHeight;
    /**
     * Subtracted from the round gauge's size to shrink the bubble's travel. For example, a 450 px
     * image leaves 300 px of travel, which is ±150 px.
     */
    private int yuan_dis = 150;

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_level, this);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // These are recomputed on every layout, so a resize changes the scaling for all later
        // setAngle calls.
        yuanWidth = yuan_iv.getWidth() - yuan_dis;
        yuanHeight = yuan_iv.getHeight() - yuan_dis;
        hengWidth = heng_iv.getWidth();
        shuHeight = shu_iv.getHeight();
    }

    public void setAngle(int roll, int pitch) {
        anima(roll, pitch);
    }

    private void anima(int roll, int pitch) {
        //倾角90度 水泡在容器边缘
        float shurate = (shuHeight / 2.0f) / 90.00f;
        // Example: shuHeight 400 gives a rate of 200/90 ≈ 2.22. Pitch 45 gives 100. Pitch 120
        // gives 267, which the check below clamps to 200. A positive pitch moves the bubble down,
        // because Android's Y axis grows downward.
        qiPaoShuEndY = Math.round(shurate * pitch);
        //上边超界
        if (qiPaoShuEndY >= Math.round(shuHeight / 2.0f)) {
            qiPaoShuEndY = Math.round(shuHeight / 2.0f);
        }
        //下边超界
        if (qiPaoShuEndY <= -Math.round(shuHeight / 2.0f)) {
            qiPaoShuEndY = -Math.round(shuHeight / 2.0f);
        }

        // fromY is the previous end, so the new animation starts where the bubble is currently
        // drawn and does not jump back to 0.
        qipaoShuAnima = new TranslateAnimation(0, 0, qipaoShuStartY, qiPaoShuEndY);
        qipaoShuAnima.setFillEnabled(true); //使其可以填充效果从而不回到原地
        qipaoShuAnima.setFillAfter(true);
        qipao_shu_iv.startAnimation(qipaoShuAnima);
        // Saved for the next call, which takes this as its starting point.
        qipaoShuStartY = qiPaoShuEndY;

        float heng_rate = (hengWidth / 2.0f) / 90.00f;
        // Example: hengWidth 300 gives a rate of 150/90. Roll -30 gives round(-50) = -50, which
        // lies within ±150 and is left unclamped.
        qipaoHengEndX = Math.round(heng_rate * roll);
        //上边超界
        if (qipaoHengEndX >= Math.round(hengWidth / 2.0f)) {
            qipaoHengEndX = Math.round(hengWidth / 2.0f);
        }
        //下边超界
        if (qipaoHengEndX <= -Math.round(hengWidth / 2.0f)) {
            qipaoHengEndX = -Math.round(hengWidth / 2.0f);
        }

        qipaoHengAnima = new TranslateAnimation(qipaoHengStartX, qipaoHengEndX, 0, 0);
        qipaoHengAnima.setFillEnabled(true); //使其可以填充效果从而不回到原地
        qipaoHengAnima.setFillAfter(true);
        qipao_heng_iv.startAnimation(qipaoHengAnima);
        qipaoHengStartX = qipaoHengEndX;

        // The round gauge clamps each axis separately, so its limit is a rectangle of ±yuanWidth/2
        // by ±yuanHeight/2, and the bubble can reach a corner of that rectangle.
        qipaoYuanEndY = Math.round((yuanHeight / 2.0f) / 90.00f * pitch);
        if (qipaoYuanEndY >= Math.round(yuanHeight / 2.0f)) {
            qipaoYuanEndY = Math.round(yuanHeight / 2.0f);
        }
        //下边超界
        if (qipaoYuanEndY <= -Math.round(yuanHeight / 2.0f)) {
            qipaoYuanEndY = -Math.round(yuanHeight / 2.0f);
        }

        qipaoYuanEndX = Math.round((yuanWidth / 2.0f) / 90.00f * roll);
        //上边超界
        if (qipaoYuanEndX >= Math.round(yuanWidth / 2.0f)) {
            qipaoYuanEndX = Math.round(yuanWidth / 2.0f);
        }
        //下边超界
        if (qipaoYuanEndX <= -Math.round(yuanWidth / 2.0f)) {
            qipaoYuanEndX = -Math.round(yuanWidth / 2.0f);
        }

        // Both axes move in one animation so the bubble travels diagonally toward the new point.
        qipaoYuanAnima = new TranslateAnimation(qipaoYuanStartX, qipaoYuanEndX, qipaoYuanStartY, qipaoYuanEndY);
        qipaoYuanAnima.setFillEnabled(true); //使其可以填充效果从而不回到原地
        qipaoYuanAnima.setFillAfter(true);
        qipao_yuan_iv.startAnimation(qipaoYuanAnima);
        qipaoYuanStartX = qipaoYuanEndX;
        qipaoYuanStartY = qipaoYuanEndY;
    }
}
