/*
 * Shows the signed-in user's profile and a cap progress panel, drawing all state from
 * ProfileViewModel LiveData. onViewCreated sets up pull-to-refresh, the panel's click handlers and
 * then the observers. Profile data fills the text views, and a null profile hides the content. Cap
 * observers forward their values into viewCapProfile. When minutes remain, a scroll listener on
 * svMain waits for the progress bar to come into view, asks the view model whether to animate, and
 * removes itself once that call returns true.
 */
package com.torbelor.read.saxoread.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import com.torbelor.read.core.net.model.responsemodel.ProfileViewResponse
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxolib.utils.ResponseHelper
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.ProfileFragmentBinding
import com.torbelor.read.saxoread.fragment.viewmodel.ProfileViewModel
import com.torbelor.read.ui.extension.setDefaultColors
import com.torbelor.read.ui.fragment.BaseBindingFragment

class ProfileFragment : BaseBindingFragment<ProfileFragmentBinding>(ProfileFragmentBinding::inflate) {

    private val viewModel : ProfileViewModel by viewModels()

    companion object {
        fun newInstance(): ProfileFragment = ProfileFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initClickListeners()
        initObservers()
    }

    private fun initViews() {
        binding.swiperefresh.setDefaultColors()
        // The refresh only asks the view model to reload, and the spinner is switched off later by
        // the loading observer.
        binding.swiperefresh.setOnRefreshListener {
            viewModel.reloadProfile()
        }
    }

    private fun initClickListeners() {
        binding.viewCapProfile.apply {
            // Both actions open the same article URL from string resources.
            onFirstActionClicked = {
                openUrl(getString(R.string.cap_profile_article_url))
            }
            onSecondActionClicked = {
                openUrl(getString(R.string.cap_profile_article_url))
            }
        }
    }

    private fun initObservers() {
        // Observing with viewLifecycleOwner ties each observer to the fragment's view, so updates
        // stop when the view is destroyed.
        viewModel.profile.observe(viewLifecycleOwner) { updateProfileView(it) }

        viewModel.isCapViewsVisible.observe(viewLifecycleOwner) { binding.viewCapProfile.isVisible = it }
        viewModel.capProgressResetToMax.observe(viewLifecycleOwner) { binding.viewCapProfile.resetProgressToMax() }
        viewModel.capSubtitleMsg.observe(viewLifecycleOwner) { binding.viewCapProfile.setCapTimeTexts(it) }
        viewModel.capProgressViewState.observe(viewLifecycleOwner) { binding.viewCapProfile.setProgressState(it) }
        viewModel.capTimeLeft.observe(viewLifecycleOwner) { showCapTimeLeft(minutesLeft = it) }
        // The pair is dereferenced with !!, and its two values go straight into setProgress
        // without animation.
        viewModel.capViewProgress.observe(viewLifecycleOwner) { progress ->
            binding.viewCapProfile.setProgress(progress!!.first, progress.second)
        }
        // Null values are skipped here, and a non-null pair is applied with animate = true.
        viewModel.capViewShowProgressAnimation.observe(viewLifecycleOwner) { capProgressData ->
            capProgressData?.let {
                binding.viewCapProfile.setProgress(it.first, it.second, animate = true)
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) { binding.swiperefresh.isRefreshing = it }
        // Errors go to ResponseHelper together with the hosting activity's intent extras, which
        // are null when no activity is attached.
        viewModel.error.observe(viewLifecycleOwner) {
            ResponseHelper.getInstance().handleError(
                it,
                baseActivity?.intent?.extras,
            )
        }
    }

    private fun showCapTimeLeft(minutesLeft: Int) {
        // The flag is true only at zero minutes, so 0 passes true and 90 passes false along with
        // the text from toHoursAndMin.
        binding.viewCapProfile.setProgressTitle(TimeFormatUtils.toHoursAndMin(minutesLeft), minutesLeft == 0)
       // Only when time remains is the animation flag cleared and a new scroll watcher installed.
       if (minutesLeft > 0) {
            viewModel.clearShowCapProgressAnimation()
            showProgressAnimation()
        }
    }

    // Waits until the progress view scrolls into sight, then lets the view model trigger the animation once.
    private fun showProgressAnimation() {
        // This is the bottom navigation height plus a large margin, in pixels, and it is added to
        // the progress rectangle's top before the overlap test.
        val distanceToEnd: Float =  resources.getDimension(R.dimen.bottom_navigation_height)
            .plus(resources.getDimension(R.dimen.general_large_margin))

        binding.svMain.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY) {
                val scrollBounds: Rect = Rect()
                binding.viewCapProfile.getProgressGlobalVisibleRect(scrollBounds)

                scrollBounds.top += distanceToEnd.toInt()
                val drawingRect = Rect()
                binding.svMain.getDrawingRect(drawingRect)

                // The view model is asked only when the rectangles overlap, and the listener stays
                // in place while checkShowCapProgressAnimation returns false.
                if (drawingRect.intersect(scrollBounds) && viewModel.checkShowCapProgressAnimation()) {
                    stopScrollListener()
                }
            }
        })
    }

    private fun stopScrollListener() {
        // The cast selects the NestedScrollView listener overload for the null argument.
        binding.svMain.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
    }

    private fun updateProfileView(profileViewData: ProfileViewResponse?) {
        profileViewData?.let { model ->
            binding.tvProfileNameBig.text = "${model.firstName} ${model.lastName}"
            // Each count sits on its own line above its label, so 3 purchased books show as 3,
            // then the shelf title.
            binding.tvProfilePurchased.text = model.numberOfPurchasedBooks.toString() + "\n" + resources.getString(R.string.shelf_purchased_tab_title)
            binding.tvProfilePremium.text = model.numberOfFavouriteBooks.toString() + "\n" + resources.getString(R.string.Premium).capitalize()
            binding.tvProfileName.text = "${model.firstName} ${model.lastName}"
            binding.tvProfileAddress.text = "${model.address}"
            binding.tvProfileCity.text = "${model.zipcode} ${model.city}"
            binding.tvProfileEmail.text = "${model.email}"

            showContent(show = true)
        } ?: run {
            showContent(show = false)
        }


    }

    private fun showContent(show: Boolean) {
        // The cap panel's separator is toggled together with the content.
        binding.viewContentProfile.isVisible = show
        binding.viewCapProfile.updateSeparatorVisibility(show)
    }
}
