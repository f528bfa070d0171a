/*
 * Carries a single flag that turns email permission on or off.
 */
package com.torbelor.read.core.net.model.requestmodel

data class AllowEmailPermissionRequest (

    val enabled: Boolean

)
