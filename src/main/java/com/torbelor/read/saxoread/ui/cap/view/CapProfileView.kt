/*
 * A layout that inflates its own child views into itself and passes title, subtitle, progress and
 * separator updates on to them. Progress calls go to an inner CapProgressView. Each constructor
 * inflates the binding first and then attaches the click listeners, because the listeners are set
 * on the inflated views. Two action texts call replaceable callbacks.
 */
package com.torbelor.read.saxoread.ui.cap.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.ViewCapProfileBinding
import com.torbelor.read.ui.cap.view.CapProgressView
import com.torbelor.read.ui.extension.singleClickListener

class CapProfileView : ConstraintLayout {

    /**
     * Assigned once in each constructor. It is nullable, so every access below uses safe calls.
     */
    private val binding: ViewCapProfileBinding?

    var onFirstActionClicked: () -> Unit = {}
    var onSecondActionClicked: () -> Unit = {}

    constructor(context: Context) : super(context) {
        binding = initBinding(context)
        initClickListeners()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = initBinding(context)
        initClickListeners()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = initBinding(context)
        initClickListeners()
    }

    /**
     * capTime fills both format arguments of the subtitle, so a value of 3 is passed as 3 and 3.
     */
    fun setCapTimeTexts(capTime: Int) {
        binding?.tvCapProfileTitle?.text = resources.getString(R.string.cap_profile_title)
        binding?.tvCapProfileSubtitle?.text =
            resources.getString(R.string.cap_profile_subtitle_android, capTime, capTime)
    }

    fun setProgressTitle(capTimeLeft: Pair<Int, Int>, showOnlyHours: Boolean = false) {
        binding?.viewCapProgress?.setTitle(capTimeLeft, showOnlyHours)
    }

    fun setProgress(capLimit: Int, capProgress: Int, animate: Boolean = false) {
        binding?.viewCapProgress?.setProgress(capLimit, capProgress, animate)
    }

    fun resetProgressToMax() {
        binding?.viewCapProgress?.resetToMax()
    }

    fun setProgressState(state: CapProgressView.State) {
        binding?.viewCapProgress?.setState(state)
    }

    /**
     * Fills the caller's Rect in place and drops the Boolean result. If the binding is null, the
     * Rect is left unchanged.
     */
    fun getProgressGlobalVisibleRect(location: Rect) {
        binding?.viewCapProgress?.getGlobalVisibleRect(location)
    }

    fun updateSeparatorVisibility(isVisible: Boolean) {
        binding?.viewSeparator?.isVisible = isVisible
    }

    /**
     * Passing true for attachToParent adds the inflated layout as children of this view.
     */
    private fun initBinding(context: Context): ViewCapProfileBinding {
        val layoutInflater = LayoutInflater.from(context)
        return ViewCapProfileBinding.inflate(layoutInflater, this, true)
    }

    /**
     * Must run after the binding is assigned, because the safe calls would otherwise skip both
     * listeners without any error.
     */
    private fun initClickListeners() {
        binding?.tvActionOne?.singleClickListener {
            onFirstActionClicked()
        }
        binding?.tvActionTwo?.singleClickListener {
            onSecondActionClicked()
        }
    }

}
