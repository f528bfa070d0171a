/*
 * Shows a cover image full screen from the URL passed in the COVER_URL intent extra, with black
 * status and navigation bars. The close button and a double tap on the image both call
 * supportFinishAfterTransition, so a return transition can play. onCreate sets the content, then
 * the views, then the listeners. The gesture detector is created during listener setup and
 * released in onDestroy.
 */
package com.torbelor.read.saxoread.ui.fullscreencover

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import com.torbelor.read.core.services.api.ImageLoaderApi
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.ActivityFullscreenCoverBinding
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.extension.loadImageWithCache
import com.torbelor.read.ui.extension.orFalse
import com.torbelor.read.ui.extension.setNavigationBarColor
import com.torbelor.read.ui.extension.setStatusBarColor
import com.torbelor.read.ui.extension.singleClickListener

const val COVER_URL = "COVER_URL"

class FullscreenCoverActivity : BaseActivity() {

    private var gestureDetector: GestureDetector? = null
    /**
     * Inflated lazily on first access, which is setContentView in onCreate.
     */
    private val binding: ActivityFullscreenCoverBinding by lazy { ActivityFullscreenCoverBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
        initListeners()
    }

    override fun onDestroy() {
        // Clears the listener and the detector reference, so the anonymous listener that refers to
        // this activity is no longer held.
        gestureDetector?.setOnDoubleTapListener(null)
        gestureDetector = null
        super.onDestroy()
    }

    private fun initViews() {
        val color = ContextCompat.getColor(this, R.color.saxoBlack)
        setStatusBarColor(color)
        setNavigationBarColor(color)
        // If the extra is missing, orEmpty passes an empty URL rather than null.
        binding.ivFullscreen.loadImageWithCache(*arrayOf(ImageLoaderApi.Effect.FADE_IN), url = intent.getStringExtra(COVER_URL).orEmpty())
    }

    private fun initListeners() {
        initGestureDetector()
        binding.ivClose.singleClickListener {
            supportFinishAfterTransition()
        }
    }

    private fun initGestureDetector() {
        gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                supportFinishAfterTransition()
                return true
            }
        })
        // Each touch event is fed to the detector so it can track the tap sequence. The detector's
        // result decides whether the event is consumed, and once the detector is cleared the null
        // from the safe call goes through orFalse.
        binding.ivFullscreen.setOnTouchListener { view, event ->
            gestureDetector?.onTouchEvent(event).orFalse()
        }
    }
}
