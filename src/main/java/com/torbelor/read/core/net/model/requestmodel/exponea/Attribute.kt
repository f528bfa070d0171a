/*
 * Immutable pair of category and type strings, listed inside CustomerAttributes.
 */
package com.torbelor.read.core.net.model.requestmodel.exponea

data class Attribute(
    val category: String,
    val type: String
)
