/*
 * Drawable that fills its bounds with one color. It draws a circle centered in the bounds, or a
 * rounded rectangle covering the bounds when a corner size is given. The radius is recomputed on
 * every bounds change, so the circle is empty until bounds are set.
 */
package com.torbelor.read.ui.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class SaxoColorCircle extends Drawable {
    private final Paint mPaint;
    private int mRadius;
    private int mCorners;

    public SaxoColorCircle(int color) {
        mRadius = 0;
        // A negative corner value selects circle mode; the two-argument constructor replaces it.
        mCorners = -1;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
    }

    public SaxoColorCircle(int color, int corners) {
        this(color);
        mCorners = corners;
    }

    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (mCorners < 0) {
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), mRadius, mPaint);
        } else {
            RectF rect = new RectF(bounds);
            canvas.drawRoundRect(rect, mCorners, mCorners, mPaint);
        }
    }

    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // Half the shorter side, so the circle fits inside the bounds: bounds of 101x60 give a
        // radius of 30.
        mRadius = (int) (Math.min(bounds.width(), bounds.height()) / 2);
    }

    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    public int getOpacity() {
        return -3;
    }
}
