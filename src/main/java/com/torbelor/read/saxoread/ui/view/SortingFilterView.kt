/*
 * Sorting-filter panel view that inflates its own layout and hands user actions to the host
 * through three assignable callback properties. initViews sets the title and connects the confirm
 * and cancel buttons to onFilterConfirmed and onDismiss. initRv fills the list with a
 * FilterPickerAdapter whose taps go to onFilterSelected. The buttons and the adapter look up each
 * callback when clicked, so the host may assign the callbacks before or after the init calls.
 */
package com.torbelor.read.saxoread.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.SimpleItemAnimator
import com.torbelor.read.core.net.model.BookFilter
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.ViewSortingFilterBinding
import com.torbelor.read.saxoread.ui.view.filter.sortingfilter.bottomsheet.adapter.FilterPickerAdapter
import com.torbelor.read.ui.extension.singleClickListener

class SortingFilterView : LinearLayout {

    /**
     * Each callback defaults to a no-op, so a click before the host assigns one does nothing.
     */
    var onFilterConfirmed: () -> Unit = {}
    var onDismiss: () -> Unit = {}
    var onFilterSelected: (BookFilter) -> Unit = {}

    /**
     * Inflated with attachToRoot true while the view is being built, so the layout's children
     * become children of this LinearLayout.
     */
    private val binding: ViewSortingFilterBinding? = ViewSortingFilterBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun initViews(title: Int) {
        binding?.run {
            tvFilterTitle.setText(title)
            updateButtonView(layoutBottomContent.btnConfirm, R.string.filter_confirm_button_title,
                onClick = {
                    onFilterConfirmed()
                }
            )
            updateButtonView(layoutBottomContent.btnCancel, R.string.general_cancel,
                onClick = {
                    onDismiss()
                }
            )
        }
    }

    /**
     * The whole pair goes to refreshFilters before the adapter is attached, and change animations
     * are then switched off so changed rows redraw without the item animator's change effect.
     */
    fun initRv(filters: Pair<BookFilter, List<BookFilter>>) {
        binding?.rvFilters?.let { rv ->
            // reads the current listener at click time
            val adapter = FilterPickerAdapter(
                onItemClick = { onFilterSelected(it) }
            )
            adapter.refreshFilters(filters)
            rv.adapter = adapter
        }
        ((binding?.rvFilters?.itemAnimator) as SimpleItemAnimator).supportsChangeAnimations =
            false
    }
    /**
     * btnText is a string resource id; the click handler calls the supplied lambda, which defaults
     * to doing nothing.
     */
    private fun updateButtonView(btn: Button, btnText: Int,onClick: () -> Unit = {}) {
        btn.setText(btnText)
        btn.singleClickListener { onClick() }
    }


}
