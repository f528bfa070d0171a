package com.torbelor.read.saxoread.ui.premium

/**
 * The outer premium list keeps equal cache and pool sizes of 40.
 */
const val RV_PREMIUM_ITEMS_CACHE_SIZE = 40
const val RV_PREMIUM_ITEMS_POOL_SIZE = 40
