/*
 * Listener contract that receives updates to ebook reading progress as a float.
 */
package com.torbelor.read.ui.bus.busevents

import com.torbelor.read.ui.bus.busevents.impl.EbookProgressChanged

interface EbookProgressChangedEvent {

    fun onEbookProgressChanged(ebookProgressChanged: EbookProgressChanged)
}
