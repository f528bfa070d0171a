/*
 * Two-case signal, SHOULD_RELOAD or UPDATE_BAR, for callers to switch on.
 */
package com.torbelor.read.bookreader.model;

public enum ReloadData {
    SHOULD_RELOAD,
    UPDATE_BAR,
}
