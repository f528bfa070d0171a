package com.torbelor.read.ui.font;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * change the font by {@link android.text.Spannable}
 */
public class FontSpan extends MetricAffectingSpan {

    private Typeface typeface;

    /**
     * @param typeface the font-typeface to set
     *                 this create a {@link MetricAffectingSpan} that affects the font
     */
    public FontSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Measure and draw set the same typeface and subpixel flag, so text is laid out with the same
     * metrics it is drawn with.
     */
    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(this.typeface);
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint p) {
        p.setTypeface(this.typeface);
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
