/*
 * Wraps one cookie string identifying the customer; the cookie may be null.
 */
package com.torbelor.read.core.net.model.requestmodel.exponea

data class CustomerId(
    val cookie: String?
)
