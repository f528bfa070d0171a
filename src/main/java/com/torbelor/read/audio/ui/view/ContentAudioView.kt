/*
 * Shows an audiobook's cover, title, author and narrators, and swaps the cover for a sleep-timer
 * countdown panel when a timer is running. attach must run first: it creates the binding, and
 * every later view access is null-safe, so calls made earlier do nothing. init fills the texts and
 * wires the three callbacks. applyOrientation rebuilds the constraints of the cover and title
 * group for portrait or landscape. updateSleepTimerUi and updateCountDown switch modes and refresh
 * the countdown, sharing timeLeft, uuid and lastOrientation.
 */
package com.torbelor.read.audio.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.torbelor.read.audio.R
import com.torbelor.read.audio.databinding.AudioBookContentBinding
import com.torbelor.read.audio.ui.view.base.AbstractAudioView
import com.torbelor.read.core.services.api.ImageLoaderApi
import com.torbelor.read.core.utils.CoreConstants
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.ui.extension.addHorizontalMargin
import com.torbelor.read.ui.extension.addLeftToLeft
import com.torbelor.read.ui.extension.addRightToRight
import com.torbelor.read.ui.extension.addTopToBottom
import com.torbelor.read.ui.extension.animateFadeIn
import com.torbelor.read.ui.extension.animateFadeOut
import com.torbelor.read.ui.extension.isTablet
import com.torbelor.read.ui.extension.loadImageWithCache
import com.torbelor.read.ui.extension.setAlphaChangeOnTouch
import com.torbelor.read.ui.extension.setFormattedTime
import com.torbelor.read.ui.extension.singleClickListener

class ContentAudioView : AbstractAudioView {

    /**
     * Built the same way in all four constructors, so a change to its duration or interpolator
     * must be repeated in each. It is used only when applyConstraints is asked to animate.
     */
    private lateinit var transition: AutoTransition

    constructor(context: Context) : super(context) {
        transition = AutoTransition()
        transition.setDuration(resources.getInteger(android.R.integer.config_longAnimTime).toLong())
        transition.setInterpolator(AccelerateDecelerateInterpolator())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        transition = AutoTransition()
        transition.setDuration(resources.getInteger(android.R.integer.config_longAnimTime).toLong())
        transition.setInterpolator(AccelerateDecelerateInterpolator())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        transition = AutoTransition()
        transition.setDuration(resources.getInteger(android.R.integer.config_longAnimTime).toLong())
        transition.setInterpolator(AccelerateDecelerateInterpolator())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        transition = AutoTransition()
        transition.setDuration(resources.getInteger(android.R.integer.config_longAnimTime).toLong())
        transition.setInterpolator(AccelerateDecelerateInterpolator())
    }

    /**
     * Set by init and appended to the sleep-timer preference key. If init has not run, Kotlin
     * string concatenation appends the text null instead.
     */
    private var uuid: String? = null
    /**
     * Stays null until attach inflates it, and also in edit mode.
     */
    private var binding: AudioBookContentBinding? = null
    /**
     * Last countdown value in seconds. The add-time button predicts its next state from it.
     */
    private var timeLeft = 0
    /**
     * Read when the timer panel picks its margin and when the layout is rebuilt after the timer
     * hides.
     */
    private var lastOrientation: Int = Configuration.ORIENTATION_PORTRAIT

    override fun attach() {
        // In edit mode nothing is inflated, so binding remains null and the view shows nothing.
        if (isInEditMode) return
        binding = AudioBookContentBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun destroy() {
    }

    override fun disable() {
    }

    override fun enable() {
    }

    fun init(
        publication: Publication?,
        stopSleepTimer: () -> Unit,
        addTime: () -> Unit,
        collapsePlayer: () -> Unit,
    ) {
        // A null publication leaves uuid, texts and click listeners unset.
        publication ?: return
        uuid = publication.uuid
        initViews(publication)
        initClickListeners(stopSleepTimer, addTime, collapsePlayer)
    }

    /**
     * Depending on whether there is a sleep timer active or not the UI of the player changes.
     */
    fun updateSleepTimerUi(isShowCountdown: Boolean) {
        // True resets the panel from the stored timer value. False fades the panel out and fades
        // the cover in at the same time.
        if (isShowCountdown) {
            setInitialUiState()
        } else {
            binding?.containerTimer?.animateFadeOut {
                binding?.containerTimer?.visibility = GONE
                binding?.tvCountDownTimer?.text = ""
                // reset margins
                applyOrientation(lastOrientation, false)
            }
            binding?.ivBookCover?.animateFadeIn()
        }
    }

    /**
     * Update the sleep timer countdown
     */
    fun updateCountDown(secondsLeft: Int?) {
        // Null or -1 is ignored, so timeLeft and the shown text keep their previous values.
        if (secondsLeft == null || secondsLeft == -1) return
        timeLeft = secondsLeft
        updateAddBtnState(timeLeft)
        binding?.tvCountDownTimer?.setFormattedTime(timeLeft)
    }

    private fun initViews(publication: Publication) {
        // Loads the cover with a fade-in effect, using a square fallback drawable as placeholder.
        // The completion callback is empty.
        binding?.ivBookCover?.loadImageWithCache(
            *arrayOf(ImageLoaderApi.Effect.FADE_IN),
            url = publication.imageUrl,
            placeholder = R.drawable.ic_fallback_image_square
        ) { }
        binding?.tvTitle?.text = publication.title
        binding?.tvAuthor?.text =
            context.resources.getString(R.string.audio_written_by) + " " + publication.primaryContributor
        binding?.tvNarrators?.text =
            context.resources.getString(R.string.audio_read_by) + " " + publication.readBy

        // When readBy is null the narrator line built above would end in null, so it is hidden
        // instead.
        val hasNarrators = publication.readBy != null
        binding?.tvNarrators?.visibility = if (hasNarrators) VISIBLE else GONE
    }

    private fun initClickListeners(
        stopSleepTimer: () -> Unit,
        addTime: () -> Unit,
        collapsePlayer: () -> Unit
    ) {
        binding?.ivClose?.setAlphaChangeOnTouch()
        binding?.ivClose?.singleClickListener { collapsePlayer() }
        binding?.btnCancelTimer?.singleClickListener { stopSleepTimer() }
        // Only the button state is predicted here; timeLeft itself is not changed. For example,
        // timeLeft 10,300 gives 10,600, which is above 10,500, so the button is disabled. The next
        // updateCountDown recomputes the state from the real value.
        binding?.btnAddTime?.setOnClickListener {
            addTime()
            updateAddBtnState(timeLeft + 300)
        }
    }

    private fun updateAddBtnState(secondsLeft: Int) {
        // Enabled at or below 10,500 seconds. Example: 10,500 stays enabled, 10,501 is disabled.
        val enabled = secondsLeft <= 10_500
        binding?.btnAddTime?.isEnabled = enabled
        // Background tint and text colour switch together, so a disabled button looks greyed out
        // as well as refusing clicks.
        binding?.btnAddTime?.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    if (enabled) R.color.saxoWhite else R.color.saxoBlack20
                )
            )
        binding?.btnAddTime?.setTextColor(
            ContextCompat.getColor(
                context,
                if (enabled) R.color.saxoRed else R.color.day_night_saxo_black_40
            )
        )
    }

    private fun setInitialUiState() {
        // The stored value is read per publication, defaulting to the core default, and multiplied
        // by 60 before being used as seconds. For example, a stored 15 becomes 900.
        val initialTime = CorePreferences.getIntData("audio.sleeptimer.value.key" + uuid, CoreConstants.AUDIO_SLEEP_TIMER_DEFAULT_VALUE) * 60
        updateAddBtnState(initialTime)
        // This also sets timeLeft, so a later add-time press predicts from the restored start
        // value.
        updateCountDown(initialTime)
        // INVISIBLE rather than GONE. initConstraints copies this visibility back after clearing
        // the cover's constraints.
        binding?.ivBookCover?.visibility = INVISIBLE
        binding?.containerTimer?.visibility = VISIBLE
        // Forced to fully opaque, whatever alpha an earlier fade left behind.
        binding?.containerTimer?.alpha = 1f

        // Uses the same margin choice that applyPortrait and applyLandscape use for the timer
        // panel.
        val marginId = if (lastOrientation == Configuration.ORIENTATION_PORTRAIT) {
            R.dimen.general_margin
        } else {
            R.dimen.general_extra_big_margin
        }
        binding?.containerTimer?.addHorizontalMargin(marginId)
        applySleepTimerTitle()
    }

    /**
     * Reads a dimension resource holding a float, such as the cover percentages, resolving
     * references first.
     */
    private fun getFloat(id: Int): Float {
        val value = TypedValue()
        resources.getValue(id, value, true)
        return value.float
    }

    /**
     * Stores the orientation first, because the title-size and sleep-timer steps below read
     * lastOrientation. Passing false skips the animated transition.
     */
    fun applyOrientation(orientation: Int, withTransition: Boolean = true) {
        lastOrientation = orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyPortrait(withTransition)
        } else {
            applyLandscape(withTransition)
        }
    }

    private fun initConstraints(constraintSet: ConstraintSet) {
        // Cloning keeps the constraints of every other view. Only the cover and title group are
        // cleared and then rebuilt by the caller.
        constraintSet.clone(binding?.audioBookContent)
        val currentImageVisibility = constraintSet.getVisibility(R.id.iv_book_cover)
        // clear drops visibility along with the constraints, which is why the cover's visibility
        // is saved above and restored after.
        constraintSet.clear(R.id.iv_book_cover)
        constraintSet.clear(R.id.l_title_group)

        constraintSet.setVisibility(R.id.iv_book_cover, currentImageVisibility)
    }

    private fun setTitleGravity(gravity: Int) {
        binding?.tvTitle?.gravity = gravity
        binding?.tvAuthor?.gravity = gravity
        binding?.tvNarrators?.gravity = gravity
    }

    private fun applyConstraints(constraintSet: ConstraintSet, withTransition: Boolean = true) {
        if (withTransition)
            // The delayed transition must begin before applyTo, or the constraint change would
            // jump instead of animating.
            TransitionManager.beginDelayedTransition(binding?.audioBookContent, transition)
        constraintSet.applyTo(binding?.audioBookContent)
    }

    private fun applyPortrait(withTransition: Boolean) {
        binding?.containerTimer?.addHorizontalMargin(R.dimen.general_margin)
        val set = ConstraintSet()
        initConstraints(set)

        // Cover height is a fraction of the parent. It is centred horizontally below the close
        // button.
        set.constrainPercentHeight(R.id.iv_book_cover, getFloat(R.dimen.audio_book_cover_percentage))
        set.addLeftToLeft(R.id.iv_book_cover, R.id.audio_book_content)
        set.addRightToRight(R.id.iv_book_cover, R.id.audio_book_content)
        set.addTopToBottom(
            R.id.iv_book_cover,
            R.id.iv_close,
            resources.getDimension(R.dimen.audio_book_cover_margin_top).toInt()
        )

        // Title group sits below the cover, spanning the full width, with centred text.
        set.addTopToBottom(
            R.id.l_title_group,
            R.id.iv_book_cover,
            resources.getDimension(R.dimen.title_margin_top).toInt()
        )
        set.addLeftToLeft(R.id.l_title_group, R.id.audio_book_content)
        set.addRightToRight(R.id.l_title_group, R.id.audio_book_content)
        set.constrainHeight(R.id.l_title_group, ConstraintSet.WRAP_CONTENT)
        setTitleGravity(Gravity.CENTER)
        applyConstraints(set, withTransition)
        // Only tablets get the orientation-specific text sizes; phones keep the layout's sizes.
        if (context.isTablet()) setCustomTitleSize(lastOrientation)

        // While the timer panel is shown, the title group is moved under it. This overrides the
        // placement just applied, without animating.
        val isSleepTimerVisible = binding?.containerTimer?.visibility == VISIBLE
        if (isSleepTimerVisible) applySleepTimerTitle()
    }

    private fun applyLandscape(withTransition: Boolean) {
        binding?.containerTimer?.addHorizontalMargin(R.dimen.general_extra_big_margin)

        val set = ConstraintSet()
        initConstraints(set)

        // Landscape constrains both height and width percentages and pins the cover to the left
        // edge.
        set.constrainPercentHeight(
            R.id.iv_book_cover,
            getFloat(R.dimen.audio_book_cover_percentage_land)
        )
        set.constrainPercentWidth(R.id.iv_book_cover, getFloat(R.dimen.audio_book_cover_percentage))
        set.addLeftToLeft(R.id.iv_book_cover, R.id.audio_book_content)
        set.addTopToBottom(
            R.id.iv_book_cover,
            R.id.iv_close,
            resources.getDimension(R.dimen.general_margin).toInt()
        )

        // Title group fills the space right of the cover. Tying its top and bottom to the cover's
        // centres it vertically beside the cover.
        set.connect(R.id.l_title_group, ConstraintSet.LEFT, R.id.iv_book_cover, ConstraintSet.RIGHT)
        set.addRightToRight(R.id.l_title_group, R.id.audio_book_content)
        set.connect(R.id.l_title_group, ConstraintSet.TOP, R.id.iv_book_cover, ConstraintSet.TOP)
        set.connect(
            R.id.l_title_group,
            ConstraintSet.BOTTOM,
            R.id.iv_book_cover,
            ConstraintSet.BOTTOM
        )
        set.constrainHeight(R.id.l_title_group, ConstraintSet.WRAP_CONTENT)
        setTitleGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        applyConstraints(set, withTransition)
        if (context.isTablet()) setCustomTitleSize(lastOrientation)

        val isSleepTimerVisible = binding?.containerTimer?.visibility == VISIBLE
        if (isSleepTimerVisible) applySleepTimerTitle()
    }

    /**
     * Sizes are applied in pixels straight from dimension resources, so no further scaling is
     * applied.
     */
    private fun setCustomTitleSize(orientation: Int) {
        binding?.also {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                it.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.small_ts))
                it.tvAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.mini_ts))
                it.tvNarrators.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.mini_ts))
            } else {
                it.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_M))
                it.tvAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_S))
                it.tvNarrators.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_S))
            }
        }
    }

    /**
     * Places the title group centred directly below the timer panel. It is always applied without
     * a transition, both at timer start and after an orientation change.
     */
    private fun applySleepTimerTitle() {
        val set = ConstraintSet()
        initConstraints(set)

        set.addLeftToLeft(R.id.l_title_group, R.id.container_timer)
        set.addRightToRight(R.id.l_title_group, R.id.container_timer)
        set.addTopToBottom(
            R.id.l_title_group,
            R.id.container_timer,
            resources.getDimension(R.dimen.general_margin).toInt()
        )
        set.constrainHeight(R.id.l_title_group, ConstraintSet.WRAP_CONTENT)
        setTitleGravity(Gravity.CENTER)
        applyConstraints(set, false)
    }
}
