/*
 * Base for audio player views built on ConstraintLayout: each constructor calls attach() as soon
 * as the super constructor returns, except in layout-editor preview, so subclasses build their
 * content there. Because of that order, attach runs before the subclass's own property
 * initializers and constructor bodies. destroy, enable and disable are hooks that each subclass
 * fills in.
 */
package com.torbelor.read.audio.ui.view.base

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

abstract class AbstractAudioView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        if (!isInEditMode) {
            attach()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            attach()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
        if (!isInEditMode) {
            attach()
        }
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        if (!isInEditMode) {
            attach()
        }
    }

    protected abstract fun attach()

    abstract fun destroy()

    abstract fun enable()

    abstract fun disable()

    companion object {
        // Alpha value for views in a disabled state; nothing in this class applies it.
        const val DISABLED_ALPHA = 0.2f
    }
}
