/*
 * Shows the welcome background image and turns taps on the create-profile and sign-in buttons into
 * calls on WelcomeViewModel. That view model is shared with the host activity, which reacts to its
 * events.
 */
package com.torbelor.read.saxoread.ui.onboarding.welcome

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.torbelor.read.core.services.api.ImageLoaderApi
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.WelcomeFragmentBinding
import com.torbelor.read.ui.extension.loadImage
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.fragment.BaseBindingFragment

class WelcomeFragment : BaseBindingFragment<WelcomeFragmentBinding>(WelcomeFragmentBinding::inflate) {
    /**
     * activityViewModels returns the activity-scoped instance, the same one WelcomeActivity
     * observes, so clicks handled here reach the activity's observers.
     */
    private val viewModelWelcome: WelcomeViewModel by activityViewModels()

    companion object {
        fun newInstance() = WelcomeFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivBackground.loadImage(drawable = R.drawable.bg_welcome)

        initClickListeners()
    }

    private fun initClickListeners() {
        binding.btnCreateProfile.singleClickListener {
            viewModelWelcome.handleCreateProfileClick()
        }

        binding.btnSignIn.singleClickListener {
            viewModelWelcome.handleSignInClick()
        }
    }
}
