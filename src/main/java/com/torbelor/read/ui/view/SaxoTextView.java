/*
 * Text view whose attribute-taking constructors pass the attributes, the SaxoTextView styleable
 * and the saxo_font index to the shared helper to set a custom font. An instance built with only a
 * context skips that step and keeps the default font.
 */
package com.torbelor.read.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.torbelor.read.ui.R;
import com.torbelor.read.ui.utils.CommonUIUtil;

public class SaxoTextView extends AppCompatTextView {

    public SaxoTextView(Context context) {
        super(context);
    }

    public SaxoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CommonUIUtil.setCustomFont(this, context, attrs,
                R.styleable.SaxoTextView, R.styleable.SaxoTextView_saxo_font);
    }

    public SaxoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CommonUIUtil.setCustomFont(this, context, attrs,
                R.styleable.SaxoTextView, R.styleable.SaxoTextView_saxo_font);
    }
}
