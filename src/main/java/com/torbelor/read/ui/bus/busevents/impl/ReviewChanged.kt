/*
 * Event payload that identifies the changed review's subject by uuid only.
 */
package com.torbelor.read.ui.bus.busevents.impl

class ReviewChanged(val uuid: String)
