// Stand-in for the unserved exoplayer extension-cast: the members the app calls.
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {

  void onCastSessionAvailable();

  void onCastSessionUnavailable();
}
