/*
 * Shows a compass panel image that turns to a given angle, with a second image laid over it that
 * this class does not move. Each setCompassAngle call animates the panel about its center from the
 * previous angle to the new one, and the new angle becomes the next start.
 */
package com.jaltelix.xkkspy.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltelix.xkkspy.R;

public class CompassView extends FrameLayout {

    @BindView(R.id.pan_iv)
    ImageView pan_iv;
    @BindView(R.id.zhen_iv)
    ImageView zhen_iv;

    //旋转开始角度
    private float startAngle;
    private float endAngle;
    private RotateAnimation animation;

    public CompassView(Context context, AttributeSet attrs) {
        super(context,attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_compass,this);
        ButterKnife.bind(view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setCompassAngle(float nowAngle){
        directionAnima(nowAngle);
    }

    /**
     * 设置指南针面板图片
     * @param resID
     */
    public void setPanelImage(int resID){
        // The resource must be a drawable id; only the panel image is replaced.
        Drawable drawable = getContext().getResources().getDrawable(resID);
        pan_iv.setImageDrawable(drawable);
    }

    private void directionAnima(float data) {
        endAngle = data;
        // Example: calls with 30 then 90 animate from 0 to 30, then from 30 to 90; fillAfter holds
        // the panel at the end angle.
        animation = new RotateAnimation(startAngle, endAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        pan_iv.startAnimation(animation);
        startAngle = endAngle;
    }

}
