/*
 * Groups used-book items with one shared price-info block, reusing the nested types of
 * UsedBookResponse.
 */
package com.torbelor.read.core.net.model.responsemodel

data class UsedBooksResponse(
    val items: List<UsedBookResponse.UsedBook>,
    val priceInfo: UsedBookResponse.PriceInfo
)
