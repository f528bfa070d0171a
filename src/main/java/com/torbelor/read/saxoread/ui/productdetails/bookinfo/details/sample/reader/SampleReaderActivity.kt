/*
 * Shows a book sample on a screen whose toolbar only offers going back. The title comes from the
 * BOOK_TITLE extra, and the SAMPLE_URL extra is passed to a SampleReaderFragment placed in the
 * container view. onCreate sets the content view before initViews and the fragment swap, because
 * both need the inflated layout.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.sample.reader

import android.os.Bundle
import android.view.View
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.ActivitySampleReaderBinding
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.extension.getStringExtraSafely
import com.torbelor.read.ui.extension.singleClickListener

class SampleReaderActivity : BaseActivity() {
    private val binding: ActivitySampleReaderBinding by lazy {
        ActivitySampleReaderBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()

        val sampleUrl = intent.getStringExtraSafely(SAMPLE_URL)
        replaceFragment(SampleReaderFragment.newInstance(sampleUrl), R.id.container, false)
    }

    private fun initViews() {
        // The more button is hidden but still takes up its space, while the subtitle is removed
        // from the layout entirely.
        binding.toolbar.ivMore.visibility = View.INVISIBLE
        binding.toolbar.tvToolbarBookTitle.text = intent.getStringExtraSafely(BOOK_TITLE)
        binding.toolbar.tvToolbarBookTitle.visibility = View.VISIBLE
        binding.toolbar.tvToolbarBookSubtitle.visibility = View.GONE
        binding.toolbar.ivBack.singleClickListener {
            finish()
        }
    }
}
