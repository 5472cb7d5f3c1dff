/*
 * Draws a gauge face: a wide dark arc over the upper half, with 13 colored ticks numbered 0 to 12
 * set 15 degrees apart from left, over the top, to right. onSizeChanged derives the center, an arc
 * rectangle inset by half its stroke, and several radii and labels from the view size. onDraw then
 * rotates the canvas and draws the arc and the ticks. All colors come from resources, and the tick
 * colors are reloaded into colorList on every draw.
 */
package com.jaltelix.xkkspy.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.jaltelix.xkkspy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 大的型号
 */
public class DecibelArcBigView extends View {
    private Paint mArcPaint;
    private Paint grayPaint;
    private RectF mArcRect;
    private Point mCenterPoint;
    private int mArcRadius;
    /**
     * Stroke width in dp, converted by dp2px for the paints and the arc inset, but used directly
     * as pixels when insetting scaleRect.
     */
    private float mArcWidth = 45;

    private final int NUM_TICKS = 9;

    private RectF scaleRect;

    private List<Integer> colorList;
    private int radius;
    private int width;
    private int height;
    private int scaleRadius;
    private int mNumScaleRadius;
    private SweepGradient mSweepGradient;

    private float mBigScaleAngle;
    private int mBigSliceCount = 8;
    private Paint scalePaint;
    private int mStartAngle = 25;
    private int mSweepAngle = 230; // 整个刻盘经过的角度
    private String[] mGraduations;
    private float decibelAngle = 180;


    public DecibelArcBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        colorList = new ArrayList<>();
        init();
    }

    private void init() {
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(dp2px(getResources(), mArcWidth));
        mArcPaint.setColor(getContext().getResources().getColor(R.color.color_3b3b3b));

        grayPaint = new Paint();
        grayPaint.setAntiAlias(true);
        grayPaint.setStyle(Paint.Style.STROKE);
        grayPaint.setColor(getResources().getColor(R.color.color_bfbfbf));
        grayPaint.setStrokeWidth(dp2px(getResources(), mArcWidth));
        grayPaint.setStrokeCap(Paint.Cap.ROUND);

        scalePaint  = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setColor(getResources().getColor(R.color.white));
        scalePaint.setStrokeWidth(5);
        scalePaint.setTextAlign(Paint.Align.CENTER);

        mCenterPoint = new Point();
        mRectScaleText = new Rect();

        // setAngle subtracts 35, so this stores 175 in decibelAngle and requests a redraw.
        setAngle(210);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.e("decibel_arc_nv", "width " + w + " , height " + h);
        mCenterPoint.x = w / 2;
        mCenterPoint.y = h / 2;
        updateArcPaint();
        mArcRect = new RectF();
        mArcRect.top = 0;
        mArcRect.left = 0;
        mArcRect.right = w;
        mArcRect.bottom = h;
        // A stroke is centered on its path, so insetting by half its width keeps the whole arc
        // inside the view. Example: width 1080 at density 3 gives a 135.5 px stroke, an inset of
        // 67.75 and mArcRadius 472.
        mArcRect.inset(dp2px(getResources(), mArcWidth) / 2, dp2px(getResources(), mArcWidth) / 2);
        mArcRadius = (int) mArcRect.width() / 2;
        scaleRect = new RectF();
        // mArcWidth times 4 is 180 px, so the scale circle sits 180 px inside each edge.
        scaleRect.top = 0 + mArcWidth * 4;
        scaleRect.left = 0 + mArcWidth * 4;
        scaleRect.right = w - mArcWidth * 4;
        scaleRect.bottom = h - mArcWidth * 4;
        scaleRadius = (int) scaleRect.width() / 2;
        mNumScaleRadius = scaleRadius - 80;
        // 230 degrees over 8 slices gives 28.75 degrees per large division.
        mBigScaleAngle = (float) mSweepAngle / mBigSliceCount;
        mGraduations = getMeasureNumbers();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas);
    }

    private Rect mRectScaleText;

    private void drawScale(Canvas canvas){
        // 绘制刻度
        canvas.rotate(270, mCenterPoint.x, mCenterPoint.y);

        width = getWidth();
        height = getHeight();
        radius = width / 2 - 25;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        Paint circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(getContext().getResources().getColor(R.color.arc_color));
        Paint textPaint = new Paint();
        textPaint.setStrokeWidth(5);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(45);
        // 每次绘制重新填充刻度颜色，避免列表无限增长
        colorList.clear();
        colorList.add(getContext().getResources().getColor(R.color.degree_color_0));
        colorList.add(getContext().getResources().getColor(R.color.degree_color_1));
        colorList.add(getContext().getResources().getColor(R.color.degree_color_2));
        colorList.add(getContext().getResources().getColor(R.color.degree_color_3));
        colorList.add(getContext().getResources().getColor(R.color.degree_color_4));
        colorList.add(getContext().getResources().getColor(R.color.degree_color_5));
        colorList.add(getContext().getResources().getColor(R.color.degree_color_6));
        colorList.add(getContext().getResources().getColor(R.color.degree_color_7));
        colorList.add(getContext().getResources().getColor(R.color.degree_color_8));
        colorList.add(getContext().getResources().getColor(R.color.degree_color_9));
        colorList.add(getContext().getResources().getColor(R.color.degree_color_10));
        colorList.add(getContext().getResources().getColor(R.color.degree_color_11));
        colorList.add(getContext().getResources().getColor(R.color.degree_color_12));

        // In the rotated frame the arc runs from -95 to 97 degrees, which on screen is 175 to 367,
        // just beyond the end ticks at 180 and 360.
        canvas.drawArc(mArcRect, -95, 192, false, mArcPaint);
        // Needs 13 colors in colorList; each pass draws a 30 px tick inward from radius and its
        // number 90 px below the circle's top, then turns the canvas 15 degrees, putting ticks 0
        // and 12 180 degrees apart.
        for (int i = 0; i <= 12; i++) {
            paint.setColor(colorList.get(i));
            canvas.drawLine(width / 2, height / 2 - radius, width / 2, height / 2 - radius + 30, paint);
            textPaint.setColor(colorList.get(i));
            // Subtracting half the text width centers each number on its tick.
            canvas.drawText(String.valueOf(i), width / 2 - textPaint.measureText(String.valueOf(i)) / 2.0f, height / 2 - radius + 90, textPaint);
            canvas.rotate(15.0f, width / 2, height / 2);
        }

    }

    // 获取每一大刻度对应的文字
    private String[] getMeasureNumbers() {
        // Yields nine labels: 0, 10, 20 and so on up to 80, since 80 / 8 is 10 in integer
        // division.
        String[] graduations = new String[mBigSliceCount + 1];
        for (int i = 0; i <= mBigSliceCount; i++) {
            if (i == 0) {
                graduations[i] = String.valueOf(0);
            } else if (i == mBigSliceCount){
                graduations[i] = String.valueOf(80);
            } else {
                graduations[i] = String.valueOf(80 / mBigSliceCount * i);
            }

        }
        return graduations;
    }

    // 设置接收的角度来设置当前所处值的区域
    public void setAngle(float decibelAngle){
        this.decibelAngle = decibelAngle -35;
        invalidate();
    }

    // 创建弧线的渐变
    private void updateArcPaint() {
        int[] sweepGradientColors = new int[3];
        sweepGradientColors[0] = getResources().getColor(R.color.decibel_start_color);
        sweepGradientColors[1] = getResources().getColor(R.color.decibel_mid_color);
        sweepGradientColors[2] = getResources().getColor(R.color.decibel_end_color);
        float[] postion = new float[3];
        postion[0] = 0;
        postion[1] = 0.25f;
        // Positions are fractions of a full turn starting at three o'clock, so the three colors
        // spread over the first half turn clockwise and the end color fills the rest.
        postion[2] = 0.5f;

        mSweepGradient = new SweepGradient(mCenterPoint.x, mCenterPoint.y,
                sweepGradientColors, postion);
    }

    private float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // Example: 45 dp at density 3 gives 135.5 px.
        return  dp * scale + 0.5f;
    }

}
