/*
 * Shows a compact audio player bar that mirrors the media session and forwards taps to the audio
 * controls service. Callers push PlaybackStateCompat updates into onAudioStateChanged and
 * MediaMetadataCompat into onAudioMetadataChanged. The last playback state is kept in a field and
 * decides what the play button does on the next tap. Play and pause swap an animated vector icon
 * on ivPlay and slide the cast, play and close buttons, and the drawable id stored in the icon's
 * tag stops the same transition from running twice in a row. The cover loads twice from one URL,
 * once plain and once blurred.
 */
package com.torbelor.read.saxoread.ui.view

import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.cast.framework.CastButtonFactory
import com.torbelor.read.audio.player.service.NOTHING_PLAYING
import com.torbelor.read.core.analytics.Analytics
import com.torbelor.read.core.analytics.AnalyticsApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AudioControlsApi
import com.torbelor.read.core.services.api.ImageLoaderApi
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.MiniPlayerBinding
import com.torbelor.read.ui.extension.animateSlideHorizontally
import com.torbelor.read.ui.extension.animateSlideInLeft
import com.torbelor.read.ui.extension.loadImage
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.core.utils.CorePreferences
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * onClick receives the uuid read from preferences at tap time, and onCloseClick runs after
 * playback has been told to stop.
 */
class MiniPlayerView(
    context: Context,
    val container: ViewGroup,
    var screen: Analytics.Screen,
    val onClick: (uuid: String) -> Unit,
    val onCloseClick: () -> Unit,
) : RelativeLayout(context) {
    /**
     * Every use goes through a safe call or an early return, so the methods do nothing while this
     * is null.
     */
    private var binding: MiniPlayerBinding? = null
    /**
     * Starts at 0, which equals PlaybackStateCompat.STATE_NONE, so a play tap before any state
     * event loads the audio instead of resuming it.
     */
    private var state = 0
    /**
     * Only one of these two is set per transition, depending on which drawable class ContextCompat
     * returns, and it keeps a reference to the started animation.
     */
    private var avd: AnimatedVectorDrawableCompat? = null
    private var avd2: AnimatedVectorDrawable? = null

    private val audioControlApi: AudioControlsApi?
        get() = AppServices.get(AudioControlsApi::class.java)

    /**
     * Read again on every access, so it follows the latest stored value; it is empty when the key
     * is absent.
     */
    private val uuid: String
        get() = CorePreferences.getStringData("last.opened.audio") ?: ""

    /**
     * Both the GONE state set at init and the INVISIBLE state set by showMiniPlayer(false) count
     * as hidden.
     */
    val isVisible: Boolean
        get() = binding?.root?.visibility == View.VISIBLE

    init {
        binding = MiniPlayerBinding.inflate(LayoutInflater.from(context), this, true)
        initClickListeners()
        binding?.tvTitle?.isSelected = true
        // The bar stays hidden until a caller runs showMiniPlayer(true).
        binding?.root?.visibility = View.GONE
    }

    /**
     * States such as buffering or connecting fall to the last branch, which shows the spinner and
     * leaves the icon as it is.
     */
    fun onAudioStateChanged(event: PlaybackStateCompat) {
        state = event.state
        when (event.state) {
            PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.STATE_PAUSED -> updatePlayPauseState(false)
            PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_ERROR -> showMiniPlayer(false)
            PlaybackStateCompat.STATE_PLAYING -> updatePlayPauseState(true)
            else -> binding?.progressLoading?.visibility = View.VISIBLE
        }
    }

    fun updatePlayPauseState(playing: Boolean) {
        if (playing) animateControlsOnPlay()
        else animateControlsOnPause()

        binding?.progressLoading?.visibility = View.GONE
    }

    /**
     * A null canBeCasted leaves the cast button in its current visibility.
     */
    fun updateData(title: String, coverUrl: String, canBeCasted: Boolean?) {
        binding?.tvTitle?.text = title
        loadCover(coverUrl)
        loadBlurredCover(coverUrl)

        if (canBeCasted != null) {
            updateCastButton(canBeCasted)
        }
    }

    fun showMiniPlayer(show: Boolean) {
        // Hiding uses INVISIBLE, so the bar keeps its layout space.
        binding?.root?.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    fun onAudioMetadataChanged(data: MediaMetadataCompat) {
        if (data == NOTHING_PLAYING) return

        val title = data.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE) ?: ""
        val coverUrl = data.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI) ?: ""
        // MediaMetadataCompat.getLong returns 0 for a missing key, so metadata without the flag
        // hides the cast button.
        val canBeCasted = data.getLong("IS_CONTENT_CAN_BE_CASTED") == 1L
        updateData(title, coverUrl, canBeCasted)
    }

    /**
     * This only acts while no state other than STATE_NONE has arrived, and then it shows the play
     * icon.
     */
    fun checkInitPlayPauseState() {
        if (state == PlaybackStateCompat.STATE_NONE) {
            updatePlayPauseState(false)
        }
    }

    private fun updateCastButton(canBeCasted: Boolean) {
        val castButton = binding?.ivCast ?: return

        if (canBeCasted) {
            castButton.visibility = View.VISIBLE
            CastButtonFactory.setUpMediaRouteButton(context.applicationContext, castButton)
        } else castButton.visibility = View.GONE
    }

    private fun initClickListeners() {
        binding?.root?.singleClickListener {
            AppServices.get(AnalyticsApi::class.java).ui(Analytics.UiAction.SELECT_MINI_PLAYER, screen)
            onClick(uuid)
        }
        binding?.ivPlay?.singleClickListener {
            // The icon animates right away without waiting for the session's reply. When the
            // matching state event arrives, the tag check in animateControls skips it, so the
            // transition does not play twice.
            when (state) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    AppServices.get(AnalyticsApi::class.java).ui(Analytics.UiAction.CLICK_PAUSE, screen)
                    audioControlApi?.pause()
                    animateControlsOnPause()
                }
                PlaybackStateCompat.STATE_NONE -> {
                    AppServices.get(AnalyticsApi::class.java).ui(Analytics.UiAction.CLICK_PLAY, screen)
                    // In STATE_NONE the session has nothing loaded, so the stored uuid is loaded
                    // with the flag set to true instead of calling play.
                    audioControlApi?.load(uuid, true)
                    animateControlsOnPlay()
                }
                else -> {
                    AppServices.get(AnalyticsApi::class.java).ui(Analytics.UiAction.CLICK_PLAY, screen)
                    audioControlApi?.play()
                    animateControlsOnPlay()
                }
            }
        }
        // Two analytics actions are logged for a single tap, one for the player and one for the
        // mini player.
        binding?.ivClose?.singleClickListener {
            audioControlApi?.stop()
            AppServices.get(AnalyticsApi::class.java).ui(Analytics.UiAction.CLICK_CLOSE_PLAYER, screen)
            AppServices.get(AnalyticsApi::class.java).ui(Analytics.UiAction.CLICK_CLOSE_MINI_PLAYER, screen)
            onCloseClick()
        }
    }

    private fun animateControlsOnPlay() {
        val currentBinding = binding ?: return
        // Each button slides by the width of its neighbour: the cast button by the play icon's
        // width and the play button by the close icon's width, while close slides out to the
        // right.
        animateControls(R.drawable.avd_play_to_pause) {
            currentBinding.ivCast.animateSlideHorizontally(
                getIconPosition(currentBinding.ivPlay, R.id.iv_play)
            )
            currentBinding.ivPlay.animateSlideHorizontally(
                getIconPosition(currentBinding.ivClose, R.id.iv_close)
            )
            animateCloseSlideOutRight()
        }
    }

    private fun animateControlsOnPause() {
        // This reverses the play layout: all three buttons slide back in and the controls row is
        // made visible.
        animateControls(R.drawable.avd_pause_to_play) {
            binding?.ivCast?.animateSlideInLeft()
            binding?.ivPlay?.animateSlideInLeft()
            binding?.ivClose?.animateSlideInLeft()
            binding?.layoutControls?.visibility = View.VISIBLE
        }
    }

    private fun animateCloseSlideOutRight() {
        val currentBinding = binding ?: return
        // Before layout the width is 0, so the slide falls back to 200 px. Once the icon is laid
        // out at, say, 96 px, it slides exactly 96.
        val distance = if (currentBinding.ivClose.width == 0) DEFAULT_SLIDE_WIDTH
        else currentBinding.ivClose.width.toFloat()
        currentBinding.ivClose.animate()
            .translationX(distance)
            .setDuration(500L)
            .withEndAction { currentBinding.layoutControls.visibility = View.VISIBLE }
            .start()
    }

    private fun animateControls(@DrawableRes drawable: Int, animateViews: () -> Unit) {
        val currentBinding = binding ?: return
        // For example, two PLAYING events in a row: the first sets the tag to avd_play_to_pause
        // and the second returns here, which also skips animateViews.
        if (currentBinding.ivPlay.tag == drawable) {
            return
        }

        with(currentBinding.ivPlay) {
            setImageDrawable(ContextCompat.getDrawable(context, drawable))
            tag = drawable
            when (val drawableTmp = getDrawable()) {
                is AnimatedVectorDrawableCompat -> {
                    avd = drawableTmp
                    avd?.start()
                }
                is AnimatedVectorDrawable -> {
                    avd2 = drawableTmp
                    avd2?.start()
                }
            }
        }
        animateViews()
    }

    // When the view is not laid out yet, measure a freshly inflated layout to get the icon width
    private fun getIconPosition(imageView: ImageView, imageViewId: Int): Float {
        val width = if (imageView.width == 0) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflating with no parent and measuring with UNSPECIFIED yields the icon's natural
            // width from the layout file.
            val item: View = inflater.inflate(R.layout.mini_player, null, false)
            item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            // This throws if the given id is not present in the mini_player layout.
            val iv: ImageView = item.findViewById(imageViewId)!!
            iv.measuredWidth
        } else {
            imageView.width
        }
        return width.toFloat()
    }

    private fun loadCover(url: String) {
        binding?.ivCover?.loadImage(
            ImageLoaderApi.Effect.CENTER_CROP,
            url = url,
            placeholder = R.drawable.bg_mini_player_placeholder_grey
        )
    }

    /**
     * The blurred copy of the cover fills ivBlurredCover behind the controls and gets a dark mask
     * on top.
     */
    private fun loadBlurredCover(url: String) {
        val currentBinding = binding ?: return
        Glide.with(this)
            .load(url)
            .transform(
                BlurTransformation(30, 5),
                CenterCrop()
            )
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    currentBinding.ivBlurredCover.background = resource
                    currentBinding.ivBlurredCover.visibility = View.VISIBLE
                    currentBinding.ivBlackMask.background =
                        ContextCompat.getDrawable(context, R.drawable.bg_mini_player_mask)
                    // Returning true tells Glide the resource was handled, so Glide does not set
                    // it into the target. The drawable is used as the background instead.
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean = false
            })
            .into(currentBinding.ivBlurredCover)
    }
}

/**
 * Slide distance used for the close button while it is not yet measured.
 */
private const val DEFAULT_SLIDE_WIDTH = 200.0f
