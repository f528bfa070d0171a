/*
 * Lists the two shapes a grid loading placeholder can take.
 */
package com.torbelor.read.saxolib.publication.model

enum class GridLoadingItemType {
    SQUARE,
    TALL
}
