/*
 * Runs the celebration screen shown after a book is finished: a blurred cover, a rating view,
 * bottom buttons that slide in, and star confetti over the cover. onViewCreated sets up the views
 * first and then the observers. A rating, whether the user picks it or it is restored from the
 * activity-scoped view model, goes through handleReviewChange, which saves the score and enables
 * the Next button the first time. After the cover's first layout, one confetti burst fires and a
 * touch handler is installed, so fresh presses on the cover pulse it, give haptic feedback and
 * stream confetti from the touch point.
 */
package com.torbelor.read.audio.ui.bookfinished.celebration

import android.animation.Animator
import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import com.torbelor.read.audio.R
import com.torbelor.read.audio.databinding.FragmentBookFinishedCelebrationBinding
import com.torbelor.read.audio.ui.bookfinished.viewmodel.BookFinishedViewModel
import com.torbelor.read.core.services.api.ImageLoaderApi
import com.torbelor.read.ui.extension.animateColorChange
import com.torbelor.read.ui.extension.animateFadeIn
import com.torbelor.read.ui.extension.animatePulseExpand
import com.torbelor.read.ui.extension.animateVertically
import com.torbelor.read.ui.extension.displaySize
import com.torbelor.read.ui.extension.loadImage
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.fragment.BaseBindingFragment
import com.torbelor.read.ui.view.RatingView
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.ParticleSystem
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

class BookFinishedCelebrationFragment :
    BaseBindingFragment<FragmentBookFinishedCelebrationBinding>(FragmentBookFinishedCelebrationBinding::inflate) {

    /**
     * Scoped to the host activity, so the score and publication are shared with anything else in
     * that activity using the same view model.
     */
    private val viewModelBookFinished: BookFinishedViewModel by activityViewModels()

    /**
     * True from the pulse animator's start until its end or cancel; runPulseAnimation reads it so
     * a new pulse never overlaps a running one.
     */
    private var isPulseAnimInProgress = false
    private var animationListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            isPulseAnimInProgress = true
        }

        override fun onAnimationEnd(animation: Animator) {
            isPulseAnimInProgress = false
        }

        override fun onAnimationCancel(animation: Animator) {
            isPulseAnimInProgress = false
        }

        override fun onAnimationRepeat(animation: Animator) {
            // Do nothing
        }
    }

    /**
     * Holds the most recent pulse animator so onDestroy can cancel it and detach the listener.
     */
    private var animatorPulse: Animator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(requireActivity().displaySize)
        initObservers()
    }

    override fun onDestroyView() {
        // Releases the rating view before the superclass runs its own view teardown.
        binding.viewRating.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancel comes before removeListener so the cancel and end callbacks still reach the
        // listener and reset the in-progress flag.
        animatorPulse?.cancel()
        animatorPulse?.removeListener(animationListener)
    }

    private fun initObservers() {
        // The cover is loaded blurred and is reloaded on each publication emission.
        viewModelBookFinished.publicationLiveData.observe(viewLifecycleOwner) { publication ->
            binding.ivBookCover.loadImage(ImageLoaderApi.Effect.BLUR, url = publication.imageUrl)
        }

        viewModelBookFinished.userReviewLD.observe(viewLifecycleOwner) { review ->
            if (review != null) {
                binding.viewRating.setRating(review.score)
                handleReviewChange(review.score)
            }
        }
    }

    private fun initViews(displaySize: Point) {
        setupTransitions()

        binding.tvRateThisBookText.animateFadeIn(duration = RATE_THIS_BOOK_FADE_IN_DURATION)

        initRatingView(displaySize = displaySize)

        initBottomButtons()

        animateBottomButtons(displaySize = displaySize)

        initConfettiViews(displaySize)

        binding.ivClose.singleClickListener {
            viewModelBookFinished.close()
        }
    }

    private fun initBottomButtons() {
        with(binding.layoutBottomContent.btnConfirm) {
            // This grey must match the start color in animateColorChange, which fades from it to
            // red once a score exists.
            backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.saxoBlack20))
            isEnabled = false
            text = getString(R.string.final_scene_next)
            singleClickListener {
                // Passes the same cover and rating views that setupTransitions gives transition
                // names to.
                viewModelBookFinished.finishCelebration(
                    binding.ivBookCover,
                    binding.viewRating
                )
            }
        }

        binding.layoutBottomContent.btnCancel.singleClickListener {
            viewModelBookFinished.onSkipCelebrationClick()
        }
    }

    private fun setupTransitions() {
        with(binding) {
            // Cover image
            ViewCompat.setTransitionName(ivBookCover, TRANSITION_COVER_CELEBRATION)
            // Rating view
            ViewCompat.setTransitionName(viewRating, TRANSITION_RATING_CELEBRATION)
        }
    }

    private fun animateBottomButtons(displaySize: Point) {
        // With no delay, this first call moves the panel down by the full screen height so it
        // starts out of view; the second call then reveals it after the delay, using the helper's
        // default target.
        binding.layoutBottomContent.root.animateVertically(displaySize.y.toFloat(), delay = 0.0)
        binding.layoutBottomContent.root.animateVertically(
            duration = BOTTOM_BUTTONS_REVEAL_ANIMATION_DURATION,
            delay = BOTTOM_BUTTONS_REVEAL_ANIMATION_DELAY
        )
    }

    private fun initRatingView(displaySize: Point) {
        with(binding.viewRating) {
            runRevealAnimation(displaySize)
            // User taps on the stars take the same path as a restored review.
            setListener(object : RatingView.ReviewChangesListener {
                override fun onReviewChanged(score: Int) {
                    handleReviewChange(score)
                }
            })
        }
    }

    private fun initConfettiViews(displaySize: Point) = with(binding) {
        // The cover's height is only known after layout, and the listener removes itself on its
        // first call, so the opening burst fires once.
        ivBookCover.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)

                // Config
                val drawableStar =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_star_not_filled) ?: return
                // Initial confetti explosion on deployment of rating view
                viewConfettiBack.prepareConfettiConfig(
                    drawableStar = drawableStar,
                    directionMin = 0.0,
                    directionMax = INITIAL_CONFETTI_DIRECTION_MAX,
                    positionX = displaySize.x / 2f,
                    positionY = (ivBookCover.height + viewDummyDeltaFromTop.height) / 2f,
                    timeToLive = CONFETTI_TIME_TO_LIVE
                ).burst(250)

                // The cover reacts to touches only after this first layout.
                setBookCoverTouchHandler(drawableStar)
            }
        })
    }

    /**
     * Reached from both the rating listener and the review observer.
     */
    private fun handleReviewChange(score: Int) {
        viewModelBookFinished.saveScore(score)
        makeNextButtonActive()
    }

    private fun makeNextButtonActive() {
        with(binding.layoutBottomContent) {
            // This guard makes the enable step and the color animation happen only once; later
            // score changes only save.
            if (!btnConfirm.isEnabled) {
                btnConfirm.isEnabled = true
                animateColorChange()
            }
        }
    }

    private fun animateColorChange() {
        binding.layoutBottomContent.btnConfirm.animateColorChange(
            ContextCompat.getColor(requireContext(), R.color.saxoBlack20),
            ContextCompat.getColor(requireContext(), R.color.day_night_saxo_red)
        )
    }

    private fun setBookCoverTouchHandler(drawableStar: Drawable) = binding.ivBookCover.setOnTouchListener { _, event ->
        // Handle only presses that have just started
        val touchTime = event.eventTime - event.downTime
        // Only a DOWN within 100 ms of the press start is consumed; consuming the DOWN is what
        // lets the matching UP reach this listener and clear the pressed state. A stale DOWN
        // returns false, and the rest of that gesture is not delivered here.
        if (event.action == MotionEvent.ACTION_DOWN && touchTime < 100L) {
            return@setOnTouchListener onCoverTouch(drawableStar, event)
        } else if (event.action == MotionEvent.ACTION_UP) {
            onCoverTouchRelease()
        }

        return@setOnTouchListener false
    }

    private fun onCoverTouch(drawableStar: Drawable, motionEvent: MotionEvent): Boolean = with(binding) {
        runPulseAnimation()

        // FLAG_IGNORE_GLOBAL_SETTING makes the tap vibrate even if the system touch-feedback
        // setting is off.
        ivBookCover.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)

        // X uses raw screen coordinates, while Y is the touch's y inside the cover plus the dummy
        // view's height. For example, y 100 with a 200 px dummy view gives 300. Particles stream
        // at 600 per second for 200 ms, about 120 in total, within an 80-degree fan from 230 to
        // 310.
        viewConfettiForeground.prepareConfettiConfig(
            drawableStar = drawableStar,
            directionMin = CONFETTI_BURST_DIRECTION_MIN,
            directionMax = CONFETTI_BURST_DIRECTION_MAX,
            positionX = motionEvent.rawX,
            positionY = motionEvent.y + viewDummyDeltaFromTop.height,
            timeToLive = 1100L
        ).streamFor(
            600,
            200L
        )

        // Pressed state for foreground ripple
        ivBookCover.isPressed = true
        return true
    }

    /**
     * Because the touch listener handles the gesture, performClick is called on release so
     * accessibility services still see a click.
     */
    private fun onCoverTouchRelease() = with(binding.ivBookCover) {
        // Pressed state for foreground ripple
        isPressed = false
        // A11Y
        performClick()
    }

    /**
     * A new animator is created for each pulse; it is stored only once it has started.
     */
    private fun runPulseAnimation() {
        if (!isPulseAnimInProgress) {
            animatePulseExpand(binding.ivBookCover).apply {
                addListener(animationListener)
                start()
                animatorPulse = this
            }
        }
    }

    /**
     * Shared particle setup for both confetti views: three colors, speed 1 to 4, fade-out, star
     * and circle shapes in three sizes. Callers choose the direction, origin and lifetime, and
     * whether to burst or stream.
     */
    private fun KonfettiView.prepareConfettiConfig(
        drawableStar: Drawable,
        directionMin: Double,
        directionMax: Double,
        positionX: Float,
        positionY: Float,
        timeToLive: Long,
    ): ParticleSystem = build()
        .addColors(
            ContextCompat.getColor(requireContext(), R.color.saxoYellow),
            ContextCompat.getColor(requireContext(), R.color.saxoOrangeLight),
            ContextCompat.getColor(requireContext(), R.color.saxoDarkBlue)
        )
        .setDirection(directionMin, directionMax)
        .setSpeed(1f, 4f)
        .setFadeOutEnabled(true)
        .setTimeToLive(timeToLive)
        .addShapes(Shape.DrawableShape(drawableStar), Shape.Circle)
        .addSizes(Size(8), Size(12), Size(16))
        .setPosition(positionX, positionY)

    companion object {
        private const val TRANSITION_COVER_CELEBRATION = "transition_cover_celebration"
        private const val TRANSITION_RATING_CELEBRATION = "transition_rating_celebration"

        const val BOTTOM_BUTTONS_REVEAL_ANIMATION_DURATION = 500L
        const val BOTTOM_BUTTONS_REVEAL_ANIMATION_DELAY = 1000.0

        private const val RATE_THIS_BOOK_FADE_IN_DURATION = 1000L

        // With a minimum of 0, this covers nearly the full circle for the opening burst.
        private const val INITIAL_CONFETTI_DIRECTION_MAX = 359.0

        private const val CONFETTI_BURST_DIRECTION_MIN = 230.0
        private const val CONFETTI_BURST_DIRECTION_MAX = 310.0

        private const val CONFETTI_TIME_TO_LIVE = 5000L

        fun newInstance() = BookFinishedCelebrationFragment()
    }
}
