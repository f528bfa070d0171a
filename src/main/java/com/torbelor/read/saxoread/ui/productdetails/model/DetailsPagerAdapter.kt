/*
 * Gives ViewPager2 two detail pages, with audiobook details at position 0 and ebook details at
 * position 1, each created fresh through its newInstance factory.
 */
package com.torbelor.read.saxoread.ui.productdetails.model

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.audio.AudioBookDetailsFragment
import com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.ebook.EbookDetailsFragment

class DetailsPagerAdapter(parent: Fragment) : FragmentStateAdapter(parent) {

    override fun getItemCount(): Int = 2

    /**
     * Any other position gets a blank Fragment, which ViewPager2 never asks for while getItemCount
     * returns 2.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> AudioBookDetailsFragment.newInstance()
            1 -> EbookDetailsFragment.newInstance()
            else -> Fragment()
        }
    }
}
