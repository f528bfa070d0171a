/*
 * Shows a titled list of recommended books with a "see all" button, and passes clicks on to two
 * callbacks the caller sets. The binding is inflated and attached when the view is built, and the
 * init block then connects the RecyclerView to the adapter. Each call to set refreshes the title
 * and button and replaces the whole list. A click on an item goes from the adapter to onItemClick
 * and then to openBook.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.recommendations

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.LayuotDetailsRecommendationsBinding
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.view.recommendations.adapter.RecommendationsAdapter
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.ui.extension.setSelectableBackground
import com.torbelor.read.ui.extension.setTextWithoutBackground
import com.torbelor.read.ui.extension.singleClickListener

class RecommendationsView: ConstraintLayout {

    /**
     * Property initializers and init blocks run in the order they are declared, so this inflation
     * finishes before the init block below attaches the adapter to rvBooks.
     */
    private var binding: LayuotDetailsRecommendationsBinding? = LayuotDetailsRecommendationsBinding
            .inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Both callbacks do nothing by default until the caller replaces them.
     */
    var onSeeAll: () -> Unit = {}
    var openBook: (book: GeneralBookInfo) -> Unit = {}

    /**
     * The adapter is first read in the init block, so lazy still creates it while the view is
     * being built.
     */
    private val adapter: RecommendationsAdapter by lazy {
        RecommendationsAdapter(this::onItemClick,
                TimeFormatUtils()
        )
    }

    init {
        binding?.rvBooks?.adapter = adapter
    }

    private fun initViews() {
        binding?.tvTitle?.setTextWithoutBackground(R.string.details_recomended_title)
        binding?.btnSeeAll?.setTextWithoutBackground(R.string.details_see_all)
        binding?.btnSeeAll?.setSelectableBackground()
        // The lambda reads onSeeAll when the click happens, so a later reassignment of onSeeAll
        // still takes effect.
        binding?.btnSeeAll?.singleClickListener { onSeeAll() }
    }

    /**
     * Every call sets the texts and the click listener again, and replaces all items; an empty
     * list leaves no rows.
     */
    fun set(data: List<GeneralBookInfo>) {
        initViews()
        adapter.updateData(data)
    }

    private fun onItemClick(book: GeneralBookInfo) {
        openBook(book)
    }
}
