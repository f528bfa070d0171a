/*
 * Supplies a fixed number of SaxoChapterFragment pages to a FragmentStatePagerAdapter and keeps a
 * per-position cache of the fragments that are currently alive.
 */
package com.torbelor.read.bookreader.reader

import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class SaxoPageFragmentAdapter(fm: FragmentManager,
                              val length: Int)
    : FragmentStatePagerAdapter(fm) {

    /**
     * One slot per position, all null at first. instantiateItem fills a slot and destroyItem
     * clears it again.
     */
    private val fragments: MutableList<SaxoChapterFragment?> = (0 until length).map { null }.toMutableList()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
        fragments[position] = null
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as SaxoChapterFragment
        fragments[position] = fragment
        return fragment
    }

    override fun getItem(position: Int): SaxoChapterFragment {
        // Returns the cached fragment when one exists; otherwise it creates one with newInstance
        // and caches it at the position.
        val fragment = fragments[Math.max(Math.min(position, fragments.size-1), 0)]
        return if (fragment != null) {
            fragment
        } else {
            val newFragment =  SaxoChapterFragment.newInstance(position)
            this.fragments[position] = newFragment
            newFragment
        }
    }

    override fun getCount() = length
}
