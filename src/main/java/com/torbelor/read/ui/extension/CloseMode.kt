/*
 * Two close modes, ALL and NOT_FIRST, for callers to choose between.
 */
package com.torbelor.read.ui.extension

enum class CloseMode {
    ALL,
    NOT_FIRST
}
