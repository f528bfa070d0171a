/*
 * Hosts the subscription screen: it puts a new SubscriptionFragment into the container and closes
 * itself whenever the view model's doClose LiveData emits.
 */
package com.torbelor.read.saxoread.ui.subscription

import android.os.Bundle

import androidx.activity.viewModels

import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.ui.subscription.viewmodel.SubscriptionViewModel
import com.torbelor.read.saxoread.ui.subscription.viewmodel.SubscriptionViewModelFactory
import com.torbelor.read.ui.activity.base.BaseActivity

class SubscriptionActivity : BaseActivity() {

    private val viewModel: SubscriptionViewModel by viewModels { SubscriptionViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)

        initViews()
        initObservers()
    }

    private fun initObservers() {
        // Any emitted value finishes the activity, and the observer follows this activity's
        // lifecycle.
        viewModel.doClose.observe(this) {
            finish()
        }
    }

    private fun initViews() {
        // Runs on every onCreate, so a restored fragment is swapped for a fresh one.
        supportFragmentManager.beginTransaction().replace(R.id.container, SubscriptionFragment.newInstance())
            .commit()
    }
}
