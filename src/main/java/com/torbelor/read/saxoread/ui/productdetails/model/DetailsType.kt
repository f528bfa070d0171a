/*
 * Tells audiobooks from ebooks; EBOOK selects the publisher label in the release text.
 */
package com.torbelor.read.saxoread.ui.productdetails.model

enum class DetailsType { AUDIO, EBOOK }
