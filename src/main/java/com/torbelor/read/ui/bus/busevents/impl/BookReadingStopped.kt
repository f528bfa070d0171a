/*
 * Event payload that carries only the id of the stopped book.
 */
package com.torbelor.read.ui.bus.busevents.impl

class BookReadingStopped(val bookId: String)
