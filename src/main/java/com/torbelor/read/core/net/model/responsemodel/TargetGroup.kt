/*
 * Wraps a single nullable target group string in a response model.
 */
package com.torbelor.read.core.net.model.responsemodel

data class TargetGroup(
    val targetGroup: String?
)
