/*
 * Declares the bookshelf tab's string constant and a private grid cache size.
 */
@file:JvmName("BookshelfTabFragmentKt")

package com.torbelor.read.saxoread.ui.bookshelf

const val BOOKSHELF_TAB = "BOOKSHELF_TAB"
private const val GRID_ITEMS_CACHE_SIZE = 100
