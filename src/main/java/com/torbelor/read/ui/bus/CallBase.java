/*
 * Marker type with no members, bounding the call type parameter of BaseBusModel.
 */
package com.torbelor.read.ui.bus;

public interface CallBase {
}
