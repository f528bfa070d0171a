/*
 * Holds delivery drop points, which default to an empty list when none are given.
 */
package com.torbelor.read.core.net.model.responsemodel

data class DeliveryResponse (
    var dropPoints: List<DeliveryPoint> = listOf()
)
