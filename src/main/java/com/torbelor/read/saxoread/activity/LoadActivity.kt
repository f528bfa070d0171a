/*
 * Runs the launch screen that decides where the app opens and animates into it. `onCreate`
 * installs the system splash and saves any deep link or shortcut action from the launch intent to
 * preferences. If the user is logged in but has lost credentials, it logs out and finishes.
 * Otherwise `prepareIntent` picks Welcome or Home and sets `splashAnimationInto`. Once the wait
 * job ends, the splash goes away, and after a further delay a MotionLayout transition matching
 * that choice plays. When the transition completes, `navigate` starts the prepared intent.
 */
package com.torbelor.read.saxoread.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionLayout.TransitionListener
import androidx.core.app.ActivityOptionsCompat
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.torbelor.read.core.application.SaxoBaseApplication
import com.torbelor.read.core.net.model.NetResponse
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.AuthDataApi
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.utils.SaxoLibUtils
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.analytics.exponea.ExponeaManager
import com.torbelor.read.saxoread.databinding.ActivityLoadBinding
import com.torbelor.read.saxoread.helper.DeepLinkHelper
import com.torbelor.read.saxoread.ui.onboarding.welcome.WelcomeActivity
import com.torbelor.read.saxoread.utils.AppUtils
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.extension.setTransparentNavigation
import com.torbelor.read.ui.utils.CommonUIUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadActivity : BaseActivity() {
    /**
     * Being lazy, the delay coroutine only starts the first time the splash condition reads
     * `isActive`, so the splash duration is counted from that first check.
     */
    private val waitJob by lazy {
        CoroutineScope(Dispatchers.IO).launch {
            delay(CommonUIUtil.getSplashScreenDuration(this@LoadActivity).toLong())
        }
    }

    private var intentToHandle: Intent? = null
    private var splash: SplashScreen? = null
    /**
     * Left as `WELCOME` unless `prepareIntent` runs, which happens only after the credential check
     * in `onCreate` passes.
     */
    private var splashAnimationInto = SplashAnimationInto.WELCOME
    /**
     * Only completion matters: the transition's end triggers navigation, so the next screen opens
     * only after the animation finishes.
     */
    private val motionTransitionListener = object : TransitionListener {
        override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) = Unit

        override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) = Unit

        override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) = Unit

        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) = navigate()
    }

    private val binding by lazy { ActivityLoadBinding.inflate(layoutInflater) }

    companion object {
        const val ACTION_OPEN_PREMIUM = "com.torbelor.read.open_premium"
        const val ACTION_OPEN_LAST_AUDIO = "com.torbelor.read.open_last_audio"
        const val ACTION_OPEN_LAST_EPUB = "com.torbelor.read.open_last_epub"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ExponeaManager.stopAutoSessionTracking()

        splash = installSplashScreen()
        // Keep the splash visible until the wait job ends, then start the motion animation
        splash?.setKeepOnScreenCondition {
            // Once the timer finishes, the condition starts the motion and returns false, which
            // lets the splash be dismissed.
            if (!waitJob.isActive) {
                startMotionWithDelay()
            }
            waitJob.isActive
        }

        // `installSplashScreen` has to be called before `super.onCreate`, as the androidx splash
        // library requires.
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        CorePreferences.putBoolData("first.time.shelf.load.key", true)

        // A data URI takes precedence. Extras and the intent action are only examined when the
        // intent has no data.
        intent?.let { launchIntent ->
            launchIntent.data?.let {
                saveUri(it)
            } ?: saveAction()
        }

        // This logs out and finishes before `prepareIntent` runs, so `intentToHandle` stays null
        // and the motion never navigates.
        if (SaxoLibUtils.isLoggedIn() && !AppServices.get(AuthDataApi::class.java).hasCredentials()) {
            SaxoBaseApplication.getAppContext().logoutWithIntentExtrasBundle(NetResponse.LOST_CREDENTIALS, intent.extras)
            finish()
            return
        }

        intentToHandle = prepareIntent()
        updateTransparency()
    }

    override fun onStop() {
        super.onStop()
        binding.motionLayout.removeTransitionListener(motionTransitionListener)
    }

    /**
     * The user goes to Welcome when neither a session nor credentials exist, or when a logout
     * state is recorded; otherwise they go to Home. For example, not logged in but holding
     * credentials and no logout state leads to Home. The launch extras are copied onto the chosen
     * intent so the next screen receives them.
     */
    private fun prepareIntent(): Intent =
        when {
            (!SaxoLibUtils.isLoggedIn() && !AppServices.get(AuthDataApi::class.java).hasCredentials()) || AppUtils.hasLogoutState() -> {
                splashAnimationInto = SplashAnimationInto.WELCOME
                Intent(this, WelcomeActivity::class.java)
            }
            else -> {
                splashAnimationInto = SplashAnimationInto.HOME
                Intent(this, HomeActivity::class.java)
            }
        }.apply { intent?.extras?.let { putExtras(it) } }

    private fun updateTransparency() {
        CommonUIUtil.setTransparentBar(window)
        setTransparentNavigation()
    }

    /**
     * The wait runs off the main thread; `startMotionLayout` posts its view work back to the
     * layout's thread.
     */
    private fun startMotionWithDelay() {
        CoroutineScope(Dispatchers.IO).launch {
            delay(CommonUIUtil.getSplashScreenMotionDelayDuration(this@LoadActivity).toLong())
            startMotionLayout()
        }
    }

    private fun startMotionLayout() {
        binding.motionLayout.post {
            binding.motionLayout.setTransitionListener(motionTransitionListener)
            if (splashAnimationInto == SplashAnimationInto.HOME) {
                binding.motionLayout.setTransition(R.id.startToHome, R.id.endToHome)
            } else {
                binding.motionLayout.setTransition(R.id.startToWelcome, R.id.endToWelcome)
            }
            binding.motionLayout.transitionToEnd()
        }
    }

    /**
     * `HOME` and `WELCOME` get a fade; any other value gets a null bundle and the default
     * transition.
     */
    private fun navigate() {
        val animation = when (splashAnimationInto) {
            SplashAnimationInto.HOME, SplashAnimationInto.WELCOME -> ActivityOptionsCompat
                .makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out)
                .toBundle()
            else -> null
        }

        startActivity(intentToHandle, animation)
        finish()

    }

    /**
     * The URI is stored only when its scheme passes `DeepLinkHelper`'s check; other schemes are
     * ignored.
     */
    private fun saveUri(uri: Uri?) {
        if (DeepLinkHelper.isDeepLinkScheme(this, uri?.scheme)) {
            CorePreferences.putStringData("saxo.deep.link", uri.toString())
        }
    }

    /**
     * If the intent has any extras, only an `action` extra is considered. The intent action is
     * read only when there are no extras at all.
     */
    private fun saveAction() {
        intent.extras?.let { bundle ->
            if (bundle.containsKey("action")) {
                CorePreferences.putStringData("saxo.deep.link", bundle.getString("action"))
            }
        } ?: run {
            intent.action?.let { action ->
                CorePreferences.putStringData("shortcut.action", "")
                when (action) {
                    ACTION_OPEN_PREMIUM, ACTION_OPEN_LAST_AUDIO, ACTION_OPEN_LAST_EPUB -> saveShortcutActionIntoPrefs(action)
                }
            }
        }
    }

    private fun saveShortcutActionIntoPrefs(action: String) {
        CorePreferences.putStringData("shortcut.action", action)
    }

    enum class SplashAnimationInto {
        WELCOME, HOME, LOGIN
    }
}
