/*
 * Carries the label returned by getTrackingNumber; the label may be null and can be reassigned
 * after parsing.
 */
package com.torbelor.read.core.net.model.responsemodel

data class TrackingNumberResponse(var label: String?)
