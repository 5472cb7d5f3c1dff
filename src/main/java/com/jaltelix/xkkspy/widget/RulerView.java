/*
 * Draws a ruler down the view's left edge, with a tick for each millimetre and a number at each
 * centimetre, spaced by pxPerCm. The scale starts from a calibration stored in CompassSPUtils, or
 * from the screen's xdpi when none is stored. A RulerViewEvent that arrives while the view is
 * attached replaces the scale and redraws.
 */
package com.jaltelix.xkkspy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jaltelix.xkkspy.event.RulerViewEvent;
import com.jaltelix.xkkspy.utils.CompassSPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直尺：沿左边缘画厘米、毫米刻度，按屏幕真实尺寸（xdpi），可由 RulerViewEvent 校准
 */
public class RulerView extends View {

    // 每厘米像素
    private float pxPerCm;
    private Paint linePaint;
    private Paint textPaint;
    private float density;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        int px = CompassSPUtils.getInstance().getRulerPx();
        // 未校准时 1 英寸 = 2.54 厘米
        pxPerCm = px > 0 ? px : getResources().getDisplayMetrics().xdpi / 2.54f;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This is paired with the unregister in onDetachedFromWindow, so only attached rulers
        // receive calibration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    // 校准刻度
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rulerViewEvent(RulerViewEvent event) {
        pxPerCm = event.getPx();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mm = pxPerCm / 10;
        // At 100 px per cm a millimetre is 10 px, so a 1000 px tall view gets ticks 0..100 and
        // labels 0..10.
        int count = (int) (getHeight() / mm);
        for (int i = 0; i <= count; i++) {
            float y = i * mm;
            // 厘米长刻度、半厘米中刻度、毫米短刻度
            float length = (i % 10 == 0 ? 40 : i % 5 == 0 ? 28 : 16) * density;
            canvas.drawLine(0, y, length, y, linePaint);
            if (i % 10 == 0) {
                // The baseline is lowered by a third of the text size so the number sits roughly
                // centred on its tick.
                canvas.drawText(String.valueOf(i / 10), length + 6 * density, y + textPaint.getTextSize() / 3, textPaint);
            }
        }
    }
}
