/*
 * A credit name, with a string resource id used when displayName is null.
 */
package com.torbelor.read.saxoread.ui.productdetails.model

data class MadeByDetails(val displayName: String?, val fallbackString: Int)
