/*
 * Three possible outcomes after a success: open automatically, offer an open option, or nothing.
 */
package com.torbelor.read.saxoread.ui.productdetails.model

enum class SuccessAction {
    OPEN_AUTOMATICALLY,
    SHOW_OPEN_OPTION,
    NOTHING
}
