/*
 * Lists authors as rows showing a short initials label and the full name, and hands the tapped
 * author to the `onItemClick` callback. `refreshAuthors` replaces the contents of the adapter's
 * own list and redraws every row. Each bind reads the author at that position from the same list
 * and attaches a fresh click listener.
 */
package com.torbelor.read.saxoread.ui.view.filter.authorfilter.bottomsheet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.torbelor.read.core.net.model.responsemodel.AuthorDetails
import com.torbelor.read.saxoread.R
import com.torbelor.read.ui.extension.singleClickListener

class AuthorPickerAdapter(
    private val authors: MutableList<AuthorDetails> = mutableListOf(),
    val onItemClick: (AuthorDetails) -> Unit,
) : RecyclerView.Adapter<AuthorPickerAdapter.AuthorViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_author_item, parent, false)
        return AuthorViewHolder(view)
    }

    override fun onBindViewHolder(holder: AuthorViewHolder, position: Int) {
        holder.updateViews(position)
    }

    override fun getItemCount(): Int = authors.size

    inner class AuthorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The `!!` makes a layout without this id fail when the holder is created, not later when
         * a row is bound.
         */
        private val tvAuthorTitle = view.findViewById<AppCompatTextView>(R.id.tv_author_title)!!
        private val tvAuthorFullTitle = view.findViewById<AppCompatTextView>(R.id.tv_author_full_title)!!

        fun updateViews(position: Int) {
            val author = authors[position]
            tvAuthorTitle.text = author.name.getShortName()
            tvAuthorFullTitle.text = author.name
            // The listener is set again on every bind, so a recycled row reports the author it now
            // shows, not the one it showed before.
            itemView.singleClickListener { onItemClick(author) }
        }

        // Initials of the first word and the rest of the name
        private fun String.getShortName(): String {
            // For example, "Anna Maria Berg" splits into "Anna" and "Maria Berg", giving "AM".
            // "Plato" gives "P", and an empty name gives "".
            val parts = split(" ", limit = 2)
            return parts.joinToString("") { it.getOrNull(0)?.toString() ?: "" }
        }
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not reach the rows until this is called again.
     */
    fun refreshAuthors(authors: List<AuthorDetails>) {
        this.authors.clear()
        this.authors.addAll(authors)
        notifyDataSetChanged()
    }
}
