/*
 * Event payload that pairs a uuid with its new finished state.
 */
package com.torbelor.read.ui.bus.busevents.impl

class FinishedChange(val uuid: String, val isFinished: Boolean)
