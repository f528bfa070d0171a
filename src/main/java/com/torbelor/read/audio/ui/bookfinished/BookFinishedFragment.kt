/*
 * Shows the end-of-book flow as a bottom sheet whose single container swaps between child screens.
 * It opens on the celebration screen, then reacts to events from the shared BookFinishedViewModel
 * that move to the share, suggestions or review screens, close the sheet, or load a newly picked
 * book through the activity's AudioBookViewModel. Both view models are scoped to the activity, so
 * the child screens reach the same instances. The publication argument must be set through
 * newInstance before the finished view model is first created.
 */
package com.torbelor.read.audio.ui.bookfinished

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torbelor.read.audio.R
import com.torbelor.read.audio.databinding.FragmentBookFinishedBinding
import com.torbelor.read.audio.ui.bookfinished.bookreview.BookReviewFragment
import com.torbelor.read.audio.ui.bookfinished.bookshare.BookShareFragment
import com.torbelor.read.audio.ui.bookfinished.celebration.BookFinishedCelebrationFragment
import com.torbelor.read.audio.ui.bookfinished.suggestions.BookSuggestionsContainerFragment
import com.torbelor.read.audio.ui.bookfinished.viewmodel.BookFinishedViewModel
import com.torbelor.read.audio.ui.bookfinished.viewmodel.BookFinishedViewModelFactory
import com.torbelor.read.audio.ui.main.AudioBookViewModel
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.NetworkApi
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.ui.extension.setCustomHeight

class BookFinishedFragment : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "BOOK_FINISHED_FRAGMENT"
        private const val PUBLICATION = "PUBLICATION"

        fun newInstance(publication: Publication) =
            BookFinishedFragment().apply {
                // The publication goes in as a Parcelable so the view model factory can read it
                // back after the fragment is recreated.
                arguments = bundleOf(PUBLICATION to publication)
            }
    }

    private var binding: FragmentBookFinishedBinding? = null

    private val viewModelAudioBook: AudioBookViewModel by activityViewModels()
    /**
     * The factory runs only when the activity holds no instance yet; otherwise the existing one is
     * reused and this fragment's publication is not read. The !! throws if the argument was never
     * set.
     */
    private val viewModelBookFinished: BookFinishedViewModel by activityViewModels {
        BookFinishedViewModelFactory(
            repository = BaseApiRepositoryImpl(),
            publication = requireArguments().getParcelable(PUBLICATION)!!
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBookFinishedBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the inflated views from being held after they are destroyed,
        // since the fragment can outlive its view.
        binding = null
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    /**
     * Each child screen is tagged and pushed onto the back stack under its class's canonical name,
     * so Back returns to the previous screen. commitAllowingStateLoss lets an event that arrives
     * after state is saved still swap screens, though that swap is not kept if state is restored.
     */
    private fun replaceChildFragment(container: Int, fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(container, fragment, fragment.javaClass.canonicalName)
            .addToBackStack(fragment.javaClass.canonicalName)
            .commitAllowingStateLoss()
    }

    private fun initViews() {
        val displayMetrics = DisplayMetrics()
        // The display's full height in pixels is passed to setCustomHeight along with this
        // fragment's view.
        requireActivity().windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        (dialog as BottomSheetDialog).setCustomHeight(displayMetrics.heightPixels, view)

        // The celebration screen is the first one shown.
        replaceChildFragment(R.id.container_finished, BookFinishedCelebrationFragment.newInstance())
    }

    private fun initObservers() {
        viewModelBookFinished.closeFinishedFlow.observe(viewLifecycleOwner) {
            dismiss()
        }

        viewModelBookFinished.showShareBookFragment.observe(viewLifecycleOwner) {
            replaceChildFragment(R.id.container_finished, BookShareFragment.newInstance())
        }

        viewModelBookFinished.showSuggestionsFragment.observe(viewLifecycleOwner) {
            replaceChildFragment(R.id.container_finished, BookSuggestionsContainerFragment.newInstance(it))
        }

        viewModelBookFinished.showReviewFragment.observe(viewLifecycleOwner) {
            // The pair carries the cover view and the rating view, which become shared elements
            // for the review transition.
            showReviewFragment(it.first, it.second)
        }

        viewModelBookFinished.newSelectedBookId.observe(viewLifecycleOwner) {
            onNewBookSelected(it)
        }
    }

    private fun showReviewFragment(cover: View, review: View) {
        val reviewFragment = BookReviewFragment.newInstance()

        childFragmentManager.beginTransaction().apply {
            // Shared element transitions between fragments need reordering allowed. Each name is
            // matched to the view with that transition name in the review layout.
            setReorderingAllowed(true)
            addSharedElement(cover, "transition_review_cover")
            addSharedElement(review, "transition_rating")
            replace(R.id.container_finished, reviewFragment, reviewFragment.javaClass.canonicalName)
            addToBackStack(reviewFragment.javaClass.canonicalName)
        }.commit()
    }

    private fun onNewBookSelected(bookId: String) {
        // The sheet closes first, then the chosen book is loaded with the current network
        // connectivity state.
        dismiss()
        viewModelAudioBook.loadNewBook(bookId, AppServices.get(NetworkApi::class.java).isConnected())
    }
}
