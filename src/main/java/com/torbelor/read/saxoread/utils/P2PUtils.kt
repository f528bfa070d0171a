/*
 * Turns used-book and seller-profile network responses into P2PProduct and P2PProfile objects,
 * maps an edited profile back to its response form, and does the price arithmetic behind them.
 * Prices follow one model: total = userPrice + (logistic + adminFee × userPrice) × (1 + tax),
 * where adminFee and tax are rates. The calculatePrice overloads solve that for userPrice from a
 * known total. recalculateTotalPrice(price) runs it forward after userPrice is edited, and the
 * indexed overload solves it again from a condition's suggested price. Every amount is rounded to
 * cents, and the object keeps no state of its own.
 */
package com.torbelor.read.saxoread.utils

import com.torbelor.read.core.net.model.responsemodel.SellerInfoResponse
import com.torbelor.read.core.net.model.responsemodel.UsedBookResponse
import com.torbelor.read.core.net.model.responsemodel.UsedBooksResponse
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.core.utils.TimeFormatUtils
import com.torbelor.read.saxolib.publication.model.P2PProduct
import com.torbelor.read.saxolib.publication.model.P2PProfile
import kotlin.math.roundToInt

object P2PUtils {

    /**
     * Builds a product for a book not yet listed. The price starts from the suggested price at the
     * book's conditionId, the condition choice is left at -1, and shipping falls back to the
     * stored default period, or -1 if none is stored. stateId is shifted by one to index Status,
     * so -1 maps to the first entry and a value past the enum's end throws.
     */
    fun responseToNewP2PProduct(response: UsedBookResponse, condition: String, shipping: String): P2PProduct {
        return P2PProduct(
                response.usedBook.id,
                response.usedBook.isbn,
                null,
                null,
                response.usedBook.categories?.joinToString { it.name },
                response.usedBook.title ?: "",
                response.usedBook.authors?.joinToString() ?: "",
                response.usedBook.coverImageUrl,
                calculatePrice(response.priceInfo, response.conditions, response.usedBook.conditionId),
                P2PProduct.Status.values()[response.usedBook.stateId + 1],
                P2PProduct.Condition(condition, response.conditions.map { it.text }, -1),
                P2PProduct.Condition(shipping, response.shippingPeriods.map { it.text }, CorePreferences.getIntData("p2p.default.shipping.period", -1)),
                taxInfo = response.priceInfo.adminFee.toString()
        )
    }

    /**
     * Builds a product for an existing listing: the user price is solved back from
     * usedBook.totalPrice, and the condition and shipping selections keep the listing's own ids.
     */
    fun responseToP2PProduct(response: UsedBookResponse, condition: String, shipping: String): P2PProduct {
        return P2PProduct(
                response.usedBook.id,
                response.usedBook.isbn,
                null,
                null,
                response.usedBook.categories?.joinToString { it.name },
                response.usedBook.title ?: "",
                response.usedBook.authors?.joinToString() ?: "",
                response.usedBook.coverImageUrl,
                calculatePrice(response.priceInfo, response.usedBook.totalPrice, response.conditions),
                P2PProduct.Status.values()[response.usedBook.stateId + 1],
                P2PProduct.Condition(condition, response.conditions.map { it.text }, response.usedBook.conditionId),
                P2PProduct.Condition(shipping, response.shippingPeriods.map { it.text }, response.usedBook.shippingPeriodId),
                taxInfo = response.priceInfo.adminFee.toString()
        )
    }

    fun responseToUserProfile(response: SellerInfoResponse): P2PProfile {
        return P2PProfile(
                response.profile.address,
                response.profile.postalcode,
                response.profile.city,
                response.profile.phone,
                response.profile.bankaccount,
                response.profile.bankregno
        )
    }

    fun uiToProfile(p: P2PProfile): SellerInfoResponse.Profile {
        return SellerInfoResponse.Profile(
                p.address,
                p.postalCode,
                p.city,
                p.phone,
                p.bankAccount,
                p.bankRegNo
        )
    }

    // Derives the seller's own price from the total price, which includes logistics, admin fee and tax
    private fun calculatePrice(priceInfo: UsedBookResponse.PriceInfo, conditions: List<UsedBookResponse.Condition>, conditionIdx: Int): P2PProduct.Price {
        // conditionIdx is used as a list position, so a conditionId outside the list's range
        // throws.
        val sellingPrice = conditions[conditionIdx].suggestedPrice
        // Inverts the price model. With total 100, logisticFee 20, tax 0.25 and adminFee 0.1, this
        // gives (100 − 25) / 1.125 = 66.666… → 66.67. The admin amount is then 6.67 and the tax
        // amount is (20 + 6.667) × 0.25 → 6.67.
        val userPrice = roundTo2Digits((sellingPrice - priceInfo.logisticFee * (priceInfo.tax + 1)) / (priceInfo.adminFee * priceInfo.tax + priceInfo.adminFee + 1))
        return P2PProduct.Price(
                conditions.map { it.suggestedPrice.toDouble() },
                priceInfo.logisticFee,
                priceInfo.logisticFee,
                priceInfo.adminFee,
                roundTo2Digits(priceInfo.adminFee * userPrice),
                priceInfo.tax,
                roundTo2Digits((priceInfo.logisticFee + priceInfo.adminFee * userPrice) * priceInfo.tax),
                userPrice,
                userPrice,
                sellingPrice)
    }

    /**
     * Runs the model forward from the current userPrice and resets logisticRepresentation to the
     * plain logistic fee. Because the inputs are already rounded, a round trip can land a cent
     * off: with the numbers above, (6.67 + 20) × 1.25 + 66.67 = 100.0075 → 100.01.
     */
    fun recalculateTotalPrice(price: P2PProduct.Price): P2PProduct.Price {
        val administration = roundTo2Digits(price.userPrice * price.administration)
        val total = roundTo2Digits((administration + price.logistic) * (1 + price.tax) + price.userPrice)
        return P2PProduct.Price(
                price.conditionPrices,
                price.logistic,
                price.logistic,
                price.administration,
                administration,
                price.tax,
                roundTo2Digits((price.logistic + price.userPrice * price.administration) * price.tax),
                price.userPrice,
                price.userPrice,
                total)
    }

    /**
     * id indexes conditionPrices, so it must lie within that list; products built by
     * responseToP2PProducts have an empty list, and any id throws for them. Unlike the other
     * overload, this one keeps logisticRepresentation as it was.
     */
    fun recalculateTotalPrice(price: P2PProduct.Price, id: Int): P2PProduct.Price {
        val userPrice = roundTo2Digits((price.conditionPrices[id] - price.logistic * (price.tax + 1)) / (price.administration * price.tax + price.administration + 1))
        return P2PProduct.Price(
                price.conditionPrices,
                price.logistic,
                price.logisticRepresentation,
                price.administration,
                roundTo2Digits(userPrice * price.administration),
                price.tax,
                roundTo2Digits((price.logistic + userPrice * price.administration) * price.tax),
                userPrice,
                userPrice,
                price.conditionPrices[id])
    }

    /**
     * Scales to cents and rounds ties upward, e.g. 66.666 → 6666.6 → 6667 → 66.67. roundToInt
     * throws on NaN and clamps at the Int range, so results stop at ±21,474,836.47.
     */
    private fun roundTo2Digits(number: Double): Double {
        return (number * 100).roundToInt() / 100.0
    }

    /**
     * Every item is priced with the list response's shared priceInfo.
     */
    @Throws(Exception::class)
    fun responseToP2PProducts(usedBooksResponse: UsedBooksResponse): List<P2PProduct> {
        return usedBooksResponse.items.map { book ->
            responseToNewP2PProduct(book, usedBooksResponse)
        }
    }

    /**
     * Builds a lighter product: the ISBN is blank, there are no condition lists, both selections
     * are 0 and conditionPrices is empty, but the payment date becomes payDate.
     */
    private fun responseToNewP2PProduct(book: UsedBookResponse.UsedBook, usedBooksResponse: UsedBooksResponse): P2PProduct {
        return P2PProduct(
                book.id,
                "",
                null,
                null,
                book.categories?.joinToString { it.name },
                book.title ?: "",
                book.authors?.joinToString() ?: "",
                book.coverImageUrl,
                calculatePrice(usedBooksResponse.priceInfo, book.totalPrice, listOf()),
                P2PProduct.Status.values()[book.stateId + 1],
                P2PProduct.Condition("", listOf(), 0),
                P2PProduct.Condition("", listOf(), 0),
                taxInfo = usedBooksResponse.priceInfo.adminFee.toString(),
                payDate = TimeFormatUtils.toDate(book.paymentDate)
        )
    }

    /**
     * Same inversion as the other overload, starting from a given total; conditions only fill
     * conditionPrices, so an empty list yields an empty one.
     */
    private fun calculatePrice(priceInfo: UsedBookResponse.PriceInfo, sellingPrice: Double, conditions: List<UsedBookResponse.Condition>): P2PProduct.Price {
        val userPrice = roundTo2Digits((sellingPrice - priceInfo.logisticFee * (priceInfo.tax + 1)) / (priceInfo.adminFee * priceInfo.tax + priceInfo.adminFee + 1))
        return P2PProduct.Price(
                conditions.map { it.suggestedPrice.toDouble() },
                priceInfo.logisticFee,
                priceInfo.logisticFee,
                priceInfo.adminFee,
                roundTo2Digits(priceInfo.adminFee * userPrice),
                priceInfo.tax,
                roundTo2Digits((priceInfo.logisticFee + priceInfo.adminFee * userPrice) * priceInfo.tax),
                userPrice,
                userPrice,
                sellingPrice)
    }
}
