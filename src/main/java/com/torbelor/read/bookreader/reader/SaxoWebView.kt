package com.torbelor.read.bookreader.reader

const val CLICK_BORDER = 0.25f
