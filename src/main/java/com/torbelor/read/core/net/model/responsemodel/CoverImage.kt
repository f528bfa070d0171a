/*
 * Pairs a medium and a high quality cover image URL; Java-serializable.
 */
package com.torbelor.read.core.net.model.responsemodel

import java.io.Serializable

data class CoverImage(
        val mediumQualityImageUrl: String,
        val highQualityImageUrl: String
) : Serializable
