/*
 * Event payload that carries the activity from which the profile is requested.
 */
package com.torbelor.read.ui.bus.busevents.impl

import android.app.Activity

class ShowProfileEvent(val parent: Activity)
