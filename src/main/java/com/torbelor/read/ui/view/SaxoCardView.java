/*
 * Card container whose constructors all set the corner radius to zero after the superclass has
 * read its attributes, so cards draw square corners whatever radius the XML or theme gives.
 */
package com.torbelor.read.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class SaxoCardView extends CardView {
    public SaxoCardView(Context context) {
        super(context);
        init();
    }

    public SaxoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SaxoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setRadius(0f);
    }
}
