/*
 * Hosts the reader's display settings panel for color mode, font face, font size, line height,
 * margins and brightness. onViewCreated finds the views and loads their starting values from
 * ConfigCache, and onResume reloads brightness each time. Every change is written back to
 * ConfigCache and most reach the reader as a ReloadData event on EventBus, either at once or
 * through the two-second debounce in postponeReloadData. After a reload is requested,
 * switchControls(false) locks the panel. It unlocks when a ControlState.ENABLED event arrives or
 * when the color mode changes. EventBus registration lasts from onStart to onStop.
 */
package com.torbelor.read.bookreader.dialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.slider.Slider
import com.torbelor.read.bookreader.R
import com.torbelor.read.bookreader.databinding.BottomConfigDialogBinding
import com.torbelor.read.bookreader.dialog.config.BottomConfigBottomSheetDialog
import com.torbelor.read.bookreader.dialog.config.BottomConfigTabletDialog
import com.torbelor.read.bookreader.model.ReloadData
import com.torbelor.read.bookreader.util.ColorMode
import com.torbelor.read.bookreader.util.ConfigCache
import com.torbelor.read.bookreader.util.ResourceUtils
import com.torbelor.read.bookreader.util.SystemSettingUtils
import com.torbelor.read.ui.extension.doHapticFeedback
import com.torbelor.read.ui.extension.nextValue
import com.torbelor.read.ui.extension.orZero
import com.torbelor.read.ui.extension.prevValue
import com.torbelor.read.ui.extension.setTextColor
import com.torbelor.read.ui.extension.setWithCheck
import com.torbelor.read.ui.fragment.BaseBindingFragment
import java.util.Locale
import kotlin.math.max
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is both the click listener for the step buttons and the change listener for all
 * four sliders, so both callbacks branch on the view id.
 */
class BottomConfigDialog :
    BaseBindingFragment<BottomConfigDialogBinding>(BottomConfigDialogBinding::inflate),
    View.OnClickListener,
    Slider.OnChangeListener {

    /**
     * The only value triggerSwitch reacts to; it is what re-enables the panel after a reload.
     */
    enum class ControlState { ENABLED }

    companion object {
        /**
         * Delay in milliseconds used by postponeReloadData for slider and font-size changes, not
         * only for fonts.
         */
        const val DELAY_FONT_CHANGE_MILLIS = 2000
    }

    private var mDayView: View? = null
    private var mSepiaView: View? = null
    private var mNightView: View? = null
    private var mFontSizeSeekBar: Slider? = null
    private var mContainer: LinearLayout? = null
    private var colorMode = ColorMode.DAY

    /**
     * Section headings, recolored white in night mode and black in the other modes by toggleMode.
     */
    private val mTitles: MutableList<TextView> = ArrayList()
    /**
     * Font choices in a fixed order; each view's tag is its index here, and that index is the
     * value stored as the font.
     */
    private val mFontViewArray: MutableList<View?> = ArrayList()
    /**
     * Views that switchControls toggles; entries may be null when findViewById finds nothing, and
     * being a set keeps a slider added again on each onResume only once.
     */
    private val mConfigViews: MutableSet<View?> = HashSet()

    private var configMarginSlider: Slider? = null
    private var configBrightSeekSlider: Slider? = null
    private var configLineHeightSlider: Slider? = null

    /**
     * Holds at most one pending reload, because postponeReloadData clears it before posting.
     */
    private val postReloadHandler = Handler()

    override fun onStart() {
        super.onStart()
        // Registered only while started, so a ControlState posted while stopped never reaches
        // triggerSwitch.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any animation still running on tracked views once the view hierarchy is gone.
        for (view in mConfigViews) {
            view?.clearAnimation()
        }
    }

    private var mConfigurations: ConfigCache? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetched before initViews because configFonts reads the saved font through this field.
        mConfigurations = ConfigCache.getInstance()
        initViews(view)
    }

    private fun initViews(view: View) {
        // inflateView must run first: configureColorMode uses the mode views and titles it finds,
        // and the sliders it stores are what the step buttons move.
        inflateView(view)
        configureColorMode()
        configFonts(view)
        configFontSizeSeekBar(view)
        configureLineHeightSeekBar(view)
        configureMarginsBar(view)
    }

    private fun configureLineHeightSeekBar(view: View) {
        val lineHeight: Float = ConfigCache.getInstance().lineHeight
        val slider: Slider = view.findViewById(R.id.config_line_height_bar)
        slider.setWithCheck(lineHeight)
        slider.addOnChangeListener(this)
        // Shows the multiplier as an increase, e.g. 1.25 gives (125) - 100 = "+25%" and 1.0 gives
        // "+0%".
        slider.setLabelFormatter { f -> String.format(Locale.getDefault(), "+%d%%", (f * 100).toInt() - 100) }
        mConfigViews.add(slider)
    }

    private fun configureMarginsBar(view: View) {
        val horizontalMargin: Int = ConfigCache.getInstance().horizontalMargin
        val slider: Slider = view.findViewById(R.id.config_margin_bar)
        slider.setWithCheck(horizontalMargin)
        slider.addOnChangeListener(this)
        mConfigViews.add(slider)
    }

    /**
     * Off makes views ignore touches and drops their click listener; on gives every tracked view,
     * titles and sliders included, this fragment as click listener again.
     */
    private fun switchControls(enabled: Boolean) {
        for (view in mConfigViews) {
            view?.isClickable = enabled
            view?.isEnabled = enabled
            view?.setOnClickListener(if (enabled) this else null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun triggerSwitch(controlState: ControlState) {
        // Any other state is ignored, so this event can only unlock the panel.
        if (controlState === ControlState.ENABLED) {
            switchControls(true)
        }
    }

    /**
     * Picks the panel background for a mode; any mode other than night or sepia gets the day
     * drawable.
     */
    private fun getBackground(mode: ColorMode): Drawable? {
        val bg = when (mode) {
            ColorMode.NIGHT -> R.drawable.bg_generic_modal_night
            ColorMode.SEPIA -> R.drawable.bg_generic_modal_sepia
            else -> R.drawable.bg_generic_modal_day
        }
        return ContextCompat.getDrawable(requireContext(), bg)
    }

    /**
     * Sets the starting mode without posting any event; titles are recolored only for night here.
     */
    private fun configureColorMode() {
        colorMode = ConfigCache.getInstance().colorMode
        mContainer?.background = getBackground(colorMode)
        toggleNavigationColor(colorMode.barColor)
        mDayView?.isSelected = colorMode === ColorMode.DAY
        mSepiaView?.isSelected = colorMode === ColorMode.SEPIA
        mNightView?.isSelected = colorMode === ColorMode.NIGHT
        // Titles keep the layout's color unless the mode is night.
        if (colorMode === ColorMode.NIGHT) {
            mTitles.setTextColor(ContextCompat.getColor(requireContext(), R.color.saxoWhite))
        }
        mConfigViews.add(mDayView)
        mConfigViews.add(mSepiaView)
        mConfigViews.add(mNightView)
    }

    private fun toggleNavigationColor(barColor: String) {
        // Quietly does nothing unless the fragment is attached, has a parent with an activity, and
        // its own activity has a window.
        if (!isAdded || parentFragment == null || parentFragment?.activity == null ||
            activity?.window == null
        ) {
            return
        }
        // The bottom-sheet parent gets both the background drawable and the bar color; the tablet
        // parent only gets the color.
        if (parentFragment is BottomConfigBottomSheetDialog) {
            getBackground(colorMode)?.let {
                (parentFragment as? BottomConfigBottomSheetDialog)?.changeBackgroundColor(
                    it,
                    ResourceUtils.getColorByName(requireContext(), barColor)
                )
            }
        }
        if (parentFragment is BottomConfigTabletDialog) {
            (parentFragment as? BottomConfigTabletDialog)?.changeBackgroundColor(
                ResourceUtils.getColorByName(requireContext(), barColor)
            )
        }
    }

    private fun inflateView(view: View) {
        mContainer = view.findViewById(R.id.config_container)
        // Titles go into the tracked set as well, so switchControls also toggles them.
        mTitles.addAll(
            listOf(
                view.findViewById<TextView>(R.id.config_title),
                view.findViewById<TextView>(R.id.tv_brightness_title),
                view.findViewById<TextView>(R.id.tv_font_title),
                view.findViewById<TextView>(R.id.tv_font_size_title),
                view.findViewById<TextView>(R.id.tv_line_height_title),
                view.findViewById<TextView>(R.id.tv_margin_title),
                view.findViewById<TextView>(R.id.tv_mode_title)
            )
        )

        mConfigViews.addAll(mTitles)

        // apply runs only when the view exists, so a missing mode view stays null and is skipped
        // everywhere else.
        mDayView = view.findViewById<View>(R.id.config_day_content)?.apply {
            setOnClickListener(this@BottomConfigDialog)
        }
        mNightView = view.findViewById<View>(R.id.config_night_content)?.apply {
            setOnClickListener(this@BottomConfigDialog)
        }
        mSepiaView = view.findViewById<View>(R.id.config_sepia_content)?.apply {
            setOnClickListener(this@BottomConfigDialog)
        }

        // Step buttons; register skips any id missing from the layout.
        register(view.findViewById(R.id.config_small_bright))
        register(view.findViewById(R.id.config_big_bright))
        register(view.findViewById(R.id.config_small_font))
        register(view.findViewById(R.id.config_big_font))
        register(view.findViewById(R.id.config_small_line))
        register(view.findViewById(R.id.config_big_line))
        register(view.findViewById(R.id.config_small_margin))
        register(view.findViewById(R.id.config_big_margin))

        configMarginSlider = view.findViewById(R.id.config_margin_bar)
        configLineHeightSlider = view.findViewById(R.id.config_line_height_bar)
        configBrightSeekSlider = view.findViewById(R.id.config_bright_seek_bar)
    }

    /**
     * Attaches the click listener and tracks the view for switchControls, or does nothing for
     * null.
     */
    private fun register(view: View?) {
        if (view == null) {
            return
        }
        view.setOnClickListener(this)
        mConfigViews.add(view)
    }

    private fun configFonts(view: View) {
        mFontViewArray.add(view.findViewById(R.id.config_font_andada))
        mFontViewArray.add(view.findViewById(R.id.config_font_lato))
        mFontViewArray.add(view.findViewById(R.id.config_font_lora))
        mFontViewArray.add(view.findViewById(R.id.config_font_raleway))

        for (i in 0 until mFontViewArray.size) {
            val v = mFontViewArray[i]
            mConfigViews.add(v)
            // The tag is what onClick's fallback branch uses to spot a font view, e.g. the lato
            // view gets tag 1.
            v?.tag = i
            v?.setOnClickListener(this)
        }
        // Marks the saved font at startup without asking for a reload.
        mConfigurations?.font?.let { selectFont(it, false) }
    }

    /**
     * Selects only the view whose index matches, stores the index, and posts a reload only when
     * asked and still attached.
     */
    private fun selectFont(selectedFont: Int, isReloadNeeded: Boolean) {
        for (i in 0 until mFontViewArray.size) {
            mFontViewArray[i]?.isSelected = selectedFont == i
        }
        mConfigurations?.font = selectedFont
        if (isAdded && isReloadNeeded) {
            EventBus.getDefault().post(ReloadData.SHOULD_RELOAD)
        }
    }

    /**
     * Runs after onClick has set colorMode: it saves the mode first, posts UPDATE_BAR, restyles
     * the panel and parent, then unlocks the controls.
     */
    private fun toggleMode() {
        ConfigCache.getInstance().colorMode = colorMode
        EventBus.getDefault().post(ReloadData.UPDATE_BAR)
        mContainer?.background = getBackground(colorMode)
        toggleNavigationColor(colorMode.barColor)
        if (colorMode === ColorMode.NIGHT) {
            mTitles.setTextColor(ContextCompat.getColor(requireContext(), R.color.saxoWhite))
        } else {
            mTitles.setTextColor(ContextCompat.getColor(requireContext(), R.color.saxoBlack))
        }
        // For any mode outside these three, the selection marks are left unchanged.
        when (colorMode) {
            ColorMode.DAY -> {
                mDayView?.isSelected = true
                mSepiaView?.isSelected = false
                mNightView?.isSelected = false
            }
            ColorMode.SEPIA -> {
                mDayView?.isSelected = false
                mSepiaView?.isSelected = true
                mNightView?.isSelected = false
            }
            ColorMode.NIGHT -> {
                mDayView?.isSelected = false
                mSepiaView?.isSelected = false
                mNightView?.isSelected = true
            }
            else -> Unit
        }

        view?.doHapticFeedback()
        switchControls(true)
    }

    override fun onResume() {
        super.onResume()
        // Brightness is re-read on every resume so a change made outside the app shows up.
        configBrightnessView(view)
    }

    private fun configBrightnessView(view: View?) {
        var systemBrightness = SystemSettingUtils.systemBrightness
        // A brightness saved in ConfigCache takes priority over the system value.
        if (ConfigCache.getInstance().hasBrightness()) {
            systemBrightness = ConfigCache.getInstance().brightness
        }
        val configBrightSeek: Slider? = view?.findViewById(R.id.config_bright_seek_bar)
        configBrightSeek?.setWithCheck(systemBrightness)
        configBrightSeek?.setLabelFormatter { f -> f.toInt().toString() }
        configBrightSeek?.addOnChangeListener(this)
        mConfigViews.add(configBrightSeek)
    }

    private fun configFontSizeSeekBar(view: View) {
        // Runs once per fragment instance; a later call keeps the existing slider and listener.
        if (mFontSizeSeekBar != null) {
            return
        }
        val fontSize = ConfigCache.getInstance().fontSize
        mFontSizeSeekBar = view.findViewById(R.id.config_font_seek_bar)
        // The value is set before the listener is added, so loading the saved size starts no
        // reload.
        mFontSizeSeekBar?.value = fontSize.toFloat()
        mFontSizeSeekBar?.addOnChangeListener(this)
        mConfigViews.add(mFontSizeSeekBar)
    }

    override fun onClick(v: View) {
        // Only the font-size branches leave this true, when the size ends at 0; all other branches
        // clear it or return early.
        var shouldSwitchControls = true
        when (v.id) {
            R.id.config_day_content -> {
                shouldSwitchControls = false
                // Tapping the mode already active does nothing, so no event or haptic feedback
                // follows.
                if (colorMode !== ColorMode.DAY) {
                    colorMode = ColorMode.DAY
                    toggleMode()
                }
            }
            R.id.config_sepia_content -> {
                shouldSwitchControls = false
                if (colorMode !== ColorMode.SEPIA) {
                    colorMode = ColorMode.SEPIA
                    toggleMode()
                }
            }
            R.id.config_night_content -> {
                shouldSwitchControls = false
                if (colorMode !== ColorMode.NIGHT) {
                    colorMode = ColorMode.NIGHT
                    toggleMode()
                }
            }
            R.id.config_big_font -> {
                // Font size runs from 0 to 8; taps at either end return before anything changes.
                if (mConfigurations?.fontSize == 8) {
                    return
                }
                mConfigurations?.increaseFontSize()
                // Setting the slider value also reaches onValueChange, which stores the size and
                // restarts the debounce; a null config writes 0.
                mFontSizeSeekBar?.value = mConfigurations?.fontSize?.toFloat() ?: 0F
                if (mConfigurations?.fontSize == 0) {
                    EventBus.getDefault().post(ReloadData.SHOULD_RELOAD)
                } else {
                    shouldSwitchControls = false
                    postponeReloadData()
                }
            }
            R.id.config_small_font -> {
                if (mConfigurations?.fontSize == 0) {
                    return
                }
                mConfigurations?.decreaseFontSize()
                mFontSizeSeekBar?.value = mConfigurations?.fontSize?.toFloat() ?: 0F

                // Reaching the smallest size reloads at once and locks the panel; any other size
                // waits for the debounced reload.
                if (mConfigurations?.fontSize == 0) {
                    EventBus.getDefault().post(ReloadData.SHOULD_RELOAD)
                } else {
                    shouldSwitchControls = false
                    postponeReloadData()
                }
            }
            R.id.config_small_margin -> {
                shouldSwitchControls = false
                // Margin and line-height buttons only move their slider; saving and the reload
                // follow from onValueChange.
                configMarginSlider?.prevValue()
            }
            R.id.config_big_margin -> {
                shouldSwitchControls = false
                configMarginSlider?.nextValue()
            }
            R.id.config_small_line -> {
                shouldSwitchControls = false
                configLineHeightSlider?.prevValue()
            }
            R.id.config_big_line -> {
                shouldSwitchControls = false
                configLineHeightSlider?.nextValue()
            }
            R.id.config_small_bright -> {
                shouldSwitchControls = false
                // Steps by 20 and clamps to the slider range, e.g. with valueFrom 0 a value of 35
                // becomes 15 while 10 would give -10 and is set to 0.
                configBrightSeekSlider?.value?.minus(20)?.let { value ->
                    if (value < (configBrightSeekSlider?.valueFrom ?: 0F)) {
                        configBrightSeekSlider?.setWithCheck(configBrightSeekSlider?.valueFrom?.toInt().orZero())
                    } else configBrightSeekSlider?.setWithCheck(value.toInt())
                    v.doHapticFeedback()
                }
            }
            R.id.config_big_bright -> {
                shouldSwitchControls = false
                // Same step upward, clamped to valueTo instead.
                configBrightSeekSlider?.value?.plus(20)?.let { value ->
                    if (value > (configBrightSeekSlider?.valueTo ?: 0F)) {
                        configBrightSeekSlider?.setWithCheck(configBrightSeekSlider?.valueTo?.toInt().orZero())
                    } else configBrightSeekSlider?.setWithCheck(value.toInt())
                    v.doHapticFeedback()
                }
            }
            else -> {
                shouldSwitchControls = false
                // Views with a tag are the font choices; selecting one reloads at once, locks the
                // panel and returns without reaching the final check.
                if (v.tag != null) {
                    val tag = v.tag
                    selectFont(tag as Int, true)
                    switchControls(false)
                    v.doHapticFeedback()
                    return
                }
            }
        }
        if (shouldSwitchControls) {
            switchControls(false)
        }
    }

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        // The slider ids are distinct, so exactly one of these blocks runs for a tracked slider.
        if (slider.id == R.id.config_bright_seek_bar) {
            // Brightness is never stored below 1, e.g. a slider value of 0 is saved and applied as
            // 1.
            val brightness = max(1f, slider.value).toInt()
            ConfigCache.getInstance().brightness = brightness
            SystemSettingUtils.setBrightness(requireActivity(), brightness)
        }

        if (slider.id == R.id.config_font_seek_bar) {
            val fontSize = slider.value.toInt()
            mConfigurations?.fontSize = fontSize
            postponeReloadData()
        }

        if (slider.id == R.id.config_line_height_bar) {
            val lineHeightPercentage = slider.value
            ConfigCache.getInstance().lineHeight = lineHeightPercentage
            postponeReloadData()
        }

        if (slider.id == R.id.config_margin_bar) {
            val marginPercent = slider.value
            // The margin is stored as a whole number, so 12.7 is saved as 12.
            ConfigCache.getInstance().horizontalMargin = marginPercent.toInt()
            postponeReloadData()
        }

        // Haptic feedback only for stepped sliders, whose value moves in discrete ticks.
        if (slider.stepSize > 0f) {
            slider.doHapticFeedback()
        }
    }

    private fun postponeReloadData() {
        // Debounce: each call drops the pending reload, so three changes within two seconds give
        // one reload two seconds after the last.
        postReloadHandler.removeCallbacksAndMessages(null)
        postReloadHandler.postDelayed({
            EventBus.getDefault().post(ReloadData.SHOULD_RELOAD)
            // Locks the panel together with the reload; it stays locked until a
            // ControlState.ENABLED event arrives.
            activity?.runOnUiThread { switchControls(false) }
        }, DELAY_FONT_CHANGE_MILLIS.toLong())
    }
}
