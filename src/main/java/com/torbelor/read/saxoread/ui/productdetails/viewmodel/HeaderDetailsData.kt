/*
 * Carries the details header fields: cover image, title, authors, optional series, optional
 * release date and a finished flag.
 */
package com.torbelor.read.saxoread.ui.productdetails.viewmodel

import com.torbelor.read.core.net.model.responsemodel.AuthorDetails
import com.torbelor.read.core.net.model.responsemodel.Series

data class HeaderDetailsData(
    val imageCover: String,
    val title: String,
    val authors: List<AuthorDetails>,
    val series: Series?,
    val releaseDate: Long?,
    val finished: Boolean
)
