/*
 * Shows one used-book listing to its seller and lets them edit, list, accept, cancel, track or
 * relist it, depending on the listing's status. The fragment-scoped view model loads the product
 * from the book id or book response held by the activity-scoped container view model. It then
 * publishes product, price, cover, selection and loading LiveData, which the observers in
 * initObservers turn into view state. User actions go back to the view model or, for navigation
 * and list refresh, to the two activity-scoped view models. Scroll position separately switches
 * the toolbar between a transparent look and a solid look with a title.
 */
package com.torbelor.read.saxoread.ui.sell

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.transition.TransitionInflater
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.torbelor.read.core.net.model.responsemodel.UsedBookResponse
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.publication.model.P2PProduct
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentSellProductDetailsBinding
import com.torbelor.read.saxoread.databinding.TitleContentColumnLayoutBinding
import com.torbelor.read.saxoread.databinding.TitleContentRowLayoutBinding
import com.torbelor.read.saxoread.dialog.AlertDialogManager
import com.torbelor.read.saxoread.ui.sell.model.SellPriceFormat
import com.torbelor.read.saxoread.ui.sell.viewmodel.SellContainerViewModel
import com.torbelor.read.saxoread.ui.sell.viewmodel.SellProductDetailsViewModel
import com.torbelor.read.saxoread.ui.sell.viewmodel.SellTabsViewModel
import com.torbelor.read.saxoread.utils.AnimationUtils
import com.torbelor.read.ui.extension.animateFadeIn
import com.torbelor.read.ui.extension.animateFadeOut
import com.torbelor.read.ui.extension.animateSlideHorizontally
import com.torbelor.read.ui.extension.hide
import com.torbelor.read.ui.extension.observeOnce
import com.torbelor.read.ui.extension.show
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.fragment.BaseBindingFragment
import com.torbelor.read.ui.utils.DialogUtils

/**
 * Implements OnScrollChangedListener only for devices below M, where the tree-wide scroll callback
 * is registered instead of the ScrollView's own listener.
 */
class SellProductDetailsFragment :
    BaseBindingFragment<FragmentSellProductDetailsBinding>(FragmentSellProductDetailsBinding::inflate),
    ViewTreeObserver.OnScrollChangedListener {
    /**
     * Fragment-scoped, so the product being edited and all selection and price LiveData observed
     * here are dropped with this fragment.
     */
    internal val viewModel: SellProductDetailsViewModel by viewModels()
    /**
     * Activity-scoped and shared with the other sell screens. It supplies the book to load and
     * handles back stack, profile and tracking navigation.
     */
    private val containerViewModel: SellContainerViewModel by activityViewModels()
    /**
     * Activity-scoped list state. Its current tab is refreshed once the view model reports finish.
     */
    private val listViewModel: SellTabsViewModel by activityViewModels()

    /**
     * The same instance formats amounts for display and parses the typed price in
     * recalculatePrice.
     */
    private val priceFormat = SellPriceFormat()

    /**
     * Built lazily on the first delete tap, because requireContext needs the fragment to be
     * attached. onCreate is run on the manager before it is first used.
     */
    private val alertDialogManager: AlertDialogManager by lazy {
        AlertDialogManager(requireContext()).apply {
            onCreate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slides the screen in from the right when it is added.
        enterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.slide_from_right)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    override fun onStart() {
        super.onStart()
        // Restores the pre-M listener removed in onStop. Removing first keeps a single
        // registration alongside the one added in initViews.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.p2pSvDetails.viewTreeObserver?.let {
                it.removeOnScrollChangedListener(this)
                it.addOnScrollChangedListener(this)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs on every API level. From M on, nothing was added to the tree observer by this
        // class, so only the pre-M registration is affected.
        binding.p2pSvDetails.viewTreeObserver?.removeOnScrollChangedListener(this)
    }

    private fun initViews() {
        // The overlay stays up until the product observer posts loading false after binding all
        // fields.
        showLoading(true)
        with(binding.toolbar) {
            tvToolbarTitle.isVisible = false
            tvToolbarSubtitle.isVisible = false
            // The trash icon is wired here but hidden. updateViewsByState shows it only for
            // FOR_SALE listings.
            ivMore.setImageResource(R.drawable.ic_trash_can)
            ivMore.singleClickListener {
                confirmDeleteItem()
            }
            ivMore.hide()

            ivBack.singleClickListener {
                containerViewModel.popBackStack()
            }
        }

        with(binding) {
            // From M on, the ScrollView reports both the new and the old scrollY. Below M only the
            // tree callback exists, which gives no old position, so onScrollChanged passes null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                p2pSvDetails.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                    onHandleScroll(scrollY, oldScrollY)
                }
            } else {
                p2pSvDetails.viewTreeObserver.addOnScrollChangedListener(this@SellProductDetailsFragment)
            }
            // These taps only ask the view model to emit options; the observers below open the
            // dialogs. updateViewsByState disables these roots for read-only statuses, and a
            // disabled view does not perform clicks.
            productCondition.root.setOnClickListener {
                viewModel.showConditionOptions()
            }
            productShipment.root.setOnClickListener {
                viewModel.showShippingOptions()
            }
        }

        addPriceListeners()
    }

    /**
     * Passing null makes onHandleScroll treat every pre-M scroll away from the top as a crossing,
     * so the solid toolbar is reapplied on each such event.
     */
    override fun onScrollChanged() {
        onHandleScroll(binding.p2pSvDetails.scrollY, null)
    }

    /**
     * Switches the toolbar only when the top edge is crossed. For example, scrollY 40 with old 0
     * makes it solid; 80 with old 40 changes nothing; scrollY 0 makes it transparent again, on
     * every such call.
     */
    private fun onHandleScroll(scrollY: Int, oldScrollY: Int?) {
        if (scrollY > 0) {
            if (oldScrollY == null || oldScrollY == 0) {
                animeToolbar(true)
                // The visibility check keeps the fade-in from restarting while the title is
                // already shown.
                if (!binding.toolbar.tvToolbarTitle.isVisible) {
                    binding.toolbar.tvToolbarTitle.animateFadeIn()
                }
            }
        } else {
            animeToolbar(false)
            if (binding.toolbar.tvToolbarTitle.isVisible) {
                binding.toolbar.tvToolbarTitle.animateFadeOut()
            }
        }
    }

    /**
     * True applies the scrolled look, false restores the resting look. Both branches set all five
     * properties, so repeated calls converge to the same state.
     */
    private fun animeToolbar(isScrollingDown: Boolean) {
        with(binding.toolbar) {
            root.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (isScrollingDown) {
                        R.color.day_night_details_toolbar
                    } else {
                        android.R.color.transparent
                    }
                )
            )

            // Moves the icon right by its width minus the placeholder's width. For example, with
            // widths 48 and 32 it shifts 16 px right; 0 returns it to its layout position.
            ivMore.animateSlideHorizontally(
                if (isScrollingDown) {
                    (ivMore.width - dummyMoreView.width).toFloat()
                } else {
                    0f
                }
            )

            // Mirrors the more icon, moving back to the left by the difference between the two
            // widths.
            ivBack.animateSlideHorizontally(
                if (isScrollingDown) {
                    -(ivBack.width - dummyBackView.width).toFloat()
                } else {
                    0f
                }
            )

            ivMore.background = ContextCompat.getDrawable(
                requireContext(),
                if (isScrollingDown) {
                    R.drawable.bg_circle_transparent_ripple
                } else {
                    R.drawable.bg_circle_ripple
                }
            )
            ivBack.background = ContextCompat.getDrawable(
                requireContext(),
                if (isScrollingDown) {
                    R.drawable.bg_circle_transparent_ripple
                } else {
                    R.drawable.bg_circle_ripple
                }
            )

            // The elevation is added only in the scrolled state, so the resting toolbar casts no
            // shadow over the header.
            root.elevation = if (isScrollingDown) {
                requireContext().resources.getDimension(R.dimen.default_item_elevation)
            } else {
                0f
            }
        }
    }

    private fun initObservers() {
        // Each source is read only once, so a later change of the container's current book does
        // not reload this screen. If both the id and the response are present, both loads are
        // started.
        containerViewModel.currentBookId.observeOnce(viewLifecycleOwner) {
            it?.let {
                viewModel.getP2PProduct(it, requireContext())
            }
        }
        containerViewModel.currentBookResponse.observeOnce(viewLifecycleOwner) {
            it?.let {
                viewModel.handleP2PProduct(it, requireContext())
            }
        }
        // The cover is loaded as a bitmap into a custom target that sets the header image
        // directly. onLoadCleared is empty, so clearing the request leaves the shown bitmap in
        // place.
        viewModel.cover.observe(viewLifecycleOwner) {
            Glide.with(requireContext())
                .asBitmap()
                .load(it)
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        binding.llHeader.productImageCover.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }

        viewModel.showShippingOptions.observe(viewLifecycleOwner) {
            // The shipping dialog receives shippingSelected as an extra callback. The condition
            // dialog below passes only the update callback.
            DialogUtils.buildSelectConditionDialog(
                requireContext(),
                it.second,
                getString(R.string.shipping),
                it.first,
                viewModel::updateShipping,
                viewModel::shippingSelected
            ).show()
        }

        viewModel.updateShippingSelection.observe(viewLifecycleOwner) {
            setSelectionTitle(binding.productShipment.content, it)
        }

        viewModel.showConditionOptions.observe(viewLifecycleOwner) {
            DialogUtils.buildSelectConditionDialog(
                requireContext(),
                it.second,
                getString(R.string.select_condition),
                it.first,
                viewModel::updateCondition
            ).show()
        }

        viewModel.updateConditionSelection.observe(viewLifecycleOwner) {
            // When the chosen condition has a recommended price, the helper text shows it. A null
            // price leaves the previous helper text in place.
            viewModel.getConditionPrice(it.selectedId)?.let { price ->
                binding.productPriceHelperText.text = String.format(
                    getString(R.string.sell_product_price_recommended_format),
                    priceFormat.format(price)
                )
            }
            setSelectionTitle(binding.productCondition.content, it)
        }

        // A null representation changes nothing.
        viewModel.updatePrice.observe(viewLifecycleOwner) { priceRepresentation ->
            priceRepresentation?.let { price ->
                binding.productPrice.text?.let {
                    // The field is filled only while it is empty, so later price updates do not
                    // overwrite what the user typed. A user price of 0.0 appears as "0" rather
                    // than the formatted amount.
                    if (it.isEmpty()) {
                        it.append(
                            if (price.userPrice == 0.0) {
                                "0"
                            } else {
                                priceFormat.format(price.userPrice)
                            }
                        )
                    }
                }

                val textColor = ContextCompat.getColor(requireContext(), R.color.day_night_text_color)

                // Each value starts with "kr. ", so it is never empty. setupInfoField therefore
                // makes all four rows visible.
                binding.productPriceTotal.setupInfoField(
                    "kr. ${priceFormat.format(price.total)}",
                    getString(R.string.sale_price),
                    textColor
                )

                binding.productPriceLogistic.setupInfoField(
                    "kr. ${priceFormat.format(price.logisticRepresentation)}",
                    getString(R.string.logistics),
                    textColor
                )

                binding.productPriceAdministration.setupInfoField(
                    "kr. ${priceFormat.format(price.administrationRepresentation)}",
                    getString(R.string.administration),
                    textColor
                )

                binding.productPriceVat.setupInfoField(
                    "kr. ${priceFormat.format(price.vat)}",
                    getString(R.string.vat),
                    textColor
                )
            }
        }

        viewModel.product.observe(viewLifecycleOwner) { product ->
            product?.let {
                // Updating the cover triggers the cover observer above, which starts the Glide
                // load.
                viewModel.updateCover(it.cover)

                with(binding) {
                    llHeader.productAuthor.text = it.author
                    // Hides the author label when the product's author text is blank.
                    llHeader.tvAuthorTitle.isGone = llHeader.productAuthor.text.isBlank()
                    llHeader.productTitle.text = it.title

                    with(binding.toolbar) {
                        tvToolbarTitle.text = it.title
                    }

                    val textColor = ContextCompat.getColor(requireContext(), R.color.day_night_text_color)

                    productIsbn.setupColumnField(
                        it.isbn,
                        getString(R.string.isbn),
                        textColor
                    )

                    productFormat.setupColumnField(
                        it.format,
                        getString(R.string.format),
                        textColor
                    )

                    productEdition.setupColumnField(
                        it.edition,
                        getString(R.string.edition),
                        textColor
                    )

                    productCategory.setupColumnField(
                        it.category,
                        getString(R.string.category),
                        textColor
                    )

                    // postValue delivers the price to the updatePrice observer on a later
                    // main-thread pass. The same applies to the condition, shipping and loading
                    // posts below.
                    it.price?.let { price ->
                        viewModel.updatePrice.postValue(price)
                    }

                    // Headers come from the selection names. setSelectionTitle compares this name
                    // to choose its placeholder text.
                    productCondition.header.text = it.condition.name
                    viewModel.updateConditionSelection.postValue(it.condition)

                    productShipment.header.text = it.shipping.name
                    viewModel.updateShippingSelection.postValue(it.shipping)

                    bindSpannedTerms(requireContext())
                    // Status-specific enabling and listeners are reapplied on every product
                    // emission, replacing the previous listeners.
                    updateViewsByState(it, requireContext())

                    viewModel.loading.postValue(false)
                }
            }
        }

        viewModel.showError.observe(viewLifecycleOwner) {
            // Shows the view model's error message as a snackbar, passing -1 as the second
            // argument.
            showSnackBar(it, -1)
        }

        viewModel.finish.observe(viewLifecycleOwner) {
            // Returns to the root of the sell stack and reloads the visible list, so the changed
            // listing shows there.
            if (it == true) {
                containerViewModel.clearBackstack()
                listViewModel.refreshCurrentTab()
            }
        }

        viewModel.showSetDefaultDialog.observe(viewLifecycleOwner) {
            // The question ends with the currently selected shipping option in quotes. When the
            // product or selectedId is null, index 0 is used.
            DialogUtils.buildQuestionDialog(
                requireContext(),
                getString(R.string.p2p_question_default) +
                    "\n'${viewModel.product.value?.shipping?.options?.get(viewModel.product.value?.shipping?.selectedId ?: 0)}'",
                viewModel::saveDefaultShipping
            ).show()
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            showLoading(it)
        }
    }

    /**
     * If the overlay is already visible, only the spinner is restarted, which avoids a second
     * fade-in. Hiding stops the spinner and removes the overlay at once, without a fade.
     */
    private fun showLoading(show: Boolean) {
        if (show) {
            if (binding.loadingOverlay.isVisible) {
                AnimationUtils.animateLoading(binding.ivLoading, true)
                return
            }
            binding.loadingOverlay.animateFadeIn {
                AnimationUtils.animateLoading(binding.ivLoading, true)
            }
        } else {
            AnimationUtils.animateLoading(binding.ivLoading, false)
            binding.loadingOverlay.isVisible = false
        }
    }

    /**
     * A selection whose name equals the select_condition string gets that text as its placeholder;
     * any other name gets the shipping string. selectedId -1 shows the placeholder, and an id
     * within range shows that option. Any other id, such as 3 with three options, leaves the text
     * as it was.
     */
    private fun setSelectionTitle(textView: TextView, condition: P2PProduct.Condition) {
        val placeholder = if (condition.name == getString(R.string.select_condition)) {
            getString(R.string.select_condition)
        } else {
            getString(R.string.shipping)
        }

        if (condition.selectedId == -1) {
            textView.text = placeholder
        } else if (condition.selectedId >= 0 && condition.selectedId < condition.options.size) {
            textView.text = condition.options[condition.selectedId]
        }
    }

    private fun addPriceListeners() {
        // Recalculates on each key release other than Back and consumes it. Key-down events and
        // Back return false, so Back still reaches navigation.
        binding.productPrice.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_UP &&
                event.keyCode != KeyEvent.KEYCODE_BACK
            ) {
                recalculatePrice()

                true
            } else {
                false
            }
        }
    }

    private fun recalculatePrice() {
        // Blank input is ignored. Text that parse returns null for leaves the current price
        // unchanged.
        val priceString = binding.productPrice.text.toString().trim()
        if (priceString.isNotEmpty()) {
            priceFormat.parse(priceString)?.let {
                viewModel.updatePrice(it)
            }
        }
    }

    private fun updateViewsByState(product: P2PProduct, ctx: Context) {
        // Every optional action and info view is reset to GONE first, so views from a previous
        // status do not linger. Each branch then shows only its own.
        binding.productTerms.visibility = View.GONE
        binding.productTermsCheckbox.visibility = View.GONE
        binding.productSell.visibility = View.GONE
        binding.productAnnul.visibility = View.GONE
        binding.productStatus.visibility = View.GONE

        when (product.status) {
            P2PProduct.Status.FOR_SALE -> {
                binding.toolbar.ivMore.show()
                with(binding) {
                    productCondition.root.isEnabled = true
                    productShipment.root.isEnabled = true
                    ivExpandCondition.show()
                    ivExpandShipment.show()
                    setupColumnClickable(productCondition)
                    setupColumnClickable(productShipment)
                    productPriceLayout.isEnabled = true
                    productPrice.isEnabled = true
                    productPriceCurencyPrefix.isEnabled = true
                    productPriceHelperText.visibility = View.VISIBLE
                    productUpdate.visibility = View.VISIBLE
                    productUpdate.text = getText(R.string.save_changes)
                    productUpdate.setOnClickListener {
                        // Saving requires the seller-profile preference. Without it, the profile
                        // screen opens and nothing is sent.
                        if (!CorePreferences.getBoolValue("p2p.seller.profile.ready")) {
                            containerViewModel.openProfile()
                            return@setOnClickListener
                        }
                        // The typed price is pushed into the view model before updateProduct, so a
                        // value that no key release caught is still saved.
                        recalculatePrice()
                        viewModel.updateProduct(ctx)
                    }
                }
            }
            // Drafts show the terms text and checkbox. Checking it reports acceptance to the view
            // model, and the update button creates the listing.
            P2PProduct.Status.DRAFT -> {
                binding.productCondition.root.isEnabled = true
                binding.productShipment.root.isEnabled = true
                binding.ivExpandCondition.show()
                binding.ivExpandShipment.show()
                setupColumnClickable(binding.productCondition)
                setupColumnClickable(binding.productShipment)
                binding.productPriceLayout.isEnabled = true
                binding.productPrice.isEnabled = true
                binding.productPriceCurencyPrefix.isEnabled = true
                binding.productPriceHelperText.visibility = View.VISIBLE
                binding.productUpdate.visibility = View.VISIBLE
                binding.productTerms.visibility = View.VISIBLE
                binding.productTermsCheckbox.visibility = View.VISIBLE
                binding.productTermsCheckbox.setOnCheckedChangeListener { _, acceptedTerms ->
                    viewModel.updateTermsAcceptance(acceptedTerms)
                }
                binding.productUpdate.setOnClickListener {
                    viewModel.createProduct(ctx)
                }
            }
            // Awaiting acceptance: the fields are locked, the sell button accepts the order, and
            // annul asks for confirmation before cancelling it.
            P2PProduct.Status.AWAITING_ACCEPTANCE -> {
                binding.productCondition.root.isEnabled = false
                binding.productShipment.root.isEnabled = false
                binding.ivExpandCondition.hide()
                binding.ivExpandShipment.hide()
                setupColumnReadOnly(binding.productCondition)
                setupColumnReadOnly(binding.productShipment)
                binding.productPriceLayout.isEnabled = false
                binding.productPrice.isEnabled = false
                binding.productPriceCurencyPrefix.isEnabled = false
                binding.productPriceHelperText.visibility = View.GONE
                binding.productUpdate.visibility = View.GONE
                binding.productSell.visibility = View.VISIBLE
                binding.productAnnul.visibility = View.VISIBLE
                binding.productSell.setOnClickListener {
                    viewModel.acceptOrder(requireContext())
                }
                binding.productAnnul.setOnClickListener {
                    DialogUtils.buildQuestionDialog(
                        ctx,
                        ctx.getString(R.string.remove_message)
                    ) {
                        viewModel.annulOrder()
                    }.show()
                }
            }
            // Sold listings are read-only and show the order info, or empty text when none exists.
            P2PProduct.Status.SOLD -> {
                binding.productCondition.root.isEnabled = false
                binding.productShipment.root.isEnabled = false
                binding.ivExpandCondition.hide()
                binding.ivExpandShipment.hide()
                setupColumnReadOnly(binding.productCondition)
                setupColumnReadOnly(binding.productShipment)
                binding.productPriceHelperText.visibility = View.GONE
                binding.productPriceLayout.isEnabled = false
                binding.productPrice.isEnabled = false
                binding.productPriceCurencyPrefix.isEnabled = false
                binding.productUpdate.visibility = View.GONE
                binding.productStatus.visibility = View.VISIBLE
                binding.productStatus.text = product.orderInfo ?: ""
            }
            P2PProduct.Status.AWAITING_SHIPPING -> {
                binding.productCondition.root.isEnabled = false
                binding.productShipment.root.isEnabled = false
                binding.ivExpandCondition.hide()
                binding.ivExpandShipment.hide()
                setupColumnReadOnly(binding.productCondition)
                setupColumnReadOnly(binding.productShipment)
                binding.productPriceLayout.isEnabled = false
                binding.productPrice.isEnabled = false
                binding.productPriceCurencyPrefix.isEnabled = false
                binding.productPriceHelperText.visibility = View.GONE
                binding.productUpdate.visibility = View.GONE
                binding.productSell.visibility = View.VISIBLE
                binding.productAnnul.visibility = View.GONE
                binding.productSell.setOnClickListener {
                    // Tracking opens only when the seller profile is ready; otherwise the profile
                    // screen opens first.
                    if (CorePreferences.getBoolValue("p2p.seller.profile.ready")) {
                        containerViewModel.openTracking(product.p2pId)
                    } else {
                        containerViewModel.openProfile()
                    }
                }
            }
            // Returned items can be relisted through the update button, which is relabelled for
            // that purpose.
            P2PProduct.Status.RETURNS -> {
                binding.productCondition.root.isEnabled = false
                binding.productShipment.root.isEnabled = false
                binding.ivExpandCondition.hide()
                binding.ivExpandShipment.hide()
                setupColumnReadOnly(binding.productCondition)
                setupColumnReadOnly(binding.productShipment)
                binding.productPriceHelperText.visibility = View.GONE
                binding.productPriceLayout.isEnabled = false
                binding.productPrice.isEnabled = false
                binding.productPriceCurencyPrefix.isEnabled = false
                binding.productUpdate.visibility = View.VISIBLE
                binding.productUpdate.text = getString(R.string.p2p_add_again_btn)
                binding.productStatus.visibility = View.VISIBLE
                binding.productStatus.text = product.orderInfo ?: ""
                binding.productUpdate.setOnClickListener {
                    val currentProduct = viewModel.product.value
                    // The status is changed on the current product object itself. Reposting it
                    // makes the product observer rerun this method as FOR_SALE before postProduct
                    // sends it.
                    currentProduct?.status = P2PProduct.Status.FOR_SALE
                    viewModel.product.postValue(currentProduct)
                    viewModel.postProduct(ctx)
                }
            }
            else -> {}
        }
    }

    private fun bindSpannedTerms(ctx: Context) {
        val url = getString(R.string.p2p_terms_url)
        val text = getString(R.string.p2p_terms)
        val spanned = SpannableString(text)
        // Characters 37 up to but not including 54 of the terms string become the link. setSpan
        // throws if that string is shorter than 54 characters in any language.
        spanned.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    openUrl(url)
                }
            },
            37,
            54,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.productTerms.text = spanned
        // LinkMovementMethod is needed for taps on the TextView to reach the ClickableSpan.
        binding.productTerms.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Marks a selection row as editable with red text and the theme's selectable background for
     * ripple feedback.
     */
    private fun setupColumnClickable(v: TitleContentColumnLayoutBinding) {
        v.content.setTextColor(ContextCompat.getColor(v.root.context, R.color.day_night_saxo_red))
        v.root.isClickable = true
        v.root.isFocusable = true
        TypedValue().also { typedValue ->
            context?.theme?.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
            v.root.setBackgroundResource(typedValue.resourceId)
        }
    }

    /**
     * Switches the row to the normal text color and regular font, so it no longer looks like a
     * selection.
     */
    private fun setupColumnReadOnly(v: TitleContentColumnLayoutBinding) {
        v.content.setTextColor(ContextCompat.getColor(v.root.context, R.color.day_night_text_color))
        v.content.typeface = ResourcesCompat.getFont(v.root.context, R.font.lato_regular)
        v.root.isClickable = true
        v.root.isFocusable = true
    }

    /**
     * Shows a detail row only when it has data. For example, a null or empty edition hides that
     * whole row, not just its value.
     */
    private fun TitleContentColumnLayoutBinding.setupColumnField(
        data: String?,
        header: String,
        color: Int
    ) {
        if (!data.isNullOrEmpty()) {
            this.header.text = header
            content.text = data
            content.typeface = ResourcesCompat.getFont(root.context, R.font.lato_regular)
            content.setTextColor(color)
            root.visibility = View.VISIBLE
        } else {
            root.visibility = View.GONE
        }
    }

    /**
     * Applies the same color to label and value. The row is hidden when the value is null or
     * empty.
     */
    private fun TitleContentRowLayoutBinding.setupInfoField(data: String?, header: String, color: Int) {
        if (!data.isNullOrEmpty()) {
            tvStart.text = header
            tvEnd.text = data
            tvEnd.setTextColor(color)
            tvStart.setTextColor(color)
            root.visibility = View.VISIBLE
        } else {
            root.visibility = View.GONE
        }
    }

    private fun confirmDeleteItem() {
        // The product is deleted only when the user confirms; dismissing the dialog does nothing.
        alertDialogManager.showConfirmDeleteDialog { confirmed ->
            if (confirmed) {
                viewModel.deleteProduct()
            }
        }
    }

    companion object {
        /**
         * Stores the id and the book response as fragment arguments under the two keys below.
         */
        fun newInstance(
            id: String?,
            usedBookResponse: UsedBookResponse?
        ) =
            SellProductDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("P2P_ISBN_PARAM", usedBookResponse)
                    putString("P2P_ID_PARAM", id)
                }
            }
    }
}
