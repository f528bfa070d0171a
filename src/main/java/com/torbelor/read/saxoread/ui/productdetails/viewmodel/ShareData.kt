/*
 * Holds an immutable title and url; skipImage (default false) and the nullable image can change
 * after construction.
 */
package com.torbelor.read.saxoread.ui.productdetails.viewmodel

import android.net.Uri

data class ShareData(val title: String,
                     val url: String,
                     var skipImage: Boolean = false,
                     var image: Uri?)
