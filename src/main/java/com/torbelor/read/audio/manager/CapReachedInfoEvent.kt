/*
 * Serializable intent extra holding the cap total from a successful cap sync.
 */
package com.torbelor.read.audio.manager

import java.io.Serializable

class CapReachedInfoEvent(val capTotalTimeMin: Int) : Serializable
