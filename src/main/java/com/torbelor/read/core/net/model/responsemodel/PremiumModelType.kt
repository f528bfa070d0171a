/*
 * Maps each premium layout's string type to a numeric view type.
 */
package com.torbelor.read.core.net.model.responsemodel

enum class PremiumModelType(val viewType: Int, val type: String) {
    BANNER(0, "banner"),
    CAROUSEL(1, "carousel")
}
