/*
 * Event payload for ebook progress, which can be changed after construction.
 */
package com.torbelor.read.ui.bus.busevents.impl

class EbookProgressChanged(var progress: Float)
