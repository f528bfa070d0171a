/*
 * A category with an optional image; being Serializable, it can be put in a Bundle.
 */
package com.torbelor.read.core.net.model.responsemodel

import java.io.Serializable

data class Category(
    val id: String,
    val title: String,
    val imageUrl: String? = null
) : Serializable
