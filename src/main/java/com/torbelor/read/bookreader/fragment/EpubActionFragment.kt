/*
 * Shows the reader's action menu as a RecyclerView of EpubAction rows taken from the
 * activity-shared ReaderViewModel. Once a non-null book arrives, the fragment asks the view model
 * to build the items, and each epubActionItems emission replaces the adapter. Later updates
 * (review, favourite/finished, read-aloud, switch toggles) find a row by its name and change it in
 * place, then rebind only that position. Two databinding callbacks are added by hand and have to
 * be removed in onDestroyView, while the LiveData observers end with viewLifecycleOwner. Any
 * update that arrives before the first adapter exists is dropped, because actionAdapter is still
 * null.
 */
package com.torbelor.read.bookreader.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.torbelor.read.bookreader.R
import com.torbelor.read.bookreader.databinding.ActionFragmentBinding
import com.torbelor.read.bookreader.databinding.ItemActionBinding
import com.torbelor.read.bookreader.databinding.ItemSwitchActionBinding
import com.torbelor.read.bookreader.model.EpubAction
import com.torbelor.read.bookreader.util.ConfigCache
import com.torbelor.read.bookreader.util.ResourceUtils
import com.torbelor.read.bookreader.viewmodel.ReaderViewModel
import com.torbelor.read.ui.bus.busevents.impl.FavouriteChange
import com.torbelor.read.ui.bus.busevents.impl.FinishedChange
import com.torbelor.read.ui.extension.doHapticFeedback
import com.torbelor.read.ui.extension.setEndDrawable
import org.greenrobot.eventbus.EventBus

class EpubActionFragment : Fragment() {

    /**
     * Scoped to the host activity, so this fragment and the activity share one ReaderViewModel
     * instance and its state.
     */
    private val readerViewModel: ReaderViewModel by activityViewModels()

    /**
     * Cleared in onDestroyView, so every later access goes through safe calls and does nothing
     * once the view is gone.
     */
    private var binding: ActionFragmentBinding? = null
    /**
     * Replaced on each epubActionItems emission; until the first one it is null and every
     * updateItem or toggleSwitch call here is a no-op.
     */
    internal var actionAdapter: ActionAdapter? = null
    /**
     * The exact callback instance is stored so onDestroyView can remove it; otherwise the view
     * model would keep the fragment reachable after its view is destroyed.
     */
    private var publicationDetailsCallback: androidx.databinding.Observable.OnPropertyChangedCallback? = null
    private var textToSpeechCallback: androidx.databinding.Observable.OnPropertyChangedCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActionFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Unregisters the manual callbacks; after this, changes to the observables no longer reach
        // this fragment or its dropped adapter.
        publicationDetailsCallback?.let { readerViewModel.publicationDetails.removeOnPropertyChangedCallback(it) }
        publicationDetailsCallback = null
        textToSpeechCallback?.let { readerViewModel.updateTextToSpeechUIState.removeOnPropertyChangedCallback(it) }
        textToSpeechCallback = null
    }

    /**
     * The view exists by this point, so viewLifecycleOwner is valid for the observers registered
     * in addObservers.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let {
            updateBackgroundColor()
            addObservers(it)
        }
    }

    private fun addObservers(activity: FragmentActivity) {

        // A null book is ignored; only a loaded book triggers building the action items.
        readerViewModel.book.observe(viewLifecycleOwner, {
            if (it != null) {
                readerViewModel.initEpubActionFragmentItems(requireContext())
            }
        })

        readerViewModel.epubActionItems.observe(viewLifecycleOwner, {
            binding?.run {
                rvSettings?.apply {
                    layoutManager = LinearLayoutManager(context)
                    (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                    // A fresh adapter wraps the emitted list, so any icon, text or switch changes
                    // made to the previous adapter's rows are not carried over.
                    actionAdapter = ActionAdapter(values = it, viewModel = readerViewModel)
                    adapter = actionAdapter
                }
            }
        })

        readerViewModel.userReviewLD.observe(viewLifecycleOwner, {
            // A missing review or a score of 0 counts as not reviewed; for example, score 4 gives
            // the reviewed title, and the colour check on the next line turns red.
            val titleText = activity.getString(if (it != null && it.score != 0) R.string.detail_review_reviewed_button_title else R.string.detail_review_not_reviewed_button_title)
            val color = if (it != null && it.score != 0) resources.getColor(R.color.saxoRed) else readerViewModel.getTextColorBasedOnTheme(requireContext())
            actionAdapter?.updateItem(icon = R.drawable.ic_star_filled, color = color, text = titleText, name = "AddReview")
        })

        // This callback is not tied to viewLifecycleOwner and is removed in onDestroyView.
        // The isAdded/context check below keeps requireContext from throwing.
        readerViewModel.publicationDetails.addOnPropertyChangedCallback(object : androidx.databinding.Observable.OnPropertyChangedCallback() {
            // Runs on every change to publicationDetails, even when the fragment is not attached;
            // the sticky events are posted before the attachment check.
            override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                // Shown as added when the book is either a favourite or finished
                val isFavourite = (readerViewModel.publicationDetails.get()?.favourite ?: false) || (readerViewModel.publicationDetails.get()?.finished ?: false)

                readerViewModel.publicationDetails.get()?.let {
                    // Posted sticky, so subscribers that register later still receive the latest
                    // favourite and finished state for this publication id.
                    EventBus.getDefault().postSticky(FavouriteChange(it.id, it.favourite))
                    EventBus.getDefault().postSticky(FinishedChange(it.id, it.finished))
                }

                // The callback can fire between detach and onDestroyView; without this check,
                // requireContext would throw.
                if (isAdded && context != null) {
                    actionAdapter?.updateItem(
                        icon = if (isFavourite) R.drawable.ic_library_add_check_24px else R.drawable.ic_library_add_black_24px,
                        color = if (isFavourite) resources.getColor(R.color.saxoRed) else readerViewModel.getTextColorBasedOnTheme(requireContext()),
                        text = activity.getString(if (isFavourite) R.string.detail_favourite_added_button_title else R.string.detail_favourite_not_added_button_title),
                        name = "AddToFavourites"
                    )
                }
            }
        }.also { publicationDetailsCallback = it })

        // Same as above: this callback is removed in onDestroyView, and keeps the
        // isAdded/context guard.
        readerViewModel.updateTextToSpeechUIState.addOnPropertyChangedCallback(object : androidx.databinding.Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                val isPlaying = readerViewModel.updateTextToSpeechUIState.get()
                // A null state leaves the TTS row unchanged.
                if (isPlaying == null) return
                if (isAdded && context != null) {
                    actionAdapter?.updateItem(
                        icon = if (isPlaying) R.drawable.ic_voice_over_off_24px else R.drawable.ic_record_voice_over_24px,
                        color = if (isPlaying) resources.getColor(R.color.saxoRed) else readerViewModel.getTextColorBasedOnTheme(requireContext()),
                        text = activity.getString(if (isPlaying) R.string.sleep_timer_stop else R.string.read_aloud),
                        name = "TTS"
                    )
                }
            }
        }.also { textToSpeechCallback = it })

        readerViewModel.colorScheme.observe(viewLifecycleOwner, {
            updateBackgroundColor()
            // Item colours come from the theme, so a scheme change rebuilds the list, which in
            // turn replaces the adapter through the epubActionItems observer.
            readerViewModel.initEpubActionFragmentItems(requireContext())
        })

        readerViewModel.updateEdgeClickUIState.observe(viewLifecycleOwner, {
            // The emitted value is not read; each emission inverts the row's current isSelected,
            // so the row matches the setting only while every emission corresponds to one actual
            // toggle.
            actionAdapter?.toggleSwitch("EnableDisableEdgeClick")
            view?.doHapticFeedback()
        })

        readerViewModel.updateVolumeKeysDirectionUIState.observe(viewLifecycleOwner, {
            actionAdapter?.toggleSwitch("ChangeVolumeButtonsDirection")
            view?.doHapticFeedback()
        })

        readerViewModel.updateDebugInfoUIState.observe(viewLifecycleOwner, {
            actionAdapter?.toggleSwitch("ShowDebugDetailsInfo")
            view?.doHapticFeedback()
        })
    }

    private fun updateBackgroundColor() {
        // The scheme's barColor is a resource name that ResourceUtils resolves against the
        // context, so the list background follows the active colour mode.
        val scheme = ConfigCache.getInstance().colorMode
        binding?.rvSettings?.let {
            it.setBackgroundColor(ResourceUtils.getColorByName(requireContext(), scheme.barColor))
        }

    }

    /**
     * Rows are mutable EpubAction objects; the update methods change them in place and notify a
     * single position instead of swapping the list.
     */
    class ActionAdapter(val values: List<EpubAction>, val viewModel: ReaderViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var TYPE_SINGLE = 0
        private val TYPE_SWITCH = 1

        /**
         * Any view type other than the switch type falls back to the single-line layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
            TYPE_SWITCH -> ViewHolderSwitchLine(ItemSwitchActionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TYPE_SINGLE -> ViewHolderSingleLine(ItemActionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> ViewHolderSingleLine(ItemActionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        inner class ViewHolderSingleLine(val binding: ItemActionBinding) : RecyclerView.ViewHolder(binding.root) {

            fun bind(action: EpubAction.EpubActionOneLine) {
                val context = binding.root.context
                binding.apply {

                    ivAction.setImageResource(action.icon)
                    ivAction.setColorFilter(action.color)

                    tvAction.setTextColor(action.color)
                    tvAction.text = action.getText(context)

                    // When an end drawable is present, two spaces are appended to the text so the
                    // drawable does not touch the label.
                    action.endDrawable?.let {
                        tvAction.text = action.getText(context) + "  "
                        tvAction.setEndDrawable(it)
                    }

                    // The click is delegated to the action itself together with the shared view
                    // model; the adapter does not interpret clicks.
                    root.setOnClickListener { action.onClick(viewModel, it.context) }
                }
            }

        }

        inner class ViewHolderSwitchLine(val binding: ItemSwitchActionBinding) : RecyclerView.ViewHolder(binding.root) {

            fun bind(action: EpubAction.EpubActionSwitch) {
                val context = binding.root.context
                binding.apply {

                    tvActionTitle.text = action.getTitle(context)
                    tvActionTitle.setTextColor(action.color)

                    swAction.text = action.getText(context)
                    // isChecked is reset on every bind, so a recycled switch row never keeps the
                    // state of another action.
                    swAction.isChecked = action.isSelected
                    swAction.setTextColor(action.color)

                    root.setOnClickListener { action.onClick(viewModel, it.context) }
                }
            }

        }

        override fun getItemCount(): Int = values.size

        fun toggleSwitch(name: String) {
            // Only the first row with a matching name is used; an unknown name or a non-switch row
            // leaves the list unchanged.
            val action = values.firstOrNull { it.name == name }
            if (action is EpubAction.EpubActionSwitch) {
                action.isSelected = !action.isSelected
                notifyItemChanged(values.indexOf(action))
            }
        }

        fun updateItem(icon: Int, color: Int, text: String, name: String) {
            // An unknown name makes this a no-op; otherwise the row's icon, colour and text are
            // overwritten and only its position is rebound.
            val action = values.firstOrNull { it.name == name }
            action?.icon = icon
            action?.color = color
            action?.text = text
            action?.let { notifyItemChanged(values.indexOf(it)) }
        }

        /**
         * Safe casts mean that a holder type not matching the row type leaves the row unbound
         * instead of crashing.
         */
        override fun onBindViewHolder(parent: RecyclerView.ViewHolder, position: Int) {
            if (values[position] is EpubAction.EpubActionOneLine) {
                (parent as? ViewHolderSingleLine)?.bind(values[position] as EpubAction.EpubActionOneLine)
            }
            if (values[position] is EpubAction.EpubActionSwitch) {
                (parent as? ViewHolderSwitchLine)?.bind(values[position] as EpubAction.EpubActionSwitch)
            }
        }

        /**
         * Every row that is not one-line is treated as a switch, which matches the two bind
         * branches above.
         */
        override fun getItemViewType(position: Int): Int {
            return if (values[position] is EpubAction.EpubActionOneLine) {
                TYPE_SINGLE
            } else {
                TYPE_SWITCH
            }
        }
    }

    companion object {

        /**
         * Takes no arguments; all state comes from the activity-scoped view model.
         */
        fun newInstance(): EpubActionFragment {
            return EpubActionFragment()
        }

    }
}
