/*
 * Holds string keys whose values match the names of log's parameters.
 */
@file:JvmName("AnalyticsKt")

package com.torbelor.read.core.analytics

const val ANALYTICS_TYPE = "type"
const val ANALYTICS_OPTION = "option"
const val ANALYTICS_SCREEN = "screen"
const val ANALYTICS_SUB_SCREEN = "subscreen"
