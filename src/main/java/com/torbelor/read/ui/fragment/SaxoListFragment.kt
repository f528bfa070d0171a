/*
 * Provides an abstract pull-to-refresh list screen built on BaseBindingFragment. onViewCreated
 * wires the recycler view and refresh control, hides the empty message, then hands the view to the
 * subclass's onConfigure; each pull calls the subclass's syncData.
 */
package com.torbelor.read.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.ui.R
import com.torbelor.read.ui.databinding.SaxoListFragmentBinding
import com.torbelor.read.ui.extension.setDefaultColors

abstract class SaxoListFragment :
    BaseBindingFragment<SaxoListFragmentBinding>(SaxoListFragmentBinding::inflate) {

    /**
     * Set in onViewCreated, so reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var recyclerView: RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = binding.saxoRecyclerView
        binding.saxoRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
        }
        binding.saxoRefreshView.setDefaultColors()
        // The listener only calls syncData; stopping the spinner is left to the subclass.
        binding.saxoRefreshView.setOnRefreshListener {
            syncData()
        }
        showNoContent(false)

        onConfigure(view)
    }

    protected fun showNoContent(isVisible: Boolean) {
        binding.noContent.saxoNoContent.setText(R.string.content_is_empty_text)
        binding.noContent.saxoNoContent.isVisible = isVisible
    }

    protected fun disablePullToRefresh() {
        // Stops any running spinner before disabling, so it is not left spinning on a control that
        // can no longer be pulled.
        binding.saxoRefreshView.isRefreshing = false
        binding.saxoRefreshView.isEnabled = false
    }

    protected abstract fun syncData()

    protected abstract fun onConfigure(view: View)
}
