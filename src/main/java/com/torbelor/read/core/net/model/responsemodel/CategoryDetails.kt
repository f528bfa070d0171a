/*
 * Describes one category and links it to a parent through its id.
 */
package com.torbelor.read.core.net.model.responsemodel

data class CategoryDetails(
    val id: String,
    val parentCategoryId: String,
    val name: String
)
