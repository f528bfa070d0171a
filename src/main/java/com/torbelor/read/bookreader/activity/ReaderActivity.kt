/*
 * Opens an ebook publication and drives the reader screen around a shared ReaderViewModel. The
 * publication comes from the saved state or the launch intent. The view model loads it, and each
 * non-null book it emits builds a fresh page adapter for the BookViewPager. Pager swipes, the
 * bottom slider, volume keys, table-of-contents results and search hits all end in viewModel.goTo.
 * The emitted position then moves the pager, refreshes page info, queues page-turn events, checks
 * sync and continues audio playback. EventBus subscribers and data-binding callbacks are
 * registered during start-up and released in onDestroy.
 */
package com.torbelor.read.bookreader.activity

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.TextUtils
import android.util.Pair
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkInfo
import com.google.android.material.slider.Slider
import com.google.android.material.snackbar.Snackbar
import com.torbelor.read.bookreader.R
import com.torbelor.read.bookreader.adapter.SearchResultsAdapter
import com.torbelor.read.bookreader.databinding.ReaderActivityBinding
import com.torbelor.read.bookreader.dialog.BottomConfigDialog
import com.torbelor.read.bookreader.dialog.config.BottomConfigMultiDialog
import com.torbelor.read.bookreader.fragment.EpubActionFragment
import com.torbelor.read.bookreader.model.PageInfo
import com.torbelor.read.bookreader.model.ReloadData
import com.torbelor.read.bookreader.model.RemoveData
import com.torbelor.read.bookreader.reader.BookViewPager
import com.torbelor.read.bookreader.reader.SaxoPageFragmentAdapter
import com.torbelor.read.bookreader.reader.VirtualWebFragment
import com.torbelor.read.bookreader.util.ColorMode
import com.torbelor.read.bookreader.util.ConfigCache
import com.torbelor.read.bookreader.util.ReadUtils
import com.torbelor.read.bookreader.util.ResourceUtils
import com.torbelor.read.bookreader.util.SystemSettingUtils
import com.torbelor.read.bookreader.viewmodel.ReaderViewModel
import com.torbelor.read.core.cap.CapRange
import com.torbelor.read.core.error.SaxoError
import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.net.repository.impl.BaseApiRepositoryImpl
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.DeviceInfoApi
import com.torbelor.read.core.services.api.EventsApi
import com.torbelor.read.core.utils.CoreConstants
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.event.types.EventType
import com.torbelor.read.saxolib.event.utils.EventUtils
import com.torbelor.read.saxolib.parser.model.Spine
import com.torbelor.read.saxolib.parser.model.SpineTextPart
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.saxolib.publication.utils.PublicationPositionManager
import com.torbelor.read.saxolib.work.WorkerFactory
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.cap.CapDialogsManager
import com.torbelor.read.ui.dialog.EndBookDialog
import com.torbelor.read.ui.extension.hide
import com.torbelor.read.ui.extension.setBottomMarginPx
import com.torbelor.read.ui.extension.setStatusBarColor
import com.torbelor.read.ui.extension.show
import com.torbelor.read.ui.utils.CommonUIUtil
import com.torbelor.read.ui.utils.DialogUtils
import com.torbelor.read.ui.view.SaxoTextView
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * The activity keeps little reading state of its own: it binds views to the view model's LiveData
 * and ObservableField values and forwards user input back to the view model.
 */
class ReaderActivity : BaseActivity() {
    companion object {
        /**
         * Every speak call passes this as the utterance id; the progress listener never reads the
         * id, so all chunks share it.
         */
        private const val UTTERANCE_UNIQUE_ID = "SaxoApp"
        /**
         * Request code for the table-of-contents activity; onActivityResult only handles results
         * that carry this code together with a "type" extra.
         */
        const val ACTION_CONTENT_HIGHLIGHT = 22
        /**
         * Fallback used when the publication has no language code; the underscore is turned into a
         * hyphen before Locale.forLanguageTag is called.
         */
        const val TTS_LOCALE = "da_DK"
        /**
         * Passed to setSpeechRate, where 1.0 is the engine's normal rate, so speech runs a little
         * slower than normal.
         */
        const val TTS_SPEED = 0.9f
    }

    internal var publication: Publication? = null
    internal var readerViewPager: BookViewPager? = null
    private var textToSpeech: TextToSpeech? = null
    private var searchMenuItem: MenuItem? = null
    private var readerMenuItem: MenuItem? = null
    private var searchContainer: FrameLayout? = null
    private var searchLoadingProgress: ProgressBar? = null
    private var searchResultsRv: RecyclerView? = null
    private var searchResultsAdapter: SearchResultsAdapter? = null
    private var searchResultsNoContent: SaxoTextView? = null
    private var bottomSeekBar: Slider? = null
    private var bottomChapterText: TextView? = null
    private var bottomPageText: TextView? = null
    private var bottomBar: View? = null
    private var bottomBarShadow: View? = null
    private var readContent: View? = null
    private var activityLayout: View? = null
    private var backPageBtn: AppCompatImageView? = null
    private var isActionBarVisible: Boolean = false
    private var toolbarShadow: View? = null
    private var toolbar: Toolbar? = null
    /**
     * Text chunks of the page being read aloud; currentPageTTSposition points at the chunk being
     * spoken, and the utterance listener advances it after each chunk.
     */
    internal var currentPageTTS: MutableList<String> = mutableListOf()
    /**
     * Set after the first non-zero insets have been applied; later inset passes then return at
     * once, because the action holder margin is added to rather than set.
     */
    private var adjustToSystemMargin = false
    /**
     * Copied from each loaded book; loadBook forces day colours for fixed-layout books.
     */
    private var isFixedEpub = false
    /**
     * Book page held before a slider drag began; the back button returns to it.
     */
    private var previousPage = 0
    /**
     * Index into currentPageTTS; playTTS resets it to 0 and onDone increments it.
     */
    internal var currentPageTTSposition = 0
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()
    private var baseApiRepository: BaseApiRepositoryImpl = BaseApiRepositoryImpl()
    /**
     * Search hits keyed by spine title, as returned by the book; searchInBook(String) flattens
     * them into searchResults.
     */
    private var searchResultsWrapped: MutableMap<String, List<SpineTextPart>> = mutableMapOf()
    /**
     * Last query actually searched; submitting it again returns the cached searchResults without
     * searching the book.
     */
    private var prevSearchQuery: String? = null
    /**
     * Flat list of (spine title, text part) pairs; the adapter's click position indexes straight
     * into it.
     */
    private val searchResults: MutableList<Pair<String, SpineTextPart>> = mutableListOf()
    private var tvChapterProgress: SaxoTextView? = null
    private var loadingView: View? = null
    private var openProgressBar: ProgressBar? = null
    private var displayParams: Point? = null
    private var isControlDisabled = false
    /**
     * Last non-empty submitted query; the indexed callback reruns the search only when this is not
     * empty.
     */
    private var query = ""
    private var bottomInfoBar: View? = null
    /**
     * Set before opening the system TTS settings, so onResume checks language support again when
     * the user comes back.
     */
    private var reCheckTTSLanguages = false
    /**
     * Kept so onDestroy can dismiss it if it is still showing.
     */
    private var noTTSLangDialog: AlertDialog? = null
    // The view model outlives a recreated activity, so these are removed in onDestroy.
    private var showUICallback: Observable.OnPropertyChangedCallback? = null
    private var indexedCallback: Observable.OnPropertyChangedCallback? = null

    internal val viewModel: ReaderViewModel by viewModels()
    /**
     * Stays null until the first non-null book; loadBook uses that null to run one-time reader
     * setup.
     */
    internal var saxoPageFragmentAdapter: SaxoPageFragmentAdapter? = null
    private var actionHolder: FrameLayout? = null
    /**
     * Added to read_virtual_content by configReader when the first book arrives.
     */
    private val virtualWebFragment = VirtualWebFragment()

    private val loggingAPI: LoggingManagerApi by lazy {
        AppServices.get(LoggingManagerApi::class.java)
    }
    private val eventsAPI: EventsApi by lazy {
        AppServices.get(EventsApi::class.java)
    }
    /**
     * Saves positions locally and syncs them to the server when the view model's save LiveData
     * fire.
     */
    private val positionManager: PublicationPositionManager by lazy {
        PublicationPositionManager()
    }
    /**
     * Inflated lazily the first time setContentView in onCreate reads it.
     */
    private val binding: ReaderActivityBinding by lazy {
        ReaderActivityBinding.inflate(layoutInflater)
    }

    /**
     * True while media-overlay playback started from this activity runs; it also stops the volume
     * keys from turning pages.
     */
    private var isSmilPlaying: Boolean = false

    /**
     * Pins fontScale to 1.0 on a copy of the configuration, so the system font-size setting does
     * not scale sp values anywhere in this activity.
     */
    override fun attachBaseContext(newBase: Context) {
        val newOverride = Configuration(newBase.resources.configuration)
        newOverride.fontScale = 1.0f
        super.attachBaseContext(newBase.createConfigurationContext(newOverride))
    }

    /**
     * The order matters. The config cache loads before any view reads colorMode, the landscape
     * flag is set before the menu is inflated, and views exist before observers touch them. The
     * indexed flag is reset and loading posted as true so the spinner shows until the book is
     * ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ConfigCache.getInstance().loadConfig()

        setOrientation()
        setContentView(binding.root)

        initViews()
        initDataContent(savedInstanceState)
        initEpubMenuFragment()
        initInsets()
        initDebugMode()
        viewModel.indexed.set(false)
        viewModel.loading.postValue(true)
    }

    /**
     * Applies system-bar insets only once. The top inset becomes root padding and the toolbar's
     * top margin and is added to the action holder's margin. The bottom inset becomes the bottom
     * bar margin and extra padding on the search results list. When both insets are 0 nothing is
     * applied and the flag stays false, so a later pass can still apply them. The insets are
     * always consumed, so child views never receive them.
     */
    private fun initInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<ConstraintLayout>(R.id.activity_layout)) { v, insets ->
            if (adjustToSystemMargin) {
                return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
            }

            insets.getInsets(WindowInsetsCompat.Type.systemBars()).let {
                if (it.top > 0 || it.bottom > 0) {
                    v.setPadding(0, it.top, 0, 0)
                    findViewById<ConstraintLayout>(R.id.bottom_reader_bar)?.setBottomMarginPx(it.bottom)
                    toolbar?.let { tb ->
                        val lp = tb.layoutParams as ViewGroup.MarginLayoutParams
                        lp.topMargin = it.top
                        tb.layoutParams = lp
                    }

                    actionHolder?.let { fl ->
                        val lp = fl.layoutParams as ViewGroup.MarginLayoutParams
                        lp.topMargin += it.top
                        fl.layoutParams = lp
                    }

                    searchResultsRv?.let { rv ->
                        rv.setPadding(
                            rv.paddingLeft,
                            rv.paddingTop,
                            rv.paddingRight,
                            rv.paddingBottom + it.bottom
                        )
                    }
                    adjustToSystemMargin = true
                }
            }
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * onStart runs each time the screen becomes visible, but unregistering happens only in
     * onDestroy, so the isRegistered check keeps registration from happening twice.
     */
    override fun onStart() {
        super.onStart()
        if (AppServices.areUserServicesAvailable()) {
            eventsAPI.startTimer()
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Brightness is changed only while the reader is in the foreground and restored in onPause.
     */
    override fun onResume() {
        super.onResume()
        SystemSettingUtils.adjustBrightness(this)

        // Runs after the user comes back from the system TTS settings opened by goToTTSSettings.
        if (reCheckTTSLanguages) {
            checkTTSLanguageAvailable()
        }
    }

    /**
     * Favourite and review state are refreshed from the server only when a network is available.
     */
    override fun onPostResume() {
        super.onPostResume()
        if (isNetworkConnected()) {
            publication?.uuid?.let { viewModel.updateFavorite(it) }
            publication?.uuid?.let { viewModel.updateReview(it) }
        }
    }

    override fun onPause() {
        super.onPause()
        SystemSettingUtils.restoreBrightness(this)
    }

    /**
     * Reports time spent in the book and lets the view model handle stopping for the current
     * publication.
     */
    override fun onStop() {
        super.onStop()
        if (AppServices.areUserServicesAvailable()) {
            eventsAPI.sendTimerInfo(EventType.BOOK_SPENT_TIME)
        }
        publication?.uuid?.let {
            viewModel.onLifecycleStop(it)
        }
    }

    /**
     * onCreateOptionsMenu reads this flag to choose the landscape or the portrait menu resource.
     */
    private fun setOrientation() {
        viewModel.landscape.set(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * setupActionBar and setupBottomBar must run before initColorMode, because it tints the
     * toolbar icons and the bottom bar texts found there.
     */
    private fun initViews() {
        displayParams = getDisplayParams()
        readContent = findViewById(R.id.read_content)
        initSnackBarView(readContent)
        setupSearchResultsViews()
        tvChapterProgress = findViewById(R.id.reader_tv_page_info)
        loadingView = findViewById(R.id.saxo_loading_view)
        readerViewPager = findViewById(R.id.reader_view_pager)
        bottomInfoBar = findViewById(R.id.debug_bottom_info_bar)
        activityLayout = findViewById(R.id.activity_layout)
        openProgressBar = findViewById(R.id.saxo_loading_indicator)

        initDebugViews()
        setupActionBar()
        setupBottomBar()
        hideSystemViews()
        initColorMode()
    }

    /**
     * Page background, status bar and page-info text colours all come from the configured colour
     * mode; NIGHT also switches the toolbar icons to their night versions.
     */
    private fun initColorMode() {
        val colorMode = ConfigCache.getInstance().colorMode
        val bgColor = ResourceUtils.getColorByName(this, colorMode.color)
        setStatusBarColor(bgColor)
        loadingView?.setBackgroundColor(bgColor)
        readContent?.setBackgroundColor(bgColor)
        activityLayout?.setBackgroundColor(bgColor)
        readerViewPager?.setBackgroundColor(bgColor)
        val textColor = ContextCompat.getColor(this, colorMode.pagesDisplayTextColor)
        tvChapterProgress?.setTextColor(textColor)
        bottomPageText?.setTextColor(textColor)
        bottomChapterText?.setTextColor(textColor)

        val isNightTheme = colorMode == ColorMode.NIGHT
        initToolbarIcons(isNightTheme)
    }

    /**
     * The back arrow is tinted white at night and black otherwise, while the TOC icon swaps
     * drawables. Menu item icons are handled separately because those items stay null until
     * onPrepareOptionsMenu runs.
     */
    private fun initToolbarIcons(isNightTheme: Boolean) {
        // back icon
        (toolbar?.findViewById<View>(R.id.iv_back) as? ImageView)?.setImageResource(R.drawable.ic_back_rounded)

        // toc icon
        (toolbar?.findViewById<View>(R.id.iv_toc) as? ImageView)?.setImageResource(
            if (isNightTheme) R.drawable.ic_toc_night_24px else R.drawable.ic_toc_24px
        )

        // back icon
        (toolbar?.findViewById<View>(R.id.iv_back) as? ImageView)?.let { view ->
            view.setColorFilter(
                ContextCompat.getColor(this, if (isNightTheme) R.color.saxoWhite else R.color.saxoBlack)
            )
        }

        initToolbarMenuIcons(isNightTheme)
    }

    /**
     * Both items are null before the menu is prepared, so calls made during onCreate change
     * nothing; onPrepareOptionsMenu calls this again once the items exist.
     */
    private fun initToolbarMenuIcons(isNightTheme: Boolean) {
        // reader menu and search icons
        readerMenuItem?.setIcon((if (isNightTheme) R.drawable.ic_view_headline_night else R.drawable.ic_view_headline))
        searchMenuItem?.setIcon((if (isNightTheme) R.drawable.ic_search_night_24dp else R.drawable.ic_search_black_24dp))
    }

    /**
     * Only debug builds observe this; posting Unit right away applies the configured visibility of
     * the debug bar once at start.
     */
    private fun initDebugViews() {
        val appServices = AppServices.get(DeviceInfoApi::class.java)

        if (appServices.isDebug) {
            viewModel.updateDebugInfoUIState.observe(this) {
                bottomInfoBar?.let { bar ->
                    val shouldBeVisible = ConfigCache.getInstance().displayDebugInfo
                    bar.visibility = if (shouldBeVisible) View.VISIBLE else View.GONE
                }
            }
            viewModel.updateDebugInfoUIState.postValue(Unit)
        }
    }

    /**
     * The window's own action bar is hidden before the layout toolbar replaces it. The toolbar
     * then starts invisible, and showToolbar shows it through supportActionBar.
     */
    private fun setupActionBar() {
        supportActionBar?.let {
            it.hide()
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_back_rounded_red)
        }

        toolbar = findViewById(R.id.toolbar)
        toolbarShadow = findViewById(R.id.toolbar_shadow)
        setSupportActionBar(toolbar)

        val padding = resources.getDimension(R.dimen.general_mini_margin).toInt()
        toolbar?.setPadding(0, 0, padding, 0)

        toolbar?.visibility = View.INVISIBLE

        toolbar?.apply {
            findViewById<View>(R.id.iv_back)?.setOnClickListener { onBackPressed() }
            findViewById<View>(R.id.iv_toc)?.setOnClickListener { openToc() }
        }
    }

    /**
     * Dispatchers.Main queues the block, so it runs after onCreate returns. Observers are
     * registered before loadEpubData so the book emission reaches them. The parcel key matches
     * onSaveInstanceState. A missing publication leads to the error snackbar, which finishes the
     * activity.
     */
    private fun initDataContent(savedInstanceState: Bundle?) {
        CoroutineScope(Dispatchers.Main).launch {
            publication = if (savedInstanceState != null) {
                savedInstanceState.getParcelable("publication.data.key")
            } else {
                intent.getParcelableExtra("publication.data.key")
            }

            publication?.let {
                initTextToSpeech(it.languageCode ?: TTS_LOCALE)
                sendOpenEvent()
                initObservers()

                loadEpubData()
            } ?: showErrorEpubMessage(
                SaxoError.Builder()
                    .setErrorMessage("Error open epub")
                    .setErrorDescription("Publication is null. Non-fatal.").build()
            )
        }
    }

    /**
     * The action panel starts shifted one screen width to the right, off screen;
     * changeMenuVisibility slides it in and out.
     */
    private fun initEpubMenuFragment() {
        actionHolder = findViewById(R.id.action_content)
        actionHolder?.translationX = resources.displayMetrics.widthPixels.toFloat()
        supportFragmentManager.beginTransaction().add(R.id.action_content, EpubActionFragment.newInstance())
            .commit()
    }

    /**
     * "N/A" stands in for the title when no publication was loaded.
     */
    private fun showErrorEpubMessage(error: SaxoError) {
        val pubTitle = publication?.title ?: "N/A"
        postFinishMessage(
            getString(R.string.error_opening_book_alert_title),
            error,
            "Can't open the book ($pubTitle)"
        )
    }

    /**
     * Registered once per activity instance. LiveData observers end with the lifecycle, but the
     * two ObservableField callbacks must be removed in onDestroy.
     */
    private fun initObservers() {
        // A SaxoError leads to logging and finishing the activity; any other error only shows the
        // generic error message.
        viewModel.error.observe(this) { error ->
            if (error is SaxoError) {
                showErrorEpubMessage(error)
            } else {
                showErrorOccurred()
            }
        }
        viewModel.errorMessage.observe(this) {
            showSnackBar(it)
        }

        // The null that initBook posts before each load is skipped here. loadBook runs one-time
        // setup only while the adapter is still null, while initAdapter builds a new adapter on
        // every emission.
        viewModel.book.observe(this) {
            it?.let { book ->
                isFixedEpub = book.isFixedEpub
                loadBook()
                viewModel.initPublication(publication!!.uuid, isNetworkConnected())
                initAdapter()
            }
        }

        // When loading ends, the config dialog's controls are re-enabled through EventBus.
        viewModel.loading.observe(this) {
            if (it == true) {
                loadingView?.visibility = View.VISIBLE
            } else {
                loadingView?.visibility = View.INVISIBLE
                // Loading is done, the config controls can be used again
                EventBus.getDefault().post(BottomConfigDialog.ControlState.ENABLED)
            }
        }

        viewModel.showSettings.observe(this) {
            openSettings()
        }

        viewModel.showToc.observe(this) {
            openToc()
        }

        // The action panel is slid shut first, and then the search view is expanded, which calls
        // showSearchLayout through the expand listener.
        viewModel.showSearch.observe(this) {
            //Collapse the menu when search menu item clicked
            changeMenuVisibility(true)
            searchMenuItem?.isVisible = true
            searchMenuItem?.expandActionView()
        }

        viewModel.playTTS.observe(this) {
            updateTTS()
        }

        // The property callback can fire off the main thread, so the toolbar change is posted to
        // the UI thread.
        viewModel.showUI.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                runOnUiThread {
                    showToolbar(viewModel.showUI.get() == true)
                }
            }
        }.also { showUICallback = it })

        // When indexing finishes, totals are recalculated and a pending search query is run again.
        // The slider range becomes 1 to totalPages, for example 1..240, and page info is
        // refreshed. Only the value true triggers this work.
        viewModel.indexed.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.indexed.get() == true) {
                    viewModel.recalculateTotal()

                    runOnUiThread {
                        if (!TextUtils.isEmpty(query))
                            searchInBook()

                        viewModel.book.value?.apply {
                            val totalPages = totalPages

                            bottomSeekBar?.valueFrom = 1f
                            bottomSeekBar?.valueTo = totalPages.toFloat()
                        }

                        viewModel.updatePageInfo()
                    }
                }
            }
        }.also { indexedCallback = it })

        // Every position change moves the pager, refreshes page info, queues a page-turn event,
        // checks position sync and continues TTS or media-overlay playback on the new page.
        viewModel.position.observe(this) {
            updatePagerPosition(it)
            checkUpdatePageInfo(it?.bookPage)
            sendEvent(it?.bookPage)
            publication?.let { pub -> viewModel.checkSyncPosition(pub) }
            playAudio()
        }

        viewModel.showEndBookDialog.observe(this) { startEndDialogs ->
            if (startEndDialogs) {
                startEndDialogsFlow()
            }
        }

        // The progress bar's mode changes only when the indeterminate state actually differs, and
        // the bar is hidden while the mode switches.
        viewModel.openProgress.observe(this) {
            openProgressBar?.progress = it
            val indeterminate = it == CoreConstants.PROGRESS_UNDETERMINED
            if (indeterminate != openProgressBar?.isIndeterminate) {
                openProgressBar?.visibility = View.GONE
                openProgressBar?.isIndeterminate = indeterminate
                openProgressBar?.visibility = View.VISIBLE
            }
        }

        // Each emission starts a worker; its result may post a cap range to check.
        viewModel.consumeProgress.observe(this) {
            // Each emission starts its own worker and adds its own WorkInfo observer; null
            // WorkInfo values are skipped.
            val workStatus = WorkerFactory.startDecreaseCapTimeWorker(this, null, it)
            workStatus.observe(this) { workInfo ->
                workInfo?.let { info -> viewModel.handleConsumeWorkerResult(info) }
            }
        }

        // The emitted range can be null; syncCapInfo then skips the already-shown check.
        viewModel.syncCapInfo.observe(this) { rangeToCheck ->
            syncCapInfo(rangeToCheck)
        }

        viewModel.updateChapterTitle.observe(this) {
            bottomChapterText?.text = it
        }

        // The value is (total, chapterPage, pagesLeft). Page 0 is shown as 1 on the slider,
        // because the slider range starts at 1. When the book is indexed, the label shows page of
        // total followed by the pages-left text, for example page 37 of 240 with 5 left. Before
        // indexing, only the pages-left text is shown, because the totals are not known yet.
        viewModel.updatePageInfo.observe(this) {
            val total = it!!.first
            val chapterPage = it.second
            val pagesLeft = it.third

            bottomSeekBar?.value = if (chapterPage == 0) 1f else chapterPage.toFloat()

            val indexed = viewModel.indexed.get() == true

            if (indexed) {
                tvChapterProgress?.let { pageInfoTV ->
                    pageInfoTV.text = String.format(
                        getString(R.string.Page__0025_0040_of__0025_0040), chapterPage, total
                    ) + " - " + getPagesLeftText(pagesLeft)
                }

                bottomPageText?.text = tvChapterProgress?.text
            } else {
                tvChapterProgress?.text = getPagesLeftText(pagesLeft)
                bottomPageText?.text = tvChapterProgress?.text
            }
        }

        // Hides the button that returns to the page held before a slider drag.
        viewModel.hideSeekBackButton.observe(this) {
            backPageBtn?.visibility = View.INVISIBLE
        }

        // The emitted triple is destructured; only the position is saved, and the chapter name and
        // page number are just logged.
        viewModel.savePositionLocally.observe(this) { (chapterName, pageNumber, position) ->
            positionManager.savePositionLocally(this, position)
            loggingAPI.debug(
                Logger.Category.SaxoBookInfo,
                "Chapter saved:$chapterName, Page:$pageNumber, EpubIndex: ${position.epubIndex}"
            )
        }

        // Pushes the emitted position to the server through the position manager.
        viewModel.savePositionOnRemote.observe(this) {
            positionManager.syncPosition(true, it)
            loggingAPI.debug(Logger.Category.SaxoBookInfo, "Position saved to Remote:${it.epubIndex}")
        }

        // The dialog's first action is the view model's updateTTSState and its second opens the
        // system TTS settings.
        viewModel.showNoTTSLanguageDialog.observe(this) {
            noTTSLangDialog = DialogUtils.buildNoTTSLanguageDialog(
                this,
                viewModel::updateTTSState,
                ::goToTTSSettings
            )
            noTTSLangDialog!!.show()
        }
    }

    /**
     * The flag makes onResume recheck language support once the user returns. The intent opens the
     * Android text-to-speech settings screen in a new task.
     */
    internal fun goToTTSSettings() {
        reCheckTTSLanguages = true
        Intent().apply {
            action = "com.android.settings.TTS_SETTINGS"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(this)
        }
    }

    /**
     * isLanguageAvailable returns 0 or more when the language is available, with or without
     * country and variant, and a negative value when data is missing or the language is
     * unsupported. A null engine counts as unsupported. For example "da_DK" becomes "da-DK" before
     * the lookup.
     */
    private fun checkTTSLanguageAvailable() {
        reCheckTTSLanguages = false
        publication?.let {
            val result = textToSpeech?.isLanguageAvailable(Locale.forLanguageTag((it.languageCode ?: TTS_LOCALE).replace('_', '-')))
                ?: TextToSpeech.LANG_NOT_SUPPORTED
            viewModel.setTTSLanguageAvailable(result >= 0)
        }
    }

    /**
     * Does nothing before indexing. While the slider's page-info job runs and the bottom bar is
     * visible, only the slider thumb moves, so the drag label is not overwritten; otherwise page
     * info is recomputed.
     */
    private fun checkUpdatePageInfo(bookPage: Int?) {
        if (viewModel.indexed.get() == // Is Indexed
            true
        ) {
            if (viewModel.checkPageInfoRunning() &&
                bottomBar?.visibility == View.VISIBLE
            ) {
                bookPage?.let {
                    bottomSeekBar?.value = if (bookPage == 0) 1f else bookPage.toFloat()
                }
            } else {
                viewModel.updatePageInfo()
            }
        }
    }

    /**
     * Switches the pager only when the web page actually changes, and first clears the TTS
     * highlight on the page being left. When the index is unchanged, onPageSelected is not
     * triggered again.
     */
    private fun updatePagerPosition(position: ReaderViewModel.Position?) {
        if (position != null && readerViewPager != null && saxoPageFragmentAdapter != null) {
            if (readerViewPager!!.currentItem != position.webIndex) {
                saxoPageFragmentAdapter?.getItem(readerViewPager!!.currentItem)?.removeHighlightTTS()
                readerViewPager!!.setCurrentItem(position.webIndex)
            }
        }
    }

    /**
     * When online, a cap range the user has already been told about is skipped; otherwise sync
     * workers run, and their totals decide whether a status dialog appears. When offline, the
     * go-online dialog appears only if a preference records that the cap was reached by offline
     * counting.
     */
    private fun syncCapInfo(rangeToCheck: CapRange?) {
        if (isNetworkConnected()) {

            rangeToCheck?.let {
                if (CapDialogsManager.wasRangeShown(it)) {
                    return // we already informed the user about this CAP range. Don't show it again
                }
            }

            WorkerFactory.startSyncCapInfoWorkers(this, this) { total, part ->
                CapDialogsManager.showCapStatusDialogIfNeeded(this, total, part, true)
            }
        } else {
            if (CorePreferences.getBoolValue("cap.reached.by.offline.counting")) {
                CapDialogsManager.showGoOnlineDialog(this, true)
            }
        }
    }

    /**
     * Records how many characters were visible on a page, keyed by page number.
     */
    private fun updateLocalConsumption(pageNumber: Int, consumedCharacters: Int) {
        viewModel.updateConsumedCharacters(pageNumber, consumedCharacters)
    }

    /**
     * The adapter gets one item per web page and opens on the current position's web index when a
     * position already exists.
     */
    private fun initAdapter() {
        viewModel.book.value?.let { book ->
            val totalPages = book.webPages.size
            saxoPageFragmentAdapter = SaxoPageFragmentAdapter(
                supportFragmentManager,
                totalPages
            )
            readerViewPager?.adapter = saxoPageFragmentAdapter

            viewModel.position.value?.let {
                readerViewPager?.currentItem = it.webIndex
            }

            initPageChangeListener()
        }
    }

    /**
     * Turns user swipes into positions. Landing on an earlier web page opens its last page, and a
     * later one opens its first page. For example, from web index 4 a swipe to 3 with 10 pages
     * calls goTo(createPosition(book, 3, 9)). An unchanged index, or a web page with no pages,
     * triggers nothing.
     */
    private fun initPageChangeListener() {
        // initAdapter runs on every (re)load, so the previous listener is dropped first.
        readerViewPager?.clearOnPageChangeListeners()
        readerViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(positionIndex: Int) {
                viewModel.book.value?.let { book ->
                    if (book.webPages[positionIndex].pageCount > 0) {
                        val pagesCount = book.webPages[positionIndex].pageCount
                        viewModel.position.value?.let {
                            when {
                                it.webIndex > positionIndex -> {
                                    viewModel.goTo(
                                        ReadUtils.createPosition(book, positionIndex, pagesCount - 1)
                                    )
                                }

                                it.webIndex < positionIndex -> {
                                    viewModel.goTo(ReadUtils.createPosition(book, positionIndex, 0))
                                }
                            }
                        }
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // A drag that starts after the book has ended asks for the end-of-book dialogs; ended
            // must hold a non-null value here.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (viewModel.ended.get()!!) viewModel.showEndBookDialog.postValue(true)
                }
            }
        })
    }

    /**
     * Only runs for books that are not local files. The first and last spine of the visible web
     * page give the first and last visible character positions in the book. If the first spine has
     * no pages, the return leaves sendEvent entirely. A page-turn event is queued when the total
     * is positive and start is not after end. Consumption is end minus start, for example 2450 −
     * 1200 = 1250 characters.
     */
    private fun sendEvent(bookPage: Int?) {
        publication?.let { pub ->
            if (!pub.isLocalEpub) {
                viewModel.book.value?.let { book ->
                    viewModel.position.value?.let { position ->
                        book.getSpines(position.webIndex)?.let { spines ->
                            val doublePage = spines.toTypedArray()
                            val spine = doublePage[0]
                            val spineEnd = doublePage[doublePage.size - 1]
                            if (spine.pageCount == 0) {
                                return
                            }

                            val totalCount = book.totalCharsCount
                            // This writes the current page into the shared spine object before the
                            // visible-character lookup reads it.
                            spine.startPage = position.webPage

                            val visiblePageStart = book.getVisibleCharPosition(spine, Spine.PositionOnPage.FIRST)
                            val sendVisiblePageStart = book.getCertainPositionInBook(spine, visiblePageStart)

                            val visiblePageEnd = book.getVisibleCharPosition(spineEnd, Spine.PositionOnPage.LAST)
                            val sendVisiblePageEnd = book.getCertainPositionInBook(spineEnd, visiblePageEnd)

                            if (eventsAPI != null && totalCount > 0 && sendVisiblePageStart <= sendVisiblePageEnd) {
                                eventsAPI.addEventToQueue(
                                    EventType.PAGE_TURN,
                                    pub.productIdUpdated,
                                    pub.productIdentifier,
                                    pub.isbn,
                                    EventUtils.buildPageTurn(sendVisiblePageStart.toLong(), sendVisiblePageEnd.toLong(), totalCount.toLong())
                                )
                            }

                            if (AppServices.get(DeviceInfoApi::class.java).isDebug) {
                                val proposeToDisplay = ConfigCache.getInstance().displayDebugInfo

                                if (proposeToDisplay) {
                                    onPageUpdate(PageInfo(sendVisiblePageStart, sendVisiblePageEnd, totalCount.toInt()))
                                }
                            }

                            // Falls back to the spine's start page when the position carried no
                            // book page.
                            updateLocalConsumption(bookPage ?: spine.startPage, sendVisiblePageEnd - sendVisiblePageStart)
                        }
                    }
                }
            }
        }
    }

    /**
     * Opening settings also slides the action panel shut.
     */
    private fun openSettings() {
        BottomConfigMultiDialog().show(this)
        changeMenuVisibility(true)
    }

    /**
     * Returns early until the menu is prepared. Closing slides the panel to screen width, off
     * screen, and opening slides it to 0, over 100 ms. Opening shows the panel and hides search
     * and TOC when the animation starts. Closing hides the panel and restores search and TOC only
     * when it ends, so the panel stays visible while it slides out.
     */
    private fun changeMenuVisibility(isClosing: Boolean) {
        readerMenuItem ?: return

        val translationX =
            if (isClosing) {
                resources.displayMetrics.widthPixels
            } else {
                0
            }
        ObjectAnimator.ofPropertyValuesHolder(
            actionHolder, PropertyValuesHolder.ofFloat("translationX", translationX.toFloat())
        ).apply {
            duration = 100 //ms
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    readerMenuItem?.isVisible = isClosing
                    if (!isClosing) {
                        actionHolder?.visibility = View.VISIBLE
                        searchMenuItem?.isVisible = false
                        toolbar?.findViewById<View>(R.id.iv_toc)?.visibility = View.GONE
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (isClosing) {
                        actionHolder?.visibility = View.GONE
                        searchMenuItem?.isVisible = true
                        toolbar?.findViewById<View>(R.id.iv_toc)?.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            start()
        }
    }

    /**
     * Queues the book-open event and stores the publication uuid under two preference keys.
     */
    private fun sendOpenEvent() {
        publication?.let { pub ->
            eventsAPI.addEventToQueue(
                EventType.BOOK_OPEN,
                pub.productIdUpdated,
                pub.productIdentifier,
                pub.isbn
            )
            CorePreferences.putStringData("last.opened.epub", pub.uuid)
            CorePreferences.putStringData("last.opened.book", pub.uuid)
        }
    }

    /**
     * Size of the default display in pixels; initViews stores it and initBook hands a fresh one to
     * viewModel.loadBook.
     */
    private fun getDisplayParams(): Point {
        val display = windowManager.defaultDisplay
        return Point().also {
            display.getSize(it)
        }
    }

    /**
     * Any touch on the slider while TTS plays calls updateTTSState. Touch down stops parent views,
     * such as the pager, from taking the drag, and touch up allows it again. The event is passed
     * to the slider by hand and then reported as handled.
     */
    private fun setupBottomBar() {
        bottomBar = findViewById(R.id.bottom_reader_bar)
        bottomBarShadow = findViewById(R.id.bottom_reader_bar_shadow)
        bottomPageText = findViewById(R.id.navigation_pages_text)
        bottomChapterText = findViewById(R.id.navigation_chapter_text)
        bottomSeekBar = findViewById(R.id.navigation_seek_bar)

        bottomSeekBar?.setOnTouchListener { slider, event ->
            if (viewModel.playTTS.value == true) {
                viewModel.updateTTSState()
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> slider.parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP -> slider.parent.requestDisallowInterceptTouchEvent(false)
            }
            slider.onTouchEvent(event)
            true
        }

        // While the bottom bar is visible, dragging shows "value/total", for example "37/240", in
        // the chapter text and clears the page text until page info is refreshed.
        bottomSeekBar?.addOnChangeListener { _, value, _ ->
            viewModel.book.value?.let { book ->
                if (bottomBar?.visibility == View.VISIBLE) {
                    bottomPageText?.text = ""
                    bottomChapterText?.text = String.format(
                        Locale.getDefault(),
                        "%d/%d",
                        (value).toInt(),
                        book.totalPages
                    )
                }
            }
        }

        // Drag start records the current book page, which needs a non-null position, and shows the
        // back button. Drag end jumps to the chosen page and starts the page-info job that
        // checkUpdatePageInfo checks.
        bottomSeekBar?.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                previousPage = viewModel.position.value!!.bookPage
                backPageBtn?.visibility = View.VISIBLE
            }

            override fun onStopTrackingTouch(slider: Slider) {
                if (viewModel.playTTS.value == true) {
                    viewModel.updateTTSState()
                }
                val newPosition = slider.value.toInt()
                viewModel.goTo(newPosition)
                viewModel.startCheckPageInfoJob()
            }
        })

        // Returns to the page held when the last drag began and hides itself again.
        backPageBtn = findViewById(R.id.navigation_btn_back)
        backPageBtn?.setOnClickListener {
            if (viewModel.playTTS.value == true) {
                viewModel.updateTTSState()
            }
            viewModel.goTo(previousPage)
            backPageBtn?.visibility = View.INVISIBLE
        }
    }

    /**
     * The bar colour goes to the bottom bar, the status bar and the navigation bar, while the
     * other colour becomes the page background behind the reader.
     */
    override fun updateBar(statusNavigationBarColor: Int, actionBarColor: Int, isActionBarVisible: Boolean) {
        super.updateBar(statusNavigationBarColor, actionBarColor, isActionBarVisible)
        bottomBar?.setBackgroundColor(actionBarColor)
        setStatusBarColor(actionBarColor)
        window.navigationBarColor = actionBarColor
        readContent?.setBackgroundColor(statusNavigationBarColor)
        activityLayout?.setBackgroundColor(statusNavigationBarColor)
        readerViewPager?.setBackgroundColor(statusNavigationBarColor)
        loadingView?.setBackgroundColor(statusNavigationBarColor)
    }

    /**
     * initDataContent reads the publication back under the same key after the activity is
     * recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        publication?.let {
            outState.putParcelable("publication.data.key", it)
        }
    }

    /**
     * A chapter choice moves to that nav point's href, and a highlight choice moves to a file
     * index plus a range string. Missing indices fall back to 0. Both paths then clear the title.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null && requestCode == ACTION_CONTENT_HIGHLIGHT && resultCode == Activity.RESULT_OK && data.hasExtra("type")) {
            when (data.getStringExtra("type")) {
                "chapter_selected" -> {
                    val navPointPosition = data.getIntExtra("selected_chapter_position", 0)
                    viewModel.book.value?.let { book ->
                        viewModel.navigateToUrl(book.navPoints[navPointPosition].href)
                    }
                }

                "highlight_selected" -> {
                    publication?.let {
                        val fileIndex = data.getIntExtra("highlight_selected_file", 0)
                        data.getStringExtra("highlight_rangy")?.let {
                            viewModel.goTo(fileIndex, it)
                        }
                    }
                }
            }
            initTitle()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The landscape flag set in onCreate decides which menu resource is inflated.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (viewModel.landscape.get() == true) {
            menuInflater.inflate(R.menu.reader_menu_landscape, menu)
        } else {
            menuInflater.inflate(R.menu.reader_menu, menu)
        }
        return true
    }

    /**
     * This runs again after every invalidateOptionsMenu, for example once TTS has started. So the
     * search listeners are attached again, and icons are tinted now that the menu items exist.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        searchMenuItem = menu.findItem(R.id.epub_search)
        if (searchMenuItem != null) setupSearchView(menu)

        readerMenuItem = menu.findItem(R.id.reader_menu)

        val isNightTheme = ConfigCache.getInstance().colorMode == ColorMode.NIGHT
        initToolbarIcons(isNightTheme)

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * While controls are disabled, every menu item is ignored; the reader menu item slides the
     * action panel open.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isControlDisabled) {
            return false
        }

        when (item.itemId) {
            R.id.reader_menu -> {
                changeMenuVisibility(false)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Toggles playback and slides the action panel shut. Books with media overlays start or stop
     * the overlay player, and other books use the TTS engine.
     */
    private fun updateTTS() {
        changeMenuVisibility(true)
        if (isSmilAvailableInBook()) {
            if (isSmilPlaying) {
                viewModel.stopMediaOverlayPlayback()
                isSmilPlaying = false
            } else {
                viewModel.playMediaOverlay()
                isSmilPlaying = true
            }
        } else {
            if (textToSpeech?.isSpeaking == true) {
                stopTTS()
            } else {
                playTTS()
            }
        }
    }

    /**
     * Called on every position change, so playback that is already on carries on with the new
     * page.
     */
    private fun playAudio() {
        val smilAvailable = isSmilAvailableInBook()
        if (smilAvailable && viewModel.playMediaOverlay.value == true) {
            viewModel.playMediaOverlay()
            isSmilPlaying = true
        } else if (viewModel.playTTS.value == true) {
            playTTS()
        }
    }

    /**
     * Only fixed-layout books, or books whose flag is null, are checked. The first spine with a
     * non-empty smil value makes this true, and an unloaded book gives false.
     */
    private fun isSmilAvailableInBook(): Boolean {
        if (viewModel.book.value != null) {
            if (viewModel.book.value?.isFixedEpub == true || viewModel.book.value?.isFixedEpub == null) {
                viewModel.book.value?.let { book ->
                    for (webPage in book.webPages) {
                        for (spine in webPage.spines) {
                            if (!spine.smil.isNullOrEmpty()) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * The selected chapter is the first nav point whose href contains the current web page's href,
     * or -1 when none matches or no position exists. For example, page "ch03.xhtml" matches
     * "ch03.xhtml#sec2".
     */
    private fun openToc() {
        viewModel.book.value?.let { book ->
            Intent(this, ContentHighlightActivity::class.java).apply {
                putExtra("bookId", book.uuid)
                putExtra("bookName", book.title)
                putParcelableArrayListExtra("bookNavPoints", ArrayList(book.navPoints))
                // The current chapter: the first nav point inside the web page on screen.
                val webPage = viewModel.position.value?.let { book.webPages.getOrNull(it.webIndex) }
                putExtra("selected_chapter_position", webPage?.let { page -> book.navPoints.indexOfFirst { it.href.contains(page.href) } } ?: -1)
                startActivityForResult(this, ACTION_CONTENT_HIGHLIGHT)
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom)
                changeMenuVisibility(true)
            }
        }
    }

    /**
     * No thread mode is given, so the handler runs on the thread that posted the event.
     */
    @Suppress("UNUSED")
    @Subscribe
    fun onHighlightRemoved(data: RemoveData) {
        viewModel.removeHighlight(data.highlightEntity.highlightId)
    }

    /**
     * UPDATE_BAR applies the new colour mode to the bars, texts and toolbar icons and passes it on
     * to the view model, while SHOULD_RELOAD loads the book again.
     */
    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataReloaded(data: ReloadData) {
        when (data) {
            ReloadData.UPDATE_BAR -> {
                val theme = ConfigCache.getInstance().colorMode
                val color = ResourceUtils.getColorByName(this, theme.color)
                val barColor = ResourceUtils.getColorByName(this, theme.barColor)
                updateBar(color, barColor, true)
                isActionBarVisible = true
                tvChapterProgress?.setTextColor(ContextCompat.getColor(this, theme.pagesDisplayTextColor))
                bottomPageText?.setTextColor(ContextCompat.getColor(this, theme.pagesDisplayTextColor))
                bottomChapterText?.setTextColor(ContextCompat.getColor(this, theme.pagesDisplayTextColor))

                initToolbarIcons(theme == ColorMode.NIGHT)

                viewModel.colorScheme.postValue(theme)
            }

            ReloadData.SHOULD_RELOAD -> {
                loadEpubData()
            }

            else -> {
                // All other types are ignored
            }
        }
    }

    /**
     * While TTS or a media overlay plays, the volume keys keep their normal volume role. Otherwise
     * they turn pages and consume the event: volume down goes back and volume up goes forward,
     * unless the configured inversion swaps them.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (textToSpeech?.isSpeaking == true || isSmilPlaying) {
            return super.onKeyDown(keyCode, event)
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            val dir = if (ConfigCache.getInstance().invertVolumeKeysDirection) 1 else -1
            swipePage(dir)
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            val dir = if (ConfigCache.getInstance().invertVolumeKeysDirection) -1 else 1
            swipePage(dir)
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Steps one page within a web page, crossing into the neighbour at either edge. For example,
     * going back from web index 3, page 0 opens the last page of web index 2. Going forward from
     * the last page of the last web page starts the end dialogs, and going back from the very
     * first page does nothing.
     */
    private fun swipePage(dir: Int) {
        viewModel.position.value?.let {
            viewModel.book.value?.let { book ->
                // get current spine index
                val spineIndex = it.webIndex
                val chapterIndex = it.webPage
                val lastPageIndex = book.webPages[spineIndex].pageCount - 1

                if (dir == -1) {
                    // swipe backward
                    if (chapterIndex != 0) {
                        // go to previous page
                        navigateByPosition(spineIndex, chapterIndex - 1)
                    } else {
                        // if it is first page - go to prev spine
                        if (spineIndex != 0) {
                            val prevSpineIndex = spineIndex - 1
                            // open the last page of the previous spine
                            val newChapterIndex = book.webPages[prevSpineIndex].pageCount - 1

                            navigateByPosition(prevSpineIndex, newChapterIndex)
                        }
                    }
                } else {
                    // swipe forward
                    if (chapterIndex != lastPageIndex) {
                        // go to next page
                        navigateByPosition(spineIndex, chapterIndex + 1)
                    } else {
                        // if it is last page - go to next spine - if exist
                        if (spineIndex != book.webPages.size - 1) {
                            val nextSpineIndex = spineIndex + 1
                            navigateByPosition(nextSpineIndex, 0)
                        } else {
                            // last page - show dialog
                            startEndDialogsFlow()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a position from the web index and page, and does nothing when no book is loaded.
     */
    private fun navigateByPosition(spineIndex: Int, page: Int) {
        viewModel.book.value?.let { book ->
            val position = ReadUtils.createPosition(book, spineIndex, page)
            viewModel.goTo(position)
        }
    }

    /**
     * Users who already reviewed go straight to the end dialog. Otherwise the rating dialog's
     * close, which also follows confirm and skip, opens the end dialog once. The rating dialog
     * opens with rating 0 and empty feedback.
     */
    private fun startEndDialogsFlow() {
        if (viewModel.hasUserReview()) {
            showDialog(EndBookDialog.newInstance(publication))
        } else {
            val displayMetrics = resources.displayMetrics
            val size = Point(displayMetrics.widthPixels, displayMetrics.heightPixels)

            // The rating dialog is sized to the full display and needs a non-null publication for
            // its uuid.
            DialogUtils.buildRateDialog(
                this,
                size,
                publication!!.uuid,
                { bookId: String, rating: Int, feedback: String? -> // Rate dialog confirm
                    viewModel.addUserReview(bookId, rating, feedback) {}
                },
                { // Rate dialog skip
                    viewModel.removeFeedback()
                },
                {
                    showDialog(EndBookDialog.newInstance(publication))
                },
                0f,
                ""
            ).show()
        }
    }

    /**
     * Read again jumps back to the first page of the first web page and clears the title.
     */
    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEndBookDialogEventReceived(event: EndBookDialog.Bus<*>) {
        if (event.call == EndBookDialog.Bus.Call.READ_AGAIN) {
            viewModel.goTo(0, 0)
            initTitle()
        }
    }


    /**
     * Each result pair holds a spine title and a text part. The part's id is looked up in that
     * spine's paragraph reader to get a page, and when both the spine and the page are found, the
     * reader moves there and the search view collapses.
     */
    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchResultsItemClicked(searchResultItemClicked: SearchResultsAdapter.SearchResultsItemClickedEvent) {
        val nearestSentence = searchResults[searchResultItemClicked.position]
        val selectedId = nearestSentence.second.saxoId
        val spineForHash = getSearchResultSpine(nearestSentence.first)

        if (spineForHash != null) {
            val searchSentenceSnippet = spineForHash.paragraphPageReader.getPage(selectedId)
            if (searchSentenceSnippet != null) {
                viewModel.goTo(spineForHash.index, searchSentenceSnippet)
                searchMenuItem?.collapseActionView()
            }
        }
    }

    /**
     * Returns the first spine, across web pages in order, whose title matches; a null title always
     * gives null. The book must already be loaded.
     */
    private fun getSearchResultSpine(spineTitle: String?): Spine? {
        val book = viewModel.book.value!!
        for (webPage in book.webPages) {
            if (spineTitle != null) {
                webPage.spines.find { it.title == spineTitle }?.let { return it }
            }
        }
        return null
    }

    /**
     * Debug-only readout of the visible character range; consumed is last minus first, for example
     * 2450 − 1200 = 1250.
     */
    private fun onPageUpdate(pageInfo: PageInfo) {
        val firstVisiblePosition = pageInfo.firstVisiblePosition
        val lastVisiblePosition = pageInfo.lastVisiblePosition
        val firstIndexText = bottomInfoBar?.findViewById<TextView>(R.id.bottom_info_first_index)
        val lastIndexText = bottomInfoBar?.findViewById<TextView>(R.id.bottom_info_last_index)
        val totalCountText = bottomInfoBar?.findViewById<TextView>(R.id.bottom_info_total_count)
        val consumedCharsText = bottomInfoBar?.findViewById<TextView>(R.id.bottom_info_consumed)

        if (firstIndexText != null && lastIndexText != null && totalCountText != null && consumedCharsText != null) {
            firstIndexText.text = firstVisiblePosition.toString()
            lastIndexText.text = lastVisiblePosition.toString()
            totalCountText.text = pageInfo.totalCount.toString()

            consumedCharsText.text = (lastVisiblePosition - firstVisiblePosition).toString()
        }
    }

    /**
     * Back first closes an open action panel; otherwise it stops the player and finishes.
     */
    override fun onBackPressed() {
        if (actionHolder != null && actionHolder?.visibility == View.VISIBLE) {
            changeMenuVisibility(true)
        } else {
            viewModel.killPlayer()
            finish()
        }
    }

    /**
     * Removes the ObservableField callbacks because the view model can outlive this activity. It
     * also shuts down the TTS engine, disposes pending Rx work and dismisses a dialog that is
     * still showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        showUICallback?.let { viewModel.showUI.removeOnPropertyChangedCallback(it) }
        indexedCallback?.let { viewModel.indexed.removeOnPropertyChangedCallback(it) }
        if (textToSpeech != null) {
            textToSpeech?.run {
                stop()
                shutdown()
            }
        }
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
        noTTSLangDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Results are shown in a vertical list whose adapter is refreshed on search success, on error
     * and when the panel closes.
     */
    private fun setupSearchResultsViews() {
        searchContainer = findViewById(R.id.reader_search_container)
        searchLoadingProgress = findViewById(R.id.reader_search_progress_loader)
        CommonUIUtil.initProgressColor(searchLoadingProgress)

        searchResultsRv = findViewById(R.id.reader_search_recycler_view)
        searchResultsAdapter = SearchResultsAdapter()
        searchResultsRv?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        searchResultsRv?.adapter = searchResultsAdapter
        searchResultsNoContent = findViewById(R.id.saxo_no_content)
    }

    /**
     * The engine is created only once and starts up asynchronously. On success the callback checks
     * language support, sets the language and speech rate, attaches the utterance listener and
     * rebuilds the menu. The stop() call right after construction runs before that callback.
     */
    private fun initTextToSpeech(languageCode: String) {
        if (textToSpeech == null) {
            currentPageTTS = mutableListOf()
            textToSpeech = TextToSpeech(this) { statusCode ->
                textToSpeech?.run {
                    if (statusCode != TextToSpeech.ERROR) {
                        checkTTSLanguageAvailable()
                        setLanguage(Locale.forLanguageTag(languageCode.replace('_', '-')))
                        setSpeechRate(TTS_SPEED)
                        setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                            override fun onStart(utteranceId: String?) {
                            }

                            // onDone runs on the engine's thread. With 3 chunks, finishing the
                            // third raises the index to 3, which equals the size, so the page
                            // turns on the UI thread. The new position then calls playAudio, which
                            // starts TTS again on the next page.
                            override fun onDone(utteranceId: String?) {
                                // speak the next part of the page, or turn the page when it is read
                                currentPageTTSposition++
                                if (currentPageTTSposition < currentPageTTS.size) {
                                    speakText()
                                } else {
                                    runOnUiThread { swipePage(1) }
                                }
                            }

                            @Deprecated("Deprecated in Java")
                            override fun onError(utteranceId: String?) {
                            }
                        })
                        invalidateOptionsMenu()
                    }
                }
            }
            textToSpeech?.stop()
        }
    }

    /**
     * Starts from the first chunk of the current page each time, replacing what was read before.
     */
    private fun playTTS() {
        currentPageTTSposition = 0
        currentPageTTS.clear()
        currentPageTTS.addAll(viewModel.retrieveCurrentPageTTS())
        speakText()
    }

    /**
     * Only acts while the engine is speaking, and also removes the TTS highlight from the page on
     * screen.
     */
    internal fun stopTTS() {
        if (textToSpeech != null && textToSpeech?.isSpeaking == true) {
            textToSpeech?.stop()
            readerViewPager?.let {
                saxoPageFragmentAdapter?.getItem(it.currentItem)?.removeHighlightTTS()
            }
        }
    }

    /**
     * QUEUE_FLUSH drops anything still queued. Nothing is spoken unless there are chunks and the
     * TTS play flag is true.
     */
    internal fun speakText() {
        if (currentPageTTS.isNotEmpty() && viewModel.playTTS.value == true) {
            textToSpeech?.speak(currentPageTTS[currentPageTTSposition], TextToSpeech.QUEUE_FLUSH, Bundle(), UTTERANCE_UNIQUE_ID)
        }
    }

    /**
     * Clears the page-info texts, then reloads the book through initBook; the publication must be
     * non-null here.
     */
    private fun loadEpubData() {
        tvChapterProgress?.text = ""
        bottomPageText?.text = ""
        viewModel.settingsChanged()
        viewModel.initPublication(publication!!.uuid, isNetworkConnected())
        initBook(publication)
    }

    /**
     * 0 and 1 have their own strings; any other count, negatives included, uses the formatted
     * plural string.
     */
    private fun getPagesLeftText(pagesLeftInChapter: Int): String {
        return when (pagesLeftInChapter) {
            0 -> getString(R.string.no_pages_left_in_the_chapter)
            1 -> getString(R.string._1_page_left_in_this_chapter)
            else -> String.format(
                getString(R.string._0025_0040_pages_left_in_this_chapter), pagesLeftInChapter.toString()
            )
        }
    }

    /**
     * Posting null first leaves the book observer idle until the new book arrives, and the loading
     * spinner shows in the meantime.
     */
    private fun initBook(publication: Publication?) {
        viewModel.book.postValue(null)
        viewModel.loading.postValue(true)
        publication?.let {
            viewModel.loadBook(it, getDisplayParams())
        }
    }

    /**
     * Runs only before the first adapter exists. Fixed-layout books always get day colours, while
     * other books use the configured colour mode.
     */
    private fun loadBook() {
        if (saxoPageFragmentAdapter == null) {
            configReader()
            updateBar(
                ResourceUtils.getColorByName(
                    this, if (isFixedEpub) ColorMode.DAY.color else ConfigCache.getInstance().colorMode.color
                ),
                ResourceUtils.getColorByName(
                    this, if (isFixedEpub) ColorMode.DAY.barColor else ConfigCache.getInstance().colorMode.barColor
                ),
                false
            )
        }
    }

    private fun configReader() {
        supportFragmentManager.beginTransaction().run {
            replace(R.id.read_virtual_content, virtualWebFragment)
            commit()
        }
    }

    private fun initTitle() {
        title = ""
    }

    /**
     * Returns at once when the requested state is already in effect. Showing refreshes page info,
     * and the bottom bar appears only after indexing. Hiding also hides a visible back button and
     * rechecks page info, so the slider drag label does not remain.
     */
    private fun showToolbar(isVisible: Boolean) {
        if (isActionBarVisible == isVisible) return
        isActionBarVisible = isVisible
        if (isVisible) {
            showSystemUI(ConfigCache.getInstance().colorMode != ColorMode.NIGHT)
            setStatusBarColor(ResourceUtils.getColorByName(this, ConfigCache.getInstance().colorMode.barColor))
            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.show()
            toolbarShadow?.show()
            viewModel.updatePageInfo()

            if (viewModel.indexed.get() == // Is Indexed
                true
            ) {
                bottomBar?.visibility = View.VISIBLE
                bottomBarShadow?.visibility = View.VISIBLE
            }
        } else {
            hideSystemViews()
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.hide()
            toolbarShadow?.hide()
            bottomBar?.visibility = View.GONE
            bottomBarShadow?.visibility = View.GONE

            // hide back arrow view
            if (backPageBtn != null &&
                backPageBtn?.visibility == View.VISIBLE
            ) {
                backPageBtn?.visibility = View.INVISIBLE
                checkUpdatePageInfo(null)
            }
        }
    }

    /**
     * Reports the failure to the server in the background, logs it, shows the broken state, and
     * leaves an indefinite snackbar whose action finishes the activity.
     */
    private fun postFinishMessage(title: String, error: SaxoError, throwableMessage: String) {
        publication?.uuid?.let {
            compositeDisposable.add(
                baseApiRepository.logBookOpenedError(it, error, isNetworkConnected())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            )
        }
        loggingAPI.error(Logger.Category.SaxoBookInfo, throwableMessage, Throwable(throwableMessage + " ${error.errorMessage} ${error.errorDescription}"))
        hideLoadingAndShowBroken()
        showSnackBar(title, Snackbar.LENGTH_INDEFINITE) {
            finish()
        }
    }

    /**
     * Only submitted queries search, and text changes are ignored. Expanding and collapsing the
     * search item slide the results panel in and out, and the layout transition animates the
     * search bar.
     */
    private fun setupSearchView(menu: Menu) {
        searchMenuItem = menu.findItem(R.id.epub_search)
        val searchView = searchMenuItem?.actionView as SearchView
        val searchEditFrame = searchView.findViewById<LinearLayout>(R.id.search_bar)
        searchEditFrame.layoutTransition = LayoutTransition()

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                handleSearchQueryTextSubmit(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return true
            }
        })

        searchMenuItem?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                showSearchLayout(menu)
                return true
            }

            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                hideSearchLayout(menu)
                return true
            }
        })
    }

    /**
     * An empty submission keeps the previous query and searches for it again.
     */
    private fun handleSearchQueryTextSubmit(query: String) {
        if (!TextUtils.isEmpty(query)) {
            this.query = query
        }

        searchInBook()
    }

    /**
     * The spinner shows first. If indexing has not finished, nothing else happens, and the indexed
     * callback runs the search later when query is not empty. The search itself runs on the io
     * scheduler, and its disposable is added to the composite so onDestroy can dispose it.
     */
    private fun searchInBook() {
        searchLoadingProgress!!.visibility = View.VISIBLE
        val isIndexed = viewModel.indexed.get()!!
        if (!isIndexed) return

        Single.fromCallable {
            searchInBook(query)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<MutableList<Pair<String, SpineTextPart>>> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onSuccess(spineSentences: MutableList<Pair<String, SpineTextPart>>) {
                    searchResultsAdapter!!.refreshAdapter(spineSentences, query)
                    searchLoadingProgress!!.visibility = View.GONE
                    searchResultsNoContent!!.visibility =
                        if (spineSentences.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun onError(e: Throwable) {
                    searchResultsAdapter!!.refreshAdapter(ArrayList(), "")
                    searchLoadingProgress!!.visibility = View.GONE
                    searchResultsNoContent!!.visibility = View.VISIBLE
                }
            })
    }

    /**
     * Returns the cached list for a repeated query. Otherwise both caches are cleared, and the
     * mapped results are flattened in the map's key order into (title, part) pairs.
     */
    private fun searchInBook(query: String): MutableList<Pair<String, SpineTextPart>> {
        if (!TextUtils.isEmpty(prevSearchQuery) && prevSearchQuery == query.lowercase(
                Locale.getDefault()
            )
        ) {
            return searchResults
        }
        searchResults.clear()
        searchResultsWrapped.clear()

        val book = viewModel.book.value!!
        searchResultsWrapped = book.getMappedSearchResults(query).toMutableMap()

        for (hash in searchResultsWrapped.keys) {
            for (part in searchResultsWrapped[hash]!!) {
                searchResults.add(Pair(hash, part))
            }
        }

        prevSearchQuery = query
        return searchResults
    }

    /**
     * TTS stops before the search panel opens.
     */
    private fun showSearchLayout(menu: Menu) {
        stopTTS()
        animateSearchContainer(true, menu)
    }

    private fun hideSearchLayout(menu: Menu) {
        animateSearchContainer(false, menu)
    }

    /**
     * The container is made visible in both directions, so the slide-out animation can be seen.
     * Only when sliding out ends is it hidden, the results cleared and the empty-state view shown
     * again.
     */
    private fun animateSearchContainer(isShowSearchView: Boolean, menu: Menu) {
        searchContainer?.setBackgroundColor(
            ResourceUtils.getColorByName(
                this,
                ConfigCache.getInstance().colorMode.searchBackColor
            )
        )

        val animId = if (isShowSearchView) R.anim.slide_in_from_bottom else R.anim.slide_out_to_bottom
        val slideAnimation = AnimationUtils.loadAnimation(this, animId)
        slideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                updateMenuItemsVisibility(isShowSearchView, menu)
                if (isShowSearchView) {
                    searchContainer?.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                if (!isShowSearchView) {
                    searchContainer?.visibility = View.GONE
                    searchResultsAdapter?.refreshAdapter(mutableListOf(), "")
                    searchLoadingProgress?.visibility = View.GONE
                    searchResultsNoContent?.visibility = View.VISIBLE
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
                // Do Nothing
            }
        })
        searchContainer?.visibility = View.VISIBLE
        searchContainer?.startAnimation(slideAnimation)
    }

    /**
     * The reader menu item is hidden while search is open and shown again when it closes.
     */
    private fun updateMenuItemsVisibility(isShowSearchView: Boolean, menu: Menu) {
        menu.findItem(R.id.reader_menu).isVisible = !isShowSearchView
    }
}
