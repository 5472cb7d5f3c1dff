/*
 * Shows a line image the user drags to point anywhere across a half circle, and reports the angle
 * to a listener. Layout records the line's bottom-center pivot, and initView installs the touch
 * handler on the line. Each move event goes through calculate, which turns the finger position
 * into a 0 to 180 degree reading, notifies the listener, then rotates the line by that reading
 * minus 90. The last applied rotation stays in startAngle so each animation begins where the
 * previous one ended, and reset returns the line to upright.
 */
package com.jaltelix.xkkspy.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.listener.OnAngleViewListener;
import com.jaltelix.xkkspy.utils.ScreenUtils;

/**
 * 测试角度View
 */
public class AngleView extends FrameLayout {

    private final String TAG = "angle_view";
    // 屏幕底部参考点y
    private float centerY;
    // 屏幕中心点x
    private float centerX;
    private float preAngle;
    // 旋转结束角度
    private float endAngle;
    private float disAngle;
    // 旋转开始角度
    private float startAngle;
    //线条底部中点的x坐标
    private float lineX;
    //线条底部的y坐标
    private float lineY;
    private ObjectAnimator animator;
    // 角度变化监听
    private OnAngleViewListener onAngleViewListener;
    @BindView(R.id.square_iv)
    ImageView square_iv;
    @BindView(R.id.line_iv)
    ImageView line_iv;
    private RotateAnimation animation;


    public AngleView(Context context,AttributeSet attr) {
        super(context, attr);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_angle, this);
        // Inflating with this view as root returns this view, so the bind fills square_iv and
        // line_iv from the inflated layout.
        ButterKnife.bind(view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs after children are laid out, so line_iv has its final size; lineX and lineY are in
        // line_iv's own coordinates, the same frame as the touch events it receives.
        super.onLayout(changed, left, top, right, bottom);
        //获取线条的宽高信息
        int lineWidth = line_iv.getWidth();
        int lineHeight = line_iv.getHeight();
        //线条底部中点的x坐标
        lineX = 0.5f * lineWidth;
        //线条底部的y坐标
        lineY = 1.0f * lineHeight;
    }

    /**
     * Must be called before the line can be dragged, since the touch handler is attached here.
     */
    public void initView() {
        // 底部边距
        float bottomMargin = getContext().getResources().getDimension(R.dimen.angle_bottom_margin);
        int screenWidth = ScreenUtils.getInstance().getScreenWidth();
        int screenHeight = ScreenUtils.getInstance().getScreenHeight();
        //屏幕中心点x
        centerX = screenWidth / 2f;
        //屏幕底部y
        centerY = screenHeight - bottomMargin;

        line_iv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Consuming the down event is what lets the line receive the following
                        // move events.
                        result = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        calculate(event);
                        result = true;
                        break;
                }
                return result;
            }
        });
    }

    // 根据触摸事件计算支点到手指的直线距离
    private float getDistance(float centerX, float centerY, MotionEvent event) {
        // Only the first pointer is used.
        float x = event.getX(0) - centerX;
        float y = event.getY(0) - centerY;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算滑动过程中的旋转角度，映射至0-180度范围，
     * 利用三角函数求反，得到具体的角度数值
     */
    private void calculate(MotionEvent event) {
        //求边长距离
        float distance = getDistance(lineX, lineY, event);
        // The distance is never shorter than the vertical offset, so the asin argument stays
        // within 0..1. A touch straight above the pivot gives asin(1) = 90, so angle is 0 and
        // nowAngle is 90. When both values are 0, the result is NaN and casts to 0.
        float almost = Math.abs(event.getY() - lineY);
        float angle =(float)(90-Math.toDegrees(Math.asin(almost / distance)));
        int nowAngle;
        // A touch at or left of the pivot reads from 90 down to 0, a touch to the right from 90 up
        // to 180. Example: 10 px right of and 10 px above the pivot gives distance 14.14,
        // asin(0.707) = 45 degrees, angle 45 and nowAngle 135.
        if (event.getX() <= lineX){
            nowAngle = (int) (-angle + 90);
        }else {
            nowAngle = (int) (angle + 90);
        }

        if (null != onAngleViewListener) {
            onAngleViewListener.onAngle(String.valueOf(nowAngle));
        }

        // Shifts the reading so upright is 0, left negative and right positive, matching
        // RotateAnimation where positive turns clockwise.
        int fixAngle = nowAngle - 90;
        rotation(fixAngle);
    }

    /**
     * 设置角度变化监听
     * @param onAngleViewListener
     */
    public void setOnAngleViewListener(OnAngleViewListener onAngleViewListener){
        this.onAngleViewListener = onAngleViewListener;
    }

    /**
     * 旋转移动角度
     */
    private void rotation(float data) {
        // Pivot 0.5 and 1.0 of the line's own size is its bottom center, the same point as lineX
        // and lineY; fillAfter holds the line at endAngle once the animation ends.
        endAngle = Math.round(data);
        animation = new RotateAnimation(startAngle, endAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        line_iv.startAnimation(animation);
        // The next move animates from here, so consecutive moves chain without jumping back to 0.
        startAngle = endAngle;
    }

    /**
     * 复位线条
     */
    public void reset() {
        // Zeroing startAngle makes the next drag animate from upright.
        startAngle = 0;
        endAngle = 0;
        animation = new RotateAnimation(startAngle, endAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        line_iv.startAnimation(animation);
    }

    /**
     * 使用属性动画旋转
     */
    private void calculate2(MotionEvent event) {
        float distance = getDistance(lineX, lineY, event);
        // Keeps only the unsigned angle from vertical, so touches on either side give the same
        // rotation.
        float disAngle = (float) (90 - Math.toDegrees(Math.asin(Math.abs(event.getY() - lineY) / distance)));
        rotationAnimator(disAngle);
    }

    private void rotationAnimator(float endAngle) {
        synchronized (this) {
            // Animates the rotation property from 0 with zero duration, so the line jumps straight
            // to endAngle about the bottom-center pivot set below.
            animator = ObjectAnimator.ofFloat(line_iv, "rotation", 0, endAngle);
            line_iv.setPivotX(line_iv.getWidth() / 2);
            line_iv.setPivotY(line_iv.getHeight());
            animator.setDuration(0);
            animator.start();
        }
    }

}
