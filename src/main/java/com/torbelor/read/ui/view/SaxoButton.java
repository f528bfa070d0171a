/*
 * Button that, when inflated from XML, reads a style value from its own styleable and switches to
 * the bold typeface from the shared font factory when that value is 1. Instances built in code or
 * shown in the layout editor keep the default typeface.
 */
package com.torbelor.read.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.torbelor.read.ui.R;
import com.torbelor.read.ui.font.FontsFactory;

public class SaxoButton extends AppCompatButton {

    /**
     * Serves as the default style resource and also as the fallback style value, so a missing
     * attribute leads to no typeface change.
     */
    private static final int defaultDimension = 0;
    private static final int FONT_BOLD = 1;

    public SaxoButton(Context context) {
        super(context);
        init(null, defaultDimension);
    }

    public SaxoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, defaultDimension);
    }

    public SaxoButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Without attributes there is nothing to read, and in edit mode the font factory is
        // skipped so previews still render.
        if (attrs == null || isInEditMode()) return;
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SaxoButton, defStyle, defaultDimension);
        final int style = a.getInt(R.styleable.SaxoButton_saxo_style, defaultDimension);
        a.recycle();

        switch (style) {
            case FONT_BOLD:
                setTypeface(FontsFactory.getInstance().getBoldSentinelTypeface());
        }
    }
}
