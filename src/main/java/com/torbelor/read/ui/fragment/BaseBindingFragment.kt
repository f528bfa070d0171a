/*
 * Provides an abstract fragment that owns a view binding for the life of its view, plus helpers
 * for child-fragment navigation, host-activity messages and opening links. The binding exists only
 * between onCreateView and onDestroyView. Message, connectivity and browser helpers forward to a
 * BaseActivity host and otherwise do nothing or return false.
 */
package com.torbelor.read.ui.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.transition.Transition
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.torbelor.read.ui.R
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.extension.CloseMode
import com.torbelor.read.ui.extension.closeChildStackWithAnim
import com.torbelor.read.ui.extension.updateAppLanguage
import com.torbelor.read.ui.utils.AppUtils

abstract class BaseBindingFragment<T : ViewBinding>(
    val bindingFactory: (LayoutInflater) -> T
) : Fragment() {

    private var _binding: T? = null
    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView, since
     * _binding is null outside that window.
     */
    val binding: T get() = _binding!!

    companion object {
        /**
         * Argument key read by getCustomTag; its value becomes the tag of a child newly added by
         * addHideChildFragment.
         */
        var CUSTOM_FRAGMENT_TAG = "CUSTOM_FRAGMENT_TAG"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context.updateAppLanguage())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater; the inflater and container parameters are not
        // passed to bindingFactory.
        _binding = bindingFactory(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old view hierarchy be collected while the fragment
        // itself stays alive, e.g. on the back stack.
        _binding = null
    }

    protected open fun onCloseChildStackDone() {}

    protected fun inflateTransition(res: Int): Transition {
        return TransitionInflater.from(requireContext()).inflateTransition(res)
    }

    protected fun setStatusBarColor(@ColorInt color: Int) {
        activity?.window?.statusBarColor = color
    }

    protected fun replaceChildFragment(id: Int, fragment: Fragment?) {
        // A null fragment is ignored. The tag and back-stack name are both the canonical class
        // name, which findChildFragment can look up and which is null for anonymous classes;
        // commitAllowingStateLoss lets the commit run after state is saved, though the change may
        // not survive a restore.
        fragment?.let {
            childFragmentManager
                .beginTransaction()
                .replace(id, it, fragment.javaClass.canonicalName)
                .addToBackStack(fragment.javaClass.canonicalName)
                .commitAllowingStateLoss()
        }
    }

    protected fun addChildFragment(id: Int, fragment: Fragment?) {
        fragment?.let {
            childFragmentManager
                .beginTransaction()
                .add(id, it, fragment.javaClass.canonicalName)
                .addToBackStack(fragment.javaClass.canonicalName)
                .commitAllowingStateLoss()
        }
    }

    protected fun findChildFragment(fragmentClassName: String?): Fragment? {
        return childFragmentManager.findFragmentByTag(fragmentClassName)
    }

    protected fun checkCloseChildStack(mode: CloseMode) {
        // Does nothing when detached or when the child back stack is empty, so
        // onCloseChildStackDone is not run then.
        if (isAdded && childFragmentManager.backStackEntryCount > 0) {
            closeChildStackWithAnim(mode, 400L) {
                onCloseChildStackDone()
            }
        }
    }

    private fun Fragment.getCustomTag(): String? {
        return arguments?.getString(CUSTOM_FRAGMENT_TAG)
    }

    protected fun addHideChildFragment(id: Int, currentFragment: Fragment?, newFragment: Fragment) {
        val fm = childFragmentManager

        val allFragments = fm.fragments
        // Membership in the current fragments decides between adding and showing, so an already
        // added fragment is never added twice.
        val fragmentIsNew = !allFragments.contains(newFragment)

        fm.beginTransaction().apply {
            if (fragmentIsNew) {
                // Without a tag in its arguments under CUSTOM_FRAGMENT_TAG, the fragment is added
                // untagged and findChildFragment cannot locate it.
                val tag = newFragment.getCustomTag()
                if (tag != null) {
                    add(id, newFragment, tag)
                } else {
                    add(id, newFragment)
                }
            } else {
                show(newFragment)
            }
            if (currentFragment != null) {
                hide(currentFragment)
            }
            // Plain commit, kept off the back stack: Back does not undo the switch, and committing
            // after state is saved throws IllegalStateException.
            commit()
        }
    }

    protected fun showNoConnection() {
        baseActivity?.showNoConnectionMessage()
    }

    protected fun showErrorOccurred() {
        baseActivity?.showErrorOccurred()
    }

    protected fun isNetworkConnected(): Boolean {
        return baseActivity?.isNetworkConnected() ?: false
    }

    protected fun showSnackBar(message: String?) {
        baseActivity?.showSnackBar(message)
    }

    protected fun showSnackBar(message: String?, @BaseTransientBottomBar.Duration duration: Int) {
        baseActivity?.showSnackBar(message, duration)
    }

    protected fun showSnackBar(
        message: String?,
        @BaseTransientBottomBar.Duration duration: Int,
        actionText: String?,
        action: Runnable?
    ) {
        baseActivity?.showSnackBar(message, duration, actionText, action, null)
    }

    protected fun openInBrowser(link: String?): Boolean {
        return baseActivity?.openInBrowser(link) ?: false
    }

    protected val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    protected fun openUrl(url: String) {
        if (AppUtils.isChromeCustomTabsSupported(requireContext())) {
            openInChromeTabs(url)
        } else {
            openInBrowser(url)
        }
    }

    private fun openInChromeTabs(url: String) {
        val builder = CustomTabsIntent.Builder()
        builder.setStartAnimations(requireContext(), R.anim.fade_in_medium, R.anim.fade_out_medium)
        builder.setExitAnimations(requireContext(), R.anim.fade_in_medium, R.anim.fade_out_medium)
            .enableUrlBarHiding()
            .setToolbarColor(ContextCompat.getColor(requireContext(), R.color.saxoRed))

        val customTabsIntent = builder.build()

        // The URL is set on the built intent, so the builder's fade animations and toolbar colour
        // apply when it launches.
        customTabsIntent.intent.data = Uri.parse(url)
        startActivity(customTabsIntent.intent)
    }
}
