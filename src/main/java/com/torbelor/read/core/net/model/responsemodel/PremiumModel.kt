/*
 * One ordered premium element; activeBooks, a var, can be reassigned later.
 */
package com.torbelor.read.core.net.model.responsemodel

data class PremiumModel(
    val order: Int,
    val name: String?,
    val type: String,
    val content: Content?,
    val isActiveBooksRow: Boolean = false,
    var activeBooks: List<GeneralBookInfoResponseItem>
)
