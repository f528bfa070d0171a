package com.torbelor.read.core.net.model.responsemodel

import com.google.gson.annotations.SerializedName

/**
 * Error body of a failed call: the error code and its readable description.
 */
data class RetrofitError(
    val error: String?,
    @SerializedName("error_description") val description: String
)
