/*
 * Shows a bottom sheet where the listener picks a sleep timer, either from four fixed presets or
 * from hour and minute number pickers, and passes each choice to a SleepTimerViewModel built for
 * one book id. onViewCreated calls the companion's init, which first wires click and value-change
 * listeners to that model and then observes its selection, start and close events. Each selection
 * event repaints the preset icons and moves the pickers. The companion keeps the preset views and
 * the last picked hours and minutes in static fields that every instance shares, so each init
 * overwrites what an earlier sheet left there.
 */
package com.torbelor.read.audio.ui.sleeptimer.bottomsheet

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.torbelor.read.audio.R
import com.torbelor.read.audio.databinding.FragmentSleepTimerBottomsheetBinding
import com.torbelor.read.audio.extension.initWithTimePreset
import com.torbelor.read.audio.ui.main.AudioBookViewModel
import com.torbelor.read.audio.ui.sleeptimer.model.AudioTimerPreset
import com.torbelor.read.audio.ui.sleeptimer.model.AudioTimerSelection
import com.torbelor.read.audio.ui.sleeptimer.viewmodel.SleepTimerViewModel
import com.torbelor.read.audio.ui.sleeptimer.viewmodel.SleepTimerViewModelFactory
import com.torbelor.read.ui.dialog.base.BaseBottomSheetDialogFragment
import com.torbelor.read.ui.extension.setHapticRippleTouch
import com.torbelor.read.ui.extension.singleClickListener

class SleepTimerBottomSheetDialog : BaseBottomSheetDialogFragment<FragmentSleepTimerBottomsheetBinding>(
    FragmentSleepTimerBottomsheetBinding::inflate
) {
    companion object {
        const val TAG = "SLEEP_TIMER_FRAGMENT"
        const val TIMER_BOOK_ID = "BOOK_ID"

        /**
         * Filled by initPresetViews and walked by updatePresetViews and resetPresetViews; because
         * it lives in the companion, it outlives the dialog and is replaced on every init.
         */
        private var presetViews: List<View>? = null

        /**
         * The last hour and minute values, kept so that either picker's listener can report both
         * parts of the custom time at once; updateCustomTimerViews overwrites them whenever the
         * model pushes a selection.
         */
        private var lastHours: Int = 0
        private var lastMinutes: Int = 0

        /**
         * The book id goes into the arguments bundle so the view model factory can read it back,
         * even after the fragment is recreated.
         */
        fun newInstance(bookId: String): SleepTimerBottomSheetDialog {
            val dialog = SleepTimerBottomSheetDialog()
            val args = Bundle()
            args.putString(TIMER_BOOK_ID, bookId)
            dialog.arguments = args
            return dialog
        }

        fun init(
            fragment: Fragment,
            viewModelSleepTimer: SleepTimerViewModel,
            viewModelBook: AudioBookViewModel,
            dismiss: () -> Unit
        ) {
            // Views are wired before the observers, so presetViews is already filled when the
            // first selection value arrives.
            initViews(fragment.view, viewModelSleepTimer, dismiss)
            initObservers(fragment, viewModelSleepTimer, viewModelBook, dismiss)
        }

        private fun initViews(view: View?, model: SleepTimerViewModel, dismiss: () -> Unit) {
            initPresetViews(view, model)
            initCustomTimerViews(view, model)

            // Save only asks the model to set the timer; the sheet closes later, when the model
            // emits close.
            view?.findViewById<MaterialButton>(R.id.btn_save)?.singleClickListener {
                model.setSleepTimer()
            }

            // Cancel notifies the model and then dismisses directly, without waiting for a close
            // event.
            view?.findViewById<MaterialButton>(R.id.btn_cancel)?.singleClickListener {
                model.onCancel()
                dismiss()
            }
        }

        private fun initPresetViews(baseView: View?, model: SleepTimerViewModel) {
            if (baseView != null) {
                // Each !! throws if the layout lacks that preset id, and the click listener below
                // casts the clicked layout's tag to AudioTimerPreset, so a layout clicked without
                // such a tag fails at that cast.
                val presetLayout1 = baseView.findViewById<View>(R.id.layout_preset_1)!!.also { it.initWithTimePreset(AudioTimerPreset.MINUTES_15) }
                val presetLayout2 = baseView.findViewById<View>(R.id.layout_preset_2)!!.also { it.initWithTimePreset(AudioTimerPreset.MINUTES_30) }
                val presetLayout3 = baseView.findViewById<View>(R.id.layout_preset_3)!!.also { it.initWithTimePreset(AudioTimerPreset.MINUTES_45) }
                val presetLayout4 = baseView.findViewById<View>(R.id.layout_preset_4)!!.also { it.initWithTimePreset(AudioTimerPreset.MINUTES_60) }

                presetViews = listOf(presetLayout1, presetLayout2, presetLayout3, presetLayout4)
                presetViews?.forEach { view ->
                    view.setHapticRippleTouch()
                    view.setOnClickListener { layout ->
                        model.onPresetSelected(layout.tag as AudioTimerPreset)
                    }
                }
            }
        }

        private fun initCustomTimerViews(view: View?, model: SleepTimerViewModel) {
            initHoursPicker(view, model)
            initMinutesPicker(view, model)
        }

        @SuppressLint("SetTextI18n")
        private fun initHoursPicker(view: View?, model: SleepTimerViewModel) {
            view?.findViewById<NumberPicker>(R.id.picker_hours)?.apply {
                val hourTitle = context.getString(R.string.sleep_timer_hour_title)
                val hoursTitle = context.getString(R.string.sleep_timer_hours_title)

                // The three labels line up with values 0 to 2: index 1 takes the singular title,
                // while 0 and 2 take the plural one.
                displayedValues = arrayOf("0 $hoursTitle", "1 $hourTitle", "2 $hoursTitle")
                minValue = 0
                maxValue = 2
                value = 0

                // The new hour is sent together with the remembered minutes; for example, moving
                // hours to 1 while lastMinutes is 20 reports (1, 20).
                setOnValueChangedListener { _, _, newVal ->
                    lastHours = newVal
                    model.onCustomTimeSelected(lastHours, lastMinutes)
                }
            }
        }

        @SuppressLint("SetTextI18n")
        private fun initMinutesPicker(view: View?, model: SleepTimerViewModel) {
            view?.findViewById<NumberPicker>(R.id.picker_minutes)?.apply {
                val minutesTitle = context.getString(R.string.sleep_timer_minutes_title)

                // Builds 60 labels, from "0 title" up to "59 title", one for each picker value
                // from 0 to 59.
                displayedValues = run {
                    val list = arrayListOf<String>()
                    for (x in 0 until 60) {
                        list.add("$x $minutesTitle")
                    }
                    return@run list.toTypedArray()
                }
                minValue = 0
                maxValue = 59
                value = 0

                setOnValueChangedListener { _, _, newVal ->
                    lastMinutes = newVal
                    model.onCustomTimeSelected(lastHours, lastMinutes)
                }
            }
        }

        private fun initObservers(
            fragment: Fragment,
            model: SleepTimerViewModel,
            viewModelBook: AudioBookViewModel,
            dismiss: () -> Unit
        ) {
            // A selection that comes back from the model drives both the preset highlight and the
            // picker positions.
            model.sleepTimerSelectionData.observe(fragment.viewLifecycleOwner) { data ->
                updateTimeSelection(fragment.view, data)
            }

            model.startSleepTimer.observe(fragment.viewLifecycleOwner) {
                // When the model signals that a timer has started, the book model is told to reset
                // its sleep timer.
                viewModelBook.resetSleepTimer()
            }

            model.close.observe(fragment.viewLifecycleOwner) {
                dismiss()
            }
        }

        fun updateTimeSelection(view: View?, data: AudioTimerSelection) {
            updateViewsBySelectedPreset(view, data.timerPreset)
            updateCustomTimerViews(view, data)
        }

        private fun updateCustomTimerViews(view: View?, data: AudioTimerSelection) {
            // customTime is split into whole hours and remaining minutes; for example, 95 gives
            // hours 1 and minutes 35. For values from 180 to 239, hours is 3 and the minutes are
            // set to 59.
            val hours = data.customTime / 60
            val minutes = data.customTime - hours * 60
            lastHours = hours
            lastMinutes = if (hours == 3) 59 else minutes

            // NumberPicker.setValue does not call the value-change listener, so these updates do
            // not loop back into onCustomTimeSelected.
            view?.findViewById<NumberPicker>(R.id.picker_hours)?.value = hours
            view?.findViewById<NumberPicker>(R.id.picker_minutes)?.value = lastMinutes
        }

        private fun updateViewsBySelectedPreset(view: View?, preset: AudioTimerPreset?) {
            // A null preset means a custom time, so all four presets are shown as unchecked.
            if (preset == null) {
                resetPresetViews()
                return
            }
            when (preset) {
                AudioTimerPreset.MINUTES_15 -> {
                    updatePresetViews(view?.findViewById(R.id.layout_preset_1))
                }
                AudioTimerPreset.MINUTES_30 -> {
                    updatePresetViews(view?.findViewById(R.id.layout_preset_2))
                }
                AudioTimerPreset.MINUTES_45 -> {
                    updatePresetViews(view?.findViewById(R.id.layout_preset_3))
                }
                AudioTimerPreset.MINUTES_60 -> {
                    updatePresetViews(view?.findViewById(R.id.layout_preset_4))
                }
                else -> Unit
            }
        }

        /**
         * Gives the layout that matches by reference the checked icon and white text, and gives
         * the other stored layouts the unchecked look; a null layout leaves every preset as it
         * was.
         */
        private fun updatePresetViews(selectedLayout: View?) {
            selectedLayout ?: return
            presetViews?.forEach { layout ->
                layout.findViewById<ImageView>(R.id.iv_preset)!!.setImageDrawable(
                    ContextCompat.getDrawable(
                        layout.context,
                        if (layout == selectedLayout) R.drawable.ic_timer_preset_checked else R.drawable.ic_timer_preset_unchecked
                    )
                )
                layout.findViewById<TextView>(R.id.tv_preset)!!.setTextColor(
                    ContextCompat.getColor(
                        layout.context,
                        if (layout == selectedLayout) R.color.saxoWhite else R.color.day_night_text_color
                    )
                )
            }
        }

        /**
         * Gives every stored preset the same unchecked icon and text colour that updatePresetViews
         * uses for the layouts it does not select.
         */
        private fun resetPresetViews() {
            presetViews?.forEach { layout ->
                layout.findViewById<ImageView>(R.id.iv_preset)!!.setImageDrawable(
                    ContextCompat.getDrawable(
                        layout.context,
                        R.drawable.ic_timer_preset_unchecked
                    )
                )
                layout.findViewById<TextView>(R.id.tv_preset)!!.setTextColor(
                    ContextCompat.getColor(
                        layout.context,
                        R.color.day_night_text_color
                    )
                )
            }
        }
    }

    /**
     * The book model is scoped to the activity, so it is the same instance the opening screen
     * uses, and it receives the reset when a timer starts.
     */
    private val viewModel by activityViewModels<AudioBookViewModel>()
    /**
     * The sleep timer model is scoped to this dialog and built from the application and the book
     * id stored by newInstance.
     */
    private val viewModelSleepTimer by viewModels<SleepTimerViewModel> {
        SleepTimerViewModelFactory(
            requireActivity().application,
            arguments?.getString(TIMER_BOOK_ID) ?: ""
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // dismiss is passed as a lambda, so the static companion code can close the sheet without
        // keeping a reference to it.
        init(this, viewModelSleepTimer, viewModel) { dismiss() }
    }

    override fun getTheme(): Int = com.torbelor.read.audio.R.style.AppBottomSheetDialogTheme
}
