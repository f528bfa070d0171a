/*
 * Classifies a link string as one of the used-book deep-link kinds by case-sensitive substring
 * search. Each kind is matched against English and Danish slugs. The string must hold the raw
 * characters, so a percent-encoded "ø" will not match the Danish forms that contain it.
 */
package com.torbelor.read.saxoread.extension

/*
* P2P Used Books deeplinks
* */

fun String.isP2PDeepLink(): Boolean {
    return contains(USED_BOOKS_EN)
            || contains(USED_BOOKS_DK_1)
            || contains(USED_BOOKS_DK_2)
            || contains(USED_BOOKS_ROUTE)
}

fun String.isP2PSaleListLink(): Boolean {
    // FOR_SALE_ROUTE has the same value as USED_BOOKS_ROUTE. Any string containing "p2plist"
    // therefore returns true here and in isP2PDeepLink.
    return contains(FOR_SALE_EN)
            || contains(FOR_SALE_DK_1)
            || contains(FOR_SALE_DK_2)
            || contains(FOR_SALE_ROUTE)
}

fun String.isP2PShippingListLink(): Boolean {
    return contains(SHIPPING_EN)
            || contains(SHIPPING_DK_1)
            || contains(SHIPPING_DK_2)
}

fun String.isP2PSoldListLink(): Boolean {
    return contains(SOLD_BOOKS_EN)
            || contains(SOLD_BOOKS_DK_1)
            || contains(SOLD_BOOKS_DK_2)
}

private const val USED_BOOKS_EN = "usedbooks"
private const val USED_BOOKS_DK_1 = "brugtebøger"
private const val USED_BOOKS_DK_2 = "brugteboeger"
private const val USED_BOOKS_ROUTE = "p2plist"

private const val FOR_SALE_EN = "for-sale"
private const val FOR_SALE_DK_1 = "til-salg"
private const val FOR_SALE_DK_2 = "til-salg"
private const val FOR_SALE_ROUTE = "p2plist"

private const val SHIPPING_EN = "shipping"
private const val SHIPPING_DK_1 = "skal-sendes"
private const val SHIPPING_DK_2 = "skal-sendes"

private const val SOLD_BOOKS_EN = "sold-books"
private const val SOLD_BOOKS_DK_1 = "solgte-bøger"
private const val SOLD_BOOKS_DK_2 = "solgte-boger"
