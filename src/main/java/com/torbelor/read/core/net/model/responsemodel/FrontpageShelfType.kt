/*
 * Lists the two kinds of front page shelf.
 */
package com.torbelor.read.core.net.model.responsemodel

enum class FrontpageShelfType {
    Active,
    Favourite
}
