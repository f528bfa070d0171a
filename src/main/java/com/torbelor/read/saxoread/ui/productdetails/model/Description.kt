/*
 * Book description text with optional publisher, file size and target group.
 */
package com.torbelor.read.saxoread.ui.productdetails.model

data class Description(
    val description: String,
    val publisher: String?,
    val fileSize: String?,
    val targetGroup: String?
)
