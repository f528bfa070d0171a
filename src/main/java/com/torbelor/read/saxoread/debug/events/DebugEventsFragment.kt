/*
 * Shows the debug events list by handing the view model's adapter to the data-binding layout.
 */
package com.torbelor.read.saxoread.debug.events

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.torbelor.read.saxoread.databinding.FragmentDebugEventsCollectionBinding
import com.torbelor.read.ui.fragment.BaseBindingFragment

class DebugEventsFragment :
    BaseBindingFragment<FragmentDebugEventsCollectionBinding>(FragmentDebugEventsCollectionBinding::inflate) {
    /**
     * viewModels scopes the view model to this fragment, so the adapter and its data survive
     * configuration changes.
     */
    private val viewModel by viewModels<DebugEventsViewModel>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setAdapter(viewModel.eventsAdapter)
    }

}
