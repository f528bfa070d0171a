/*
 * Holds only a publisher name, which may be null.
 */
package com.torbelor.read.core.net.model.responsemodel

data class Publisher(
    val name: String?
)
