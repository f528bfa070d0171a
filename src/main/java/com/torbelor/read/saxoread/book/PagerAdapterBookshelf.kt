/*
 * Supplies one bookshelf page per BookshelfTab value to a view pager, in declaration order, and
 * titles each page from its tab's string resource. getItem caches created fragments by position in
 * a SparseArray. A repeated request for the same position therefore returns the same instance.
 */
package com.torbelor.read.saxoread.book

import android.content.Context
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.torbelor.read.core.model.BookshelfTab
import com.torbelor.read.saxoread.ui.bookshelf.BookshelfTabFragment

class PagerAdapterBookshelf(fm: FragmentManager, val context: Context) :
    FragmentStatePagerAdapter(fm) {
    private val fragments = SparseArray<BookshelfTabFragment>()
    override fun getCount(): Int {
        return BookshelfTab.values().size
    }

    override fun getItem(position: Int): Fragment {
        var tabFragment = fragments.get(position)
        // A tab fragment is created only on the first request for its position.
        if (tabFragment == null) {
            // use tab order by declaration order
            val tab = BookshelfTab.values()[position]
            tabFragment = BookshelfTabFragment.newInstance(tab)
            fragments.put(position, tabFragment)
        }
        return tabFragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return context.getString(BookshelfTab.values()[position].titleResId)
    }
}
