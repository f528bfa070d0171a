// Stand-in for the unserved exoplayer extension-cast: the members the app calls, plain behaviour.
// No cast device exists here, so it reports no session available and its player state stays idle.
package com.google.android.exoplayer2.ext.cast;

import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.gms.cast.framework.CastContext;

public final class CastPlayer extends SimpleBasePlayer {

  public CastPlayer(CastContext castContext, MediaItemConverter mediaItemConverter) {
    super(Looper.getMainLooper());
  }

  public boolean isCastSessionAvailable() {
    return false;
  }

  public void setSessionAvailabilityListener(@Nullable SessionAvailabilityListener listener) {}

  @Override
  protected State getState() {
    return new State.Builder().build();
  }
}
