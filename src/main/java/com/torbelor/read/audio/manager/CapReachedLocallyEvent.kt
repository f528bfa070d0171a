/*
 * Empty Serializable extra sent when offline counting reaches the cap.
 */
package com.torbelor.read.audio.manager

import java.io.Serializable

class CapReachedLocallyEvent : Serializable
