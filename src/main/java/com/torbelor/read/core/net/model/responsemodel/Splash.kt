/*
 * Holds one optional text, null by default, mutable and java.io.Serializable.
 */
package com.torbelor.read.core.net.model.responsemodel

import java.io.Serializable

data class Splash(
    var localizedText: String? = null
): Serializable
