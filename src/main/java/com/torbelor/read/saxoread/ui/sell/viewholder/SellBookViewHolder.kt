/*
 * Shows one P2PProduct in a sell list row: bind fills in the cover, title, total and seller
 * prices, payment date and the two action buttons, whose labels and visibility depend on the
 * product's status. RecyclerView reuses holders, so each step also resets its views when the
 * product lacks that data, such as the cover or pay date. Row and button taps go to the optional
 * listener with the book bound last, and do nothing when there is no listener. Each holder keeps
 * its own SellPriceFormat, so rows share no DecimalFormat instance.
 */
package com.torbelor.read.saxoread.ui.sell.viewholder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.torbelor.read.core.services.AppServices
import com.torbelor.read.core.services.api.ImageLoaderApi
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxolib.publication.model.P2PProduct
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.ui.sell.adapter.ISellBooksClickEventsListener
import com.torbelor.read.saxoread.ui.sell.model.SellPriceFormat
import com.torbelor.read.ui.extension.singleClickListener

/**
 * ViewHolder for book item in list inside sell fragment
 */
class SellBookViewHolder(itemView: View, private var listener: ISellBooksClickEventsListener? = null) :
    RecyclerView.ViewHolder(itemView) {

    private val priceFormat = SellPriceFormat()
    private val timeFormat = TimeFormatUtils()

    private val btnFirstAction: Button = itemView.findViewById(R.id.btn_first_action)
    private val btnSecondAction: Button = itemView.findViewById(R.id.btn_second_action)
    private val ivCover: ImageView = itemView.findViewById(R.id.iv_book_cover)
    private val tvTitle: TextView = itemView.findViewById(R.id.tv_book_title)
    private val tvFullPrice: TextView = itemView.findViewById(R.id.tv_book_full_price)
    private val tvSellerPrice: TextView = itemView.findViewById(R.id.tv_book_seller_price)
    private val tvReturnedAddress: TextView = itemView.findViewById(R.id.tv_book_returned_address)
    private val tvBookPostOfficeInfo: TextView = itemView.findViewById(R.id.tv_book_post_office_info)
    private val tvProfitPayInfo: TextView = itemView.findViewById(R.id.tv_book_payment_info)

    fun bind(book: P2PProduct) {
        itemView.singleClickListener(click = { listener?.onItemClick(book) })
        loadCover(book.cover)
        setupTitleAuthor(book)
        setupPrice(book)
        setupActionButtons(book)
        setupPayDate(book)
    }

    private fun setupPayDate(book: P2PProduct) {
        // The else branch clears and hides the line so a reused row does not keep a previous
        // book's date.
        if (book.payDate != null) {
            tvProfitPayInfo.text =
                timeFormat.toPaymentDateFormat(tvProfitPayInfo.context, book.payDate!!)
            tvProfitPayInfo.visibility = View.VISIBLE
        } else {
            tvProfitPayInfo.text = ""
            tvProfitPayInfo.visibility = View.GONE
        }
    }

    private fun loadCover(cover: String?) {
        if (cover != null) {
            AppServices.get(ImageLoaderApi::class.java).loadImage(
                ivCover, cover, *arrayOf(
                    ImageLoaderApi.Effect.FADE_IN
                )
            )
        } else {
            // Clearing the drawable stops a reused row from showing the previous book's cover.
            ivCover.setImageDrawable(null)
        }
    }

    private fun setupTitleAuthor(book: P2PProduct) {
        tvTitle.text = book.title
    }

    private fun setupPrice(book: P2PProduct) {

        val text = getString(R.string.sell_full_prise)

        // Each price line is its label followed by the formatted amount, so a total of 1234.5
        // shows the full-price label plus "1.234,50"; with no price, both lines use the no_text
        // string.
        if (book.price != null) {
            tvFullPrice.text =
                text + priceFormat.format(book.price!!.total)
        } else {
            tvFullPrice.text = text + getString(R.string.no_text)
        }

        tvSellerPrice.text =
            getString(R.string.sell_profit_prise) +
                (book.price?.let { priceFormat.format(it.userPrice) } ?: getString(R.string.no_text))
    }

    private fun setupActionButtons(book: P2PProduct) {
        // Sets button labels and visibility per status; any status not listed here changes neither
        // the buttons nor the post office line.
        when (book.status) {
            P2PProduct.Status.FOR_SALE -> {
                tvBookPostOfficeInfo.visibility = View.GONE
                updateButtonsText(
                    getString(R.string.edit),
                    getString(R.string.delete)
                )
                updateButtonsVisibility(true)
            }
            // Only the first button shows, with the info label; INVISIBLE keeps the second
            // button's space in the layout, unlike the GONE used for SOLD.
            P2PProduct.Status.AWAITING_SHIPPING -> {
                tvBookPostOfficeInfo.visibility = View.VISIBLE
                btnSecondAction.visibility = View.INVISIBLE
                btnFirstAction.text = getString(R.string.info)
                btnFirstAction.visibility = View.VISIBLE
            }
            P2PProduct.Status.AWAITING_ACCEPTANCE -> {
                tvBookPostOfficeInfo.visibility = View.GONE
                updateButtonsText(
                    getString(R.string.accept),
                    getString(R.string.decline)
                )
                updateButtonsVisibility(true)
            }
            P2PProduct.Status.SOLD -> {
                tvBookPostOfficeInfo.visibility = View.GONE
                updateButtonsVisibility(false)
            }
            // Same single-button layout as AWAITING_SHIPPING, with the sell-again label and no
            // post office line.
            P2PProduct.Status.RETURNS -> {
                tvBookPostOfficeInfo.visibility = View.GONE
                btnSecondAction.visibility = View.INVISIBLE
                btnFirstAction.text = getString(R.string.sell_again)
                btnFirstAction.visibility = View.VISIBLE
            }
            else -> {
                //no implementation
            }
        }

        // Set on every bind, replacing the previous listeners, so taps report the book now shown;
        // what a tap means for each status is left to the listener.
        btnFirstAction.setOnClickListener { listener?.onFirstActionClick(book) }
        btnSecondAction.setOnClickListener { listener?.onSecondActionClick(book) }
    }

    private fun updateButtonsVisibility(isVisible: Boolean) {
        btnFirstAction.visibility = if (isVisible) View.VISIBLE else View.GONE
        btnSecondAction.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun updateButtonsText(firstButtonText: String, secondButtonText: String) {
        btnFirstAction.text = firstButtonText
        btnSecondAction.text = secondButtonText
    }

    /**
     * Resolves string resources through the row view's context.
     */
    private fun getString(@StringRes id: Int) = itemView.context.getString(id)
}
