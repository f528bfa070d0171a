/*
 * Abstract base for a tab's parent fragment that shows product details in a child container. After
 * the view is created it runs initViews and then initObservers. The observers react to
 * activity-level requests: a details request replaces the child fragment, and a notification
 * request either switches to this tab or passes the request on. A one-shot flag makes the next
 * reselectFragment call after such a switch skip onFragmentReselect.
 */
package com.torbelor.read.saxoread.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.torbelor.read.core.model.HomeTab
import com.torbelor.read.saxoread.activity.viewmodel.HomeActivityViewModel
import com.torbelor.read.saxoread.fragment.ReselectionFragmentListener
import com.torbelor.read.saxoread.ui.productdetails.ProductDetailsFragment
import com.torbelor.read.saxoread.ui.productdetails.model.DetailsType
import com.torbelor.read.ui.extension.lastChildFragment
import com.torbelor.read.ui.fragment.BaseBindingFragment
import com.torbelor.read.ui.notification.DownloadNotificationData

abstract class BaseDetailsParentFragment<T : ViewBinding>(binding: (LayoutInflater) -> T) :
    BaseBindingFragment<T>(binding), ReselectionFragmentListener {

    protected abstract val homeTabType: HomeTab
    protected abstract val childContainerId: Int

    val viewModelHomeActivity: HomeActivityViewModel by activityViewModels()

    private var lockNextReselect = false

    protected open fun initObservers() {
        // Resetting first keeps a value left from an earlier view from reopening details when the
        // new observer attaches; the null check below filters out this reset.
        viewModelHomeActivity.openEmbeddedDetails.value = null // clear previous event
        viewModelHomeActivity.openEmbeddedDetails.observe(viewLifecycleOwner) { pair ->
            if (isVisible && pair != null) {
                // Only a visible fragment acts, so an instance that is not on screen ignores the
                // shared request.
                openBookDetails(pair)
            }
        }

        viewModelHomeActivity.checkNavigateToDetails.observe(viewLifecycleOwner) { notificationInfo ->
            val (uuid, _, fragments) = notificationInfo
            // The list holds the tabs that may still handle the request; this tab acts only if its
            // last child already shows that uuid.
            if (fragments.contains(homeTabType)) {
                if (isCurrentlyDisplaying(uuid)) {
                    // Makes the next reselectFragment call be ignored once, so the tab switch does
                    // not also run onFragmentReselect.
                    lockNextReselect = true
                    viewModelHomeActivity.switchToTab(homeTabType)
                } else {
                    (fragments as MutableList<HomeTab>).remove(homeTabType)
                    // This tab has already removed itself from the list, assuming the list is
                    // mutable, so re-posting the same object lets other observers check it without
                    // this tab acting again.
                    viewModelHomeActivity.checkNavigateToDetails.postValue(
                        notificationInfo
                    )
                }
            }
        }
    }

    private fun openBookDetails(data: Pair<String, DetailsType>) {
        replaceChildFragment(childContainerId, ProductDetailsFragment.newInstance(data.first, data.second))
    }

    protected abstract fun initViews()
    protected abstract fun onFragmentReselect()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    override fun reselectFragment() {
        if (lockNextReselect) {
            lockNextReselect = false
        } else {
            onFragmentReselect()
        }
    }

    /**
     * Returns false when there is no last child or it is not a ProductDetailsFragment.
     */
    private fun isCurrentlyDisplaying(uuid: String): Boolean =
        (lastChildFragment as? ProductDetailsFragment)?.isCurrentlyDisplaying(uuid) ?: false
}
