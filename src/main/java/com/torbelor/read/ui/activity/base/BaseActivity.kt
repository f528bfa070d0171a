package com.torbelor.read.ui.activity.base

import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.torbelor.read.core.application.SaxoBaseApplication
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.DeviceInfoApi
import com.torbelor.read.core.services.api.NetworkApi
import com.torbelor.read.core.utils.CoreConstants
import com.torbelor.read.ui.R
import com.torbelor.read.ui.extension.hide
import com.torbelor.read.ui.extension.registerLocalReceiver
import com.torbelor.read.ui.extension.setNavigationBarColor
import com.torbelor.read.ui.extension.setStatusBarColor
import com.torbelor.read.ui.extension.show
import com.torbelor.read.ui.extension.unregisterLocalReceiver
import com.torbelor.read.ui.extension.updateAppLanguage
import com.torbelor.read.ui.fragment.BaseBindingFragment
import com.torbelor.read.ui.utils.DialogUtils

/** Base of the app's activities: snackbars (also from the application's local broadcast), language, fragments, bars. */
open class BaseActivity : AppCompatActivity() {

    private var snackBarView: View? = null

    private val snackBarReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val duration = intent.getIntExtra(CoreConstants.ACTION_SHOW_SNACKBAR_DURATION, Snackbar.LENGTH_LONG)
            val message = intent.extras?.get(CoreConstants.ACTION_SHOW_SNACKBAR_MSG)
            showSnackBar(if (message is Int) getString(message) else message as? String, duration)
        }
    }

    private val languageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = recreate()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.updateAppLanguage())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerLocalReceiver(languageReceiver, IntentFilter(CoreConstants.ACTION_LANGUAGE_CHANGED))
    }

    override fun onResume() {
        super.onResume()
        registerLocalReceiver(snackBarReceiver, IntentFilter(CoreConstants.ACTION_SHOW_SNACKBAR))
    }

    override fun onPause() {
        super.onPause()
        unregisterLocalReceiver(snackBarReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterLocalReceiver(languageReceiver)
    }

    fun initSnackBarView(view: View?) {
        snackBarView = view
    }

    @JvmOverloads
    fun showSnackBar(
        message: String?,
        duration: Int = Snackbar.LENGTH_LONG,
        actionText: String? = null,
        action: Runnable? = null,
        callback: Snackbar.Callback? = null
    ) {
        val view = snackBarView ?: findViewById(android.R.id.content) ?: return
        if (message.isNullOrEmpty()) return
        Snackbar.make(view, message, duration).apply {
            if (actionText != null && action != null) setAction(actionText) { action.run() }
            if (callback != null) addCallback(callback)
        }.show()
    }

    /** The action, under an OK button, is the only way out of an indefinite snackbar. */
    fun showSnackBar(message: String?, duration: Int, action: () -> Unit) =
        showSnackBar(message, duration, getString(R.string.general_ok), { action() })

    fun showPressBackAgainSnackMessage(callback: Snackbar.Callback) =
        showSnackBar(getString(R.string.press_back_again_to_exit), Snackbar.LENGTH_SHORT, callback = callback)

    fun isNetworkConnected(): Boolean = AppServices.get(NetworkApi::class.java)?.isConnected() == true

    fun showNoConnectionMessage() = showSnackBar(getString(R.string.aycr_offline_title))

    fun showErrorOccurred() = showSnackBar(getString(R.string.no_iap_message_title))

    fun openInBrowser(link: String?): Boolean {
        if (link.isNullOrEmpty()) return false
        return try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    fun openGooglePlayDetailsPage() {
        if (!openInBrowser("market://details?id=$packageName")) {
            openInBrowser("https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    fun appIsRestrictedOnBackground(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            (getSystemService(ACTIVITY_SERVICE) as ActivityManager).isBackgroundRestricted

    fun checkShowIsRestrictedOnBackground() {
        if (!appIsRestrictedOnBackground()) return
        DialogUtils.buildRestrictedBackgroundDialog(this) {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
        }.show()
    }

    /** In debug builds a long press on the snackbar view opens the debug screen. */
    fun initDebugMode() {
        if (AppServices.get(DeviceInfoApi::class.java)?.isDebug() != true) return
        snackBarView?.setOnLongClickListener {
            SaxoBaseApplication.getAppContext().showDebugActivity()
            true
        }
    }

    fun placeFragment(fragment: Any?, containerId: Int) {
        if (fragment is Fragment) {
            supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
        }
    }

    fun replaceFragment(fragment: Fragment, containerId: Int, addToBackStack: Boolean) {
        supportFragmentManager.beginTransaction().apply {
            replace(containerId, fragment, fragment.javaClass.canonicalName)
            if (addToBackStack) addToBackStack(fragment.javaClass.canonicalName)
        }.commitAllowingStateLoss()
    }

    fun popBackStack() = supportFragmentManager.popBackStack()

    /** Fragments tagged by assignFragmentId are found again under that id. */
    fun fetchFragmentFromManager(id: Int): Fragment? = supportFragmentManager.findFragmentByTag(id.toString())

    fun assignFragmentId(fragment: Fragment?, id: Int) {
        fragment ?: return
        fragment.arguments = (fragment.arguments ?: Bundle()).apply {
            putString(BaseBindingFragment.CUSTOM_FRAGMENT_TAG, id.toString())
        }
    }

    /** Adds newFragment (tagged from its arguments) or shows it again, hiding currentFragment, with a fade. */
    fun addHideFragmentFadeAnim(containerId: Int, currentFragment: Fragment?, newFragment: Fragment) {
        val fm = supportFragmentManager
        fm.beginTransaction().apply {
            setCustomAnimations(R.anim.fade_in_medium, R.anim.fade_out_medium)
            if (!fm.fragments.contains(newFragment)) {
                add(containerId, newFragment, newFragment.arguments?.getString(BaseBindingFragment.CUSTOM_FRAGMENT_TAG))
            } else {
                show(newFragment)
            }
            if (currentFragment != null && currentFragment != newFragment) hide(currentFragment)
        }.commitAllowingStateLoss()
    }

    fun setNavigationColor(@ColorRes colorRes: Int) = setNavigationBarColor(ContextCompat.getColor(this, colorRes))

    fun hideSoftKeyboard() {
        val view = currentFocus ?: return
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showDialog(dialog: DialogFragment) = dialog.show(supportFragmentManager, dialog.javaClass.simpleName)

    /** statusNavigationBarColor colours the navigation bar, and the status bar while the action bar is hidden. */
    open fun updateBar(statusNavigationBarColor: Int, actionBarColor: Int, isActionBarVisible: Boolean) {
        supportActionBar?.setBackgroundDrawable(ColorDrawable(actionBarColor))
        setStatusBarColor(if (isActionBarVisible) actionBarColor else statusNavigationBarColor)
        setNavigationBarColor(statusNavigationBarColor)
    }

    fun hideSystemViews() = WindowCompat.getInsetsController(window, window.decorView).run {
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        hide(WindowInsetsCompat.Type.systemBars())
    }

    fun showSystemUI(isLightBars: Boolean) = WindowCompat.getInsetsController(window, window.decorView).run {
        show(WindowInsetsCompat.Type.systemBars())
        isAppearanceLightStatusBars = isLightBars
        isAppearanceLightNavigationBars = isLightBars
    }

    fun hideLoadingAndShowBroken() {
        findViewById<View>(R.id.saxo_loading_indicator)?.hide()
        findViewById<View>(R.id.saxo_broken_view)?.show()
    }
}
