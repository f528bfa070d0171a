/*
 * Custom layout that shows the remaining cap time as a title above a progress bar, styled by one
 * of three states. setState applies the active look, the pink limit-reached look, or hides the
 * whole view on error. setProgress sets the bar's limit and value, optionally animating while the
 * title follows each step. resetToMax refills the bar and title from the current limit.
 */
package com.torbelor.read.ui.cap.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.ui.R
import com.torbelor.read.ui.databinding.ViewCapProgressBinding
import com.torbelor.read.ui.extension.animateFomMaxProgress

class CapProgressView : ConstraintLayout {
    enum class State {
        ACTIVE,
        INACTIVE,
        ERROR
    }

    /**
     * Inflated and attached to this layout as soon as the view is built, so every setter can use
     * it from construction on.
     */
    private var binding: ViewCapProgressBinding? = ViewCapProgressBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setState(state: State) {
        when (state) {
            State.ACTIVE -> {
                showActiveCapUi()
            }
            State.INACTIVE -> {
                showInactiveCapUi()
            }
            State.ERROR -> {
                showErrorUi()
            }
        }
    }

    /**
     * The pair is read as (hours, minutes). showOnlyHours picks the hours-only template, but both
     * templates are given the same two arguments.
     */
    fun setTitle(capTimeLeft: Pair<Int, Int>, showOnlyHours: Boolean = false) {
        val hours: Int = capTimeLeft.first
        val min: Int = capTimeLeft.second

        val stringResId = if (showOnlyHours) R.string.cap_profile_time_left_only_hours else R.string.cap_profile_time_left_2digits
        val template = resources.getString(stringResId)
        binding?.tvTitle?.text = String.format(template, hours, min)
    }

    /**
     * The limit is set before the value because ProgressBar clamps progress to max. With an old
     * max of 60, a new limit of 120 and progress 90, the reverse order would clamp the value to
     * 60.
     */
    fun setProgress(capLimit: Int, capProgress: Int, animate: Boolean = false) {
        binding?.pbCapProgress?.max = capLimit
        if (animate) {
            // Each value the animation reports goes through toHoursAndMin into setTitle; the plain
            // branch below leaves the title unchanged.
            binding?.pbCapProgress?.animateFomMaxProgress(capProgress) { setTitle(TimeFormatUtils.toHoursAndMin(it)) }
        } else {
            binding?.pbCapProgress?.progress = capProgress
        }
    }

    private fun setTitleColor(@ColorRes colorRes: Int) {
        binding?.tvTitle?.run { setTextColor(ContextCompat.getColor(context, colorRes)) }
    }

    private fun setProgressVisibility(isVisible: Boolean) {
        binding?.pbCapProgress?.run { visibility = if (isVisible) View.VISIBLE else View.GONE }
    }

    private fun setSeparatorColor(@ColorRes colorRes: Int) {
        binding?.viewSeparator?.run { setBackgroundColor(ContextCompat.getColor(context, colorRes)) }
    }

    private fun setCapBackgroundResource(@DrawableRes drawableRes: Int) {
        binding?.root?.run { background = ContextCompat.getDrawable(context, drawableRes) }
    }

    private fun showActiveCapUi() {
        binding?.root?.run { visibility = View.VISIBLE }
        setTitleColor(R.color.day_night_text_color)
        setProgressVisibility(isVisible = true)
        setSeparatorColor(R.color.day_night_cap_container_active_bg)
        setCapBackgroundResource(R.drawable.bg_cap_view_default)
    }

    /**
     * Only the active state sets the root visible, so after ERROR this state keeps the view
     * hidden.
     */
    private fun showInactiveCapUi() {
        setTitleColor(R.color.saxoPink)
        setProgressVisibility(isVisible = true)
        setSeparatorColor(R.color.saxoPink)
        setCapBackgroundResource(R.drawable.bg_cap_view_limit_reached)
    }

    private fun showErrorUi() {
        binding?.root?.run { visibility = View.GONE }
    }

    /**
     * Reads the bar's current max, so a limit should already have been set through setProgress;
     * the title then shows the whole limit and the bar is full.
     */
    fun resetToMax() {
        binding?.run {
            setTitle(TimeFormatUtils.toHoursAndMin(pbCapProgress.max))
            pbCapProgress.progress = pbCapProgress.max
        }
    }
}
