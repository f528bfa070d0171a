/*
 * Base activity for the full-screen audio player. The player is shown as a bottom sheet that
 * starts expanded and finishes the activity when it is dragged down to collapse. onCreate obtains
 * the Cast context, inflates the binding and finds the child audio views. Subclasses then call
 * syncViewWithAudioBook with a publication, which hands those views the publication plus the
 * abstract sleep-timer, speed and bookmark hooks as callbacks. While the sheet moves, and on back
 * press, its slide offset is sent as a local broadcast. Control-state updates enable or disable
 * every view held in viewsHolder together, and onDestroy destroys and forgets them.
 */
package com.torbelor.read.audio.ui.main

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteButton
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.torbelor.read.audio.R
import com.torbelor.read.audio.databinding.AcitivtyAudioBookBinding
import com.torbelor.read.audio.ui.view.BottomSettingsView
import com.torbelor.read.audio.ui.view.ContentAudioView
import com.torbelor.read.audio.ui.view.ControlAudioView
import com.torbelor.read.audio.ui.view.ControlAudioView.ControlState
import com.torbelor.read.audio.ui.view.ProgressAudioView
import com.torbelor.read.audio.ui.view.base.AbstractAudioView
import com.torbelor.read.audio.ui.view.widgets.SeekInfoView
import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.extension.sendLocalBroadcast
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Action and extra key of the local broadcast that carries the bottom sheet's slide offset as a
 * Float; onBackPressed and onSlide build the same strings inline.
 */
const val BROADCAST_SCROLL_ACTION = "com.torbelor.read.audio.ui.main.BROADCAST_SCROLL_ACTION"
const val BROADCAST_SCROLL_EXTRA = "com.torbelor.read.audio.ui.main.BROADCAST_SCROLL_EXTRA"

abstract class AbstractViewActivity<VB : AcitivtyAudioBookBinding>(
    val bindingFactory: (LayoutInflater) -> VB
) : BaseActivity() {

    /**
     * Inflated on first access, which happens in onCreate's setContentView; later reads reuse the
     * same binding.
     */
    protected val binding by lazy { bindingFactory(layoutInflater) }

    /**
     * Registered in onResume and removed in onPause, so Cast session events only reach the
     * activity while it is resumed.
     */
    private val castSessionManagerListener: SessionManagerListener<CastSession> = SessionManagerListenerImpl()

    /**
     * The views that enableControls, disableControls and destroyViews iterate over; replaced in
     * initViews. bottomSettingsView is not in the set, so those calls never reach it.
     */
    private var viewsHolder = mutableSetOf<AbstractAudioView?>()

    var contentAudioView: ContentAudioView? = null
    var progressAudioView: ProgressAudioView? = null
    var bottomSettingsView: BottomSettingsView? = null
    var controlAudioView: ControlAudioView? = null
    var rootContent: CoordinatorLayout? = null
    var seekInfoView: SeekInfoView? = null
    var audioControls: ConstraintLayout? = null

    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    private var castContext: CastContext? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initCastContext()
        setContentView(binding.root)
        // findViewById only finds the children once setContentView has installed the layout, so
        // initViews must follow it.
        initViews()
    }

    override fun onResume() {
        super.onResume()
        castContext?.sessionManager?.addSessionManagerListener(castSessionManagerListener, CastSession::class.java)
    }

    override fun onPause() {
        super.onPause()
        // When the sheet is not collapsed, as on a back press, the slide-out-to-bottom exit
        // animation is applied; after a drag to collapse, no transition is overridden.
        if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
            overridePendingTransition(R.anim.no_animation, R.anim.slide_out_to_bottom)
        }

        castContext?.sessionManager?.removeSessionManagerListener(castSessionManagerListener, CastSession::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyViews()
    }

    override fun onBackPressed() {
        // Reports offset 0 before finishing, the same value the collapsed sheet would report while
        // sliding.
        sendLocalBroadcast(
            Intent("com.torbelor.read.audio.ui.main.BROADCAST_SCROLL_ACTION")
                .putExtra("com.torbelor.read.audio.ui.main.BROADCAST_SCROLL_EXTRA", 0f)
        )
        super.onBackPressed()
    }

    /**
     * The five abstract hooks are passed as function references to the child views in
     * syncViewWithAudioBook; subclasses supply the player behaviour behind them.
     */
    protected abstract fun stopSleepTimer()

    protected abstract fun addSleepTimerTime()

    protected abstract fun openAudioSpeedSettings()

    protected abstract fun openSleepTimerSettings()

    protected abstract fun openAudioBookmarks()

    private fun initCastContext() {
        try {
            // getSharedInstance throws where Cast is unavailable; castContext then stays null, and
            // every later ?. call on it does nothing.
            this.castContext = CastContext.getSharedInstance(this)
        } catch (exception: Exception) {
            Log.i(
                "TAG_EXO_PLAYER_MANAGER",
                "Cast is not available on this device. " + "Exception thrown when attempting to obtain CastContext. " + exception.message
            )
        }
    }

    private fun initViews() {
        contentAudioView = findViewById(R.id.audio_main_content)
        progressAudioView = findViewById(R.id.audio_progress_content)
        bottomSettingsView = findViewById(R.id.layout_bottom_settings)
        controlAudioView = findViewById(R.id.audio_control_content)
        rootContent = findViewById(R.id.audio_content)
        seekInfoView = findViewById(R.id.view_seek_info)
        audioControls = findViewById(R.id.controls)

        initSnackBarView(rootContent)
        initBottomSheet()

        // Entries may be null if an id is missing from the layout; every user of the set skips
        // nulls with ?.
        viewsHolder =
            mutableSetOf(contentAudioView, progressAudioView, controlAudioView, seekInfoView)
    }

    private fun initBottomSheet() {
        val binding = binding
        bottomSheetBehavior = BottomSheetBehavior.from(binding.audioContentLayout)

        // Starts expanded; the callback below finishes the activity once the sheet collapses.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED)
                    this@AbstractViewActivity.finish()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Offsets near collapse end the screen early: at 0.005 the content alpha is set to
                // 0.005 and the activity finishes before the sheet reaches STATE_COLLAPSED. Every
                // slide, including this one, is still broadcast below.
                if (slideOffset < 0.01) {
                    binding.content.alpha = slideOffset
                    this@AbstractViewActivity.finish()
                }

                this@AbstractViewActivity.sendLocalBroadcast(
                    Intent("com.torbelor.read.audio.ui.main.BROADCAST_SCROLL_ACTION")
                        .putExtra("com.torbelor.read.audio.ui.main.BROADCAST_SCROLL_EXTRA", slideOffset)
                )
            }
        })
    }

    /**
     * Must run after onCreate, because it uses the views found in initViews; views that were not
     * found are skipped.
     */
    protected fun syncViewWithAudioBook(publication: Publication) {
        initBlurredBackground(publication)

        setupCastButton(publication)

        contentAudioView?.init(
            publication,
            ::stopSleepTimer,
            ::addSleepTimerTime,
            ::collapsePlayer
        )

        bottomSettingsView?.init(
            publication,
            ::openAudioSpeedSettings,
            ::openSleepTimerSettings,
            ::openAudioBookmarks
        )

        controlAudioView?.init(publication.uuid, ::showSeekInfo)
    }

    private fun initBlurredBackground(publication: Publication) {
        val binding = binding
        val ivBlurBackground = binding.ivBlurBackground

        // Blurs with radius 30 and sampling 5, then center-crops, and shows the result as the
        // view's background rather than its image.
        Glide.with(this)
            .load(publication.imageUrl)
            .transform(BlurTransformation(30, 5), CenterCrop())
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    try {
                        ivBlurBackground.background = ContextCompat.getDrawable(this@AbstractViewActivity,
                            R.drawable.bg_mini_player_placeholder_grey)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        AppServices.get(LoggingManagerApi::class.java).error(e)
                    }

                    // Returning false lets Glide carry on with its normal failure handling after
                    // the grey placeholder is set.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    try {
                        ivBlurBackground.background = resource
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        AppServices.get(LoggingManagerApi::class.java).error(e)
                    }

                    // Returning true tells Glide the resource was handled, so it does not also set
                    // the drawable into the ImageView target; only the background shows it.
                    return true
                }
            })
            .into(ivBlurBackground)
    }

    private fun setupCastButton(publication: Publication) {
        // Only live-stream content gets a cast button wired up. It requires bottomSettingsView and
        // its iv_cast child to exist, since both are dereferenced with !!.
        if (publication.isLiveStreamContent) {
            val mediaRouteButton = bottomSettingsView!!.findViewById<MediaRouteButton>(R.id.iv_cast)!!
            CastButtonFactory.setUpMediaRouteButton(applicationContext, mediaRouteButton)
        }
    }

    fun showSeekInfo(tapsCount: Int, isForward: Boolean) {
        seekInfoView?.showSeekInfo(tapsCount, isForward)
    }

    fun collapsePlayer() {
        // Collapsing triggers the sheet callback, which finishes the activity.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    protected fun updateSeekBar(currentPlayTime: Int, totalTime: Int) {
        progressAudioView?.updateSlider(currentPlayTime, totalTime)
    }

    protected fun updateControlState(state: ControlState?) {
        // Only HIDE_LOADING enables the views; any other state, including null, disables them.
        when (state) {
            ControlState.HIDE_LOADING -> enableControls()
            else -> disableControls()
        }

        // state must be non-null here, since !! throws on null after the views have already been
        // disabled.
        controlAudioView?.updateUIState(state!!)
    }

    private fun destroyViews() {
        viewsHolder.forEach { it?.destroy() }
        viewsHolder.clear()
    }

    private fun disableControls() {
        viewsHolder.forEach { it?.disable() }
    }

    private fun enableControls() {
        viewsHolder.forEach { it?.enable() }
    }

    protected fun showErrorMessage(msg: String?) {
        // Nothing is shown while the activity is finishing or for a null message.
        if (isFinishing.not() && msg != null) {
            try{
                disableControls()
                updateControlState(ControlState.ERROR)

                // The indefinite snackbar is given a callback that finishes the activity.
                showSnackBar(
                    msg,
                    Snackbar.LENGTH_INDEFINITE
                ) { finish() }
            } catch (e : Exception){
                // Any failure while showing the error is logged instead of being rethrown.
                AppServices.get(LoggingManagerApi::class.java).error(Logger.Category.SaxoRead, "Activity has already gone.")
            }

        }
    }

    private inner class SessionManagerListenerImpl : SessionManagerListener<CastSession> {
        override fun onSessionEnded(session: CastSession, error: Int) {
        }

        override fun onSessionEnding(session: CastSession) {
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
        }

        /**
         * A failed session start is the only Cast event this listener reacts to; the other
         * callbacks are left empty.
         */
        override fun onSessionStartFailed(session: CastSession, error: Int) {
            showSnackBar("There was an issue with cast session", Snackbar.LENGTH_SHORT)
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {}

        override fun onSessionStarting(session: CastSession) {}

        override fun onSessionSuspended(session: CastSession, reason: Int) {}
    }
}
