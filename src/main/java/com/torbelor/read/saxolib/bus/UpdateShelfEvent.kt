/*
 * Immutable holder pairing a BookshelfTab with an optional isbn, with no behavior.
 */
package com.torbelor.read.saxolib.bus

import com.torbelor.read.core.model.BookshelfTab

class UpdateShelfEvent(val type: BookshelfTab, val isbn: String = "") {

}
