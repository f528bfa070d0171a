// Stand-in for the unserved exoplayer extension-cast: the members the app calls.
package com.google.android.exoplayer2.ext.cast;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.gms.cast.MediaQueueItem;

public interface MediaItemConverter {

  MediaItem toMediaItem(MediaQueueItem mediaQueueItem);

  MediaQueueItem toMediaQueueItem(MediaItem mediaItem);
}
