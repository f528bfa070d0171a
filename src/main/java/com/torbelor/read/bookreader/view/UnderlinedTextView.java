/*
 * Draws a rule under each laid-out line of text, after the normal text drawing. Every constructor
 * ends in init, which sets the stroke width from the text size and works out a vertical offset
 * from the font metrics. onDraw then asks the Layout for each line's horizontal bounds and bottom,
 * and shifts both by the view's padding.
 */
package com.torbelor.read.bookreader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view with line under every line of text.
 */
public class UnderlinedTextView extends AppCompatTextView {

    private Paint linePaint;
    private int spaceHeight;

    public UnderlinedTextView(Context context) {
        this(context, null);
    }

    public UnderlinedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlinedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint = new Paint();
        // The default stroke is the text size divided by 18, so 36px text gives a 2px line;
        // setUnderlineWidth can replace it later.
        linePaint.setStrokeWidth(getTextSize() / 18);
        Paint.FontMetricsInt fm = getPaint().getFontMetricsInt();
        // The offset is taken once, at construction, from the paint and line height at that
        // moment, so later text size changes do not update it. onDraw lifts each rule by this
        // amount above the line bottom.
        spaceHeight = Math.abs(fm.bottom - fm.ascent - getLineHeight()) - (fm.bottom - fm.descent);
    }

    public void setUnderLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setUnderlineWidth(float width) {
        linePaint.setStrokeWidth(width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no text there are no lines to underline, so only the normal text drawing happens.
        if (TextUtils.isEmpty(getText())) {
            return;
        }

        final int lineCount = getLineCount();
        final Layout layout = getLayout();
        final int padding = getPaddingTop();
        final int horizontalPadding = getPaddingLeft();
        for (int i = 0; i < lineCount; i++) {
            // Left and right come from the line's own text extent, so each rule is only as wide as
            // the text on that line, not the whole view.
            final float x1 = layout.getLineLeft(i) + horizontalPadding;
            final float x2 = layout.getLineRight(i) + horizontalPadding;
            final float y1 = layout.getLineBottom(i) + padding - spaceHeight;
            canvas.drawLine(x1, y1, x2, y1, linePaint);
        }
    }

}
