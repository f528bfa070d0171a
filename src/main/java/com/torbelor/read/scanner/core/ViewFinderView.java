package com.torbelor.read.scanner.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame drawn with the camera preview: a border, and a red laser line across its middle when
 * the laser is enabled.
 */
public class ViewFinderView extends View {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint laserPaint = new Paint();
    private boolean isLaserEnabled;

    public ViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4f);
        borderPaint.setColor(Color.WHITE);
        laserPaint.setColor(Color.RED);
        laserPaint.setStrokeWidth(2f);
    }

    public void setLaserEnabled(boolean isLaserEnabled) {
        this.isLaserEnabled = isLaserEnabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        if (isLaserEnabled) {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, laserPaint);
        }
    }
}
