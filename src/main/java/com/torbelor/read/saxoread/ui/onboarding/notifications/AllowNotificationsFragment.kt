/*
 * Runs the onboarding screen that asks the user to allow notifications, driven by LiveData events
 * from a fragment-scoped view model and ended through an activity-scoped one. On Android 13 and
 * later a permission event launches the system request. A grant dismisses the screen. A denial
 * saves the deny and then either dismisses or, on repeated permanent denials, opens the app
 * settings, whose return also dismisses. Every exit goes through doDismiss, which asks the
 * activity to navigate home and closes whichever dialog hosts this fragment.
 */
package com.torbelor.read.saxoread.ui.onboarding.notifications

import android.Manifest.permission.POST_NOTIFICATIONS
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.torbelor.read.core.utils.CoreConstants
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.core.utils.LocaleResolver
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentAllowNotificationsBinding
import com.torbelor.read.saxoread.ui.onboarding.notifications.viewmodel.AllowNotificationsActivityViewModel
import com.torbelor.read.saxoread.ui.onboarding.notifications.viewmodel.AllowNotificationsViewModel
import com.torbelor.read.saxoread.ui.onboarding.notifications.viewmodel.AllowNotificationsViewModelFactory
import com.torbelor.read.ui.extension.addBottomToBottom
import com.torbelor.read.ui.extension.addBottomToTop
import com.torbelor.read.ui.extension.addTopToTop
import com.torbelor.read.ui.extension.loadAsComposition
import com.torbelor.read.ui.extension.setPercentage
import com.torbelor.read.ui.extension.show
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.extension.startAppSettings
import com.torbelor.read.ui.fragment.BaseBindingFragment

class AllowNotificationsFragment : BaseBindingFragment<FragmentAllowNotificationsBinding>(
    FragmentAllowNotificationsBinding::inflate
) {

    /**
     * Shared with the host activity; here it is only used by doDismiss to move on to home.
     */
    private val viewModelActivity by activityViewModels<AllowNotificationsActivityViewModel>()
    /**
     * Built by a factory from this fragment's arguments, which may be null when newInstance was
     * given null.
     */
    val viewModel: AllowNotificationsViewModel by viewModels {
        AllowNotificationsViewModelFactory(
            arguments
        )
    }

    companion object {
        /**
         * Keys for the bundle passed to newInstance.
         */
        const val IS_AFTER_CATEGORY_CHOICE = "key.is.after.category.choice"
        const val IS_FULL_SCREEN = "key.is.full.screen.view"

        fun newInstance(args: Bundle?): AllowNotificationsFragment =
            AllowNotificationsFragment().apply { arguments = args }
    }

    /**
     * Registered as a property so that it exists before the fragment is created, as the Activity
     * Result API requires. Coming back from settings always dismisses, whatever the user changed
     * there.
     */
    private val settingsResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val areNotificationsEnabled = ContextCompat
                .checkSelfPermission(
                    requireContext(),
                    "android.permission.POST_NOTIFICATIONS"
                )

            doDismiss()
        }

    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                doDismiss()
            } else {
                viewModel.saveDeny()

                // After a denial, true means the system will still show the request again later,
                // so the screen just closes. False means the denial is permanent.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        POST_NOTIFICATIONS
                    )
                ) {
                    doDismiss()
                } else {
                    // The first permanent denial only dismisses; later ones open the app settings
                    val isFirstTime = CorePreferences.getBoolValue(
                        "should.skip.show.settings.on.deny.app.pref.key",
                        true
                    )

                    // The preference defaults to true. On the first permanent denial it is still
                    // true, so it is set to false and the screen dismisses. On the next permanent
                    // denial it reads false and the settings screen opens.
                    if (isFirstTime) {
                        CorePreferences.putBoolData(
                            "should.skip.show.settings.on.deny.app.pref.key",
                            false
                        )
                        doDismiss()
                    } else {
                        settingsResult.startAppSettings()
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initObservers()
    }

    private fun initObservers() {
        viewModel.showRequestPermission.observe(viewLifecycleOwner) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices have
            // nothing to request and simply dismiss.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissionLauncher.launch(POST_NOTIFICATIONS)
            } else {
                doDismiss()
            }
        }
        viewModel.dismissDialog.observe(viewLifecycleOwner) {
            doDismiss()
        }

        viewModel.showFullScreenLayout.observe(viewLifecycleOwner) { showFullScreenLayout() }
        viewModel.showAfterCategoryMsg.observe(viewLifecycleOwner) { isAfterCategoryChoice ->
            showMessage(isAfterCategoryChoice)
        }
    }

    /**
     * Called before initObservers, so the click listeners and layout tweaks are in place before
     * any event arrives.
     */
    private fun initViews() = with(binding) {
        btnContinue.singleClickListener { viewModel.onContinueClick() }
        btnCancel.singleClickListener { viewModel.onCancelClick() }

        checkForSmallScreen()
        initAnimation()
    }

    private fun initAnimation() = with(binding) {
        // Only the language code "da" selects the Danish animation; every other locale gets the
        // English one.
        val localeAnimation = if (LocaleResolver.getLocale() == "da") {
            R.raw.push_animation_dk
        } else {
            R.raw.push_animation_en
        }

        lavNotifications.loadAsComposition(localeAnimation) {
            // The composition may finish loading after the fragment is detached. The isAdded check
            // avoids touching the view then. Playback starts at frame 30.
            if (isAdded) {
                binding.lavNotifications.setMinFrame(30)
                binding.lavNotifications.playAnimation()
            }
        }
    }

    private fun checkForSmallScreen() {
        // On screens no taller than the threshold, the top guideline moves to 0% so the content
        // starts at the very top.
        if (resources.configuration.screenHeightDp <= CoreConstants.SMALL_SCREEN_HEIGHT_DP) {
            binding.guideTop.setPercentage(0f)
        }
    }

    /**
     * Clones the current constraints and pins vMain to the parent's top and bottom. Existing top
     * constraints are cleared so the buttons stack from the bottom: cancel sits on the parent
     * bottom and continue sits above it with the general margin. The animation is anchored to
     * guideTop, and applyTo commits the changes.
     */
    private fun showFullScreenLayout() = with(binding) {
        topGradient.show()

        val set = ConstraintSet()
        set.clone(vMain)

        set.addTopToTop(vMain.id, ConstraintSet.PARENT_ID)
        set.addBottomToBottom(vMain.id, ConstraintSet.PARENT_ID)

        set.clear(btnContinue.id, ConstraintSet.TOP)
        set.clear(btnCancel.id, ConstraintSet.TOP)
        set.clear(lavNotifications.id, ConstraintSet.TOP)
        set.addTopToTop(lavNotifications.id, guideTop.id)

        set.addBottomToTop(
            btnContinue.id,
            btnCancel.id,
            resources.getDimension(R.dimen.general_margin).toInt()
        )

        set.addBottomToBottom(btnCancel.id, ConstraintSet.PARENT_ID)

        set.applyTo(vMain)
    }

    /**
     * GONE, rather than INVISIBLE, removes the subtitle's space when only the generic title is
     * shown.
     */
    private fun showMessage(isAfterCategoryChoice: Boolean) = with(binding) {
        if (isAfterCategoryChoice) {
            tvMsgTitle.text =
                getString(R.string.onboarding_notifications_title_after_choice)
            tvMsgSubtitle.text =
                getString(R.string.onboarding_notifications_subtitle_after_choice)
            tvMsgSubtitle.visibility = View.VISIBLE
        } else {
            tvMsgTitle.text = getString(R.string.onboarding_notifications_title)
            tvMsgSubtitle.visibility = View.GONE
        }
    }

    /**
     * A bottom-sheet host is closed through dismissWithoutSaveDeny and a tablet host through
     * dismiss. Any other parent is left open, although navigation home is still requested.
     */
    private fun doDismiss() {
        viewModelActivity.navigateToHome()

        if (parentFragment is AllowNotificationsBottomSheetDialog) {
            (parentFragment as AllowNotificationsBottomSheetDialog).dismissWithoutSaveDeny()
        }

        if (parentFragment is AllowNotificationsTabletDialog) {
            (parentFragment as AllowNotificationsTabletDialog).dismiss()
        }
    }
}
