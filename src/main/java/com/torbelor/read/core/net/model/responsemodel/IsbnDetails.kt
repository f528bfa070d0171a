/*
 * Holds an id, ISBN, title and book type, all non-null strings.
 */
package com.torbelor.read.core.net.model.responsemodel

data class IsbnDetails(
    val id: String,
    val isbn: String,
    val title: String,
    val bookType: String
)
