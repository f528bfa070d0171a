/*
 * Displays a sample web page in a WebView. newInstance stores the URL in the fragment arguments
 * under SAMPLE_URL. onViewCreated reads it back once the binding exists, enables JavaScript and
 * loads the page.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.sample.reader

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import com.torbelor.read.saxoread.databinding.FragmentReaderSampleBinding
import com.torbelor.read.ui.extension.getStringSafely
import com.torbelor.read.ui.fragment.BaseBindingFragment

class SampleReaderFragment: BaseBindingFragment<FragmentReaderSampleBinding>(
    bindingFactory = FragmentReaderSampleBinding::inflate
) {

    companion object{
        const val TAG_SAMPLE_READER = "TAG_SAMPLE_READER"

        fun newInstance(sampleUrl: String): SampleReaderFragment {
            val sampleReaderFragment = SampleReaderFragment()
            val args = Bundle()
            args.putString(SAMPLE_URL, sampleUrl)
            sampleReaderFragment.arguments = args

            return sampleReaderFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.isHorizontalScrollBarEnabled = true
        // With a WebViewClient set, links the page follows open inside this WebView rather than in
        // an outside browser app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(arguments.getStringSafely(SAMPLE_URL))
    }
}
