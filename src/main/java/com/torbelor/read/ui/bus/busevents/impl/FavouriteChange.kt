/*
 * Event payload that pairs a uuid with its new favourite state.
 */
package com.torbelor.read.ui.bus.busevents.impl

class FavouriteChange(val uuid: String, val isFavorite: Boolean)
