/*
 * Shows a GeneralBookInfo's category options as a horizontal strip inside the book grid.
 */
package com.torbelor.read.saxoread.book

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.core.net.model.responsemodel.Category
import com.torbelor.read.saxolib.publication.model.GeneralBookInfo
import com.torbelor.read.saxoread.adapter.CategoriesAdapter
import com.torbelor.read.saxoread.databinding.AdapterCategoriesItemViewBinding

class CategoriesViewHolder(
    val binding: AdapterCategoriesItemViewBinding,
    openCategory: (Category) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each holder keeps one CategoriesAdapter across binds, and a tap forwards the Category to
     * openCategory.
     */
    private val categoriesAdapter = CategoriesAdapter {
        openCategory(it)
    }

    /**
     * Fills the nested adapter with this row's options and sets a fresh horizontal
     * LinearLayoutManager on every bind.
     */
    fun bind(item: GeneralBookInfo) {
        categoriesAdapter.refreshAdapter(item.categoryOptions)
        binding.rvCategories.apply {
            layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            adapter = categoriesAdapter
        }
    }
}
