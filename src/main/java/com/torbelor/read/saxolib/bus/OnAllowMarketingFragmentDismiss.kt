/*
 * Immutable holder for a single doSendDeny flag, with no behavior of its own.
 */
package com.torbelor.read.saxolib.bus

class OnAllowMarketingFragmentDismiss(val doSendDeny: Boolean) {

}
