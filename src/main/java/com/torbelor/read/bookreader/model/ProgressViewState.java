/*
 * Single-value signal for callers to match on.
 */
package com.torbelor.read.bookreader.model;

public enum ProgressViewState {
    STOP_LOADING
}
