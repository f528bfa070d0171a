/*
 * Each reading color mode bundles its color names as strings, a CSS class and a color resource id
 * for the page-count text, so one constant supplies every theme value.
 */
package com.torbelor.read.bookreader.util

import com.torbelor.read.bookreader.R

enum class ColorMode(
    val color: String,
    val cssClass: String,
    val barColor: String,
    val searchBackColor: String,
    val textColor: String,
    val separatorColor: String,
    val pagesDisplayTextColor: Int
){
    DAY("saxoWhite", "", "saxoWhite", "saxoBlack80","saxoBlack", "saxoBlack80", R.color.saxoBlack),
    SEPIA("sepia", "sepiaMode ", "sepia", "saxoBlack80", "saxoBlack", "saxoBlack80",R.color.saxoBlack),
    NIGHT("night", "nightMode ", "night", "saxoBlack80","saxoBlack20", "saxoWhite",R.color.saxoBlack20)
}
