/*
 * Detail screens that the sell container can stack above its tabs.
 */
package com.torbelor.read.saxoread.ui.sell

enum class SellDetailsType {
    P2P_PROFILE,
    P2P_CAMERA,
    P2P_ISBN,
    P2P_DETAILS,
    P2P_TRACKING
}
