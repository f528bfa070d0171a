package com.torbelor.read.core.net.helper.netexception

import retrofit2.Response

/**
 * A call answered 401; the response goes to RefreshHelper.handleBadRefreshError.
 */
class RefreshAuthTokenException(val response: Response<*>) : Exception("HTTP " + response.code())
