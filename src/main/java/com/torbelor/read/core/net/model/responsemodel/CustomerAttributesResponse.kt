/*
 * Wraps a list of Result entries together with a success flag.
 */
package com.torbelor.read.core.net.model.responsemodel

data class CustomerAttributesResponse (
    val results: List<Result>,
    val success: Boolean
)
