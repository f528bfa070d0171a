/*
 * A sample's address, which may be null.
 */
package com.torbelor.read.core.net.model.responsemodel

data class Sample(
    val url: String?
)
