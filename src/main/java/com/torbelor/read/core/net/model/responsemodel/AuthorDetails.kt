/*
 * An author as a numeric id and a name.
 */
package com.torbelor.read.core.net.model.responsemodel

data class AuthorDetails(
    val id: Int,
    val name: String
)
