package com.torbelor.read.saxoread.fragment

/**
 * Both limits count items, not bytes, and are set equal.
 */
const val RV_DISCOVER_ITEMS_CACHE_SIZE = 100
const val RV_DISCOVER_ITEMS_POOL_SIZE = 100
