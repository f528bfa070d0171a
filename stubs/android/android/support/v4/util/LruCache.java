package android.support.v4.util;

/**
 * Stand-in for the pre-androidx support library's LruCache, which no registry serves here: android-priority-jobqueue
 * (behind OperationService) caches its queries in one. It hands on to androidx.collection.LruCache.
 */
public class LruCache<K, V> extends androidx.collection.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
