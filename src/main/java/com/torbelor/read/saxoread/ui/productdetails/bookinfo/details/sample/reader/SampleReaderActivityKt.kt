/*
 * Intent extra keys; SAMPLE_URL is also the fragment's argument key for the URL.
 */
package com.torbelor.read.saxoread.ui.productdetails.bookinfo.details.sample.reader

const val BOOK_TITLE = "BOOK_TITLE"

const val SAMPLE_URL = "SAMPLE_URL"
