/*
 * A series as its id and name.
 */
package com.torbelor.read.core.net.model.responsemodel

data class Series(
    val id: String,
    val name: String
)
