/*
 * Declares one abstract log sink that takes plain strings, with ui and app as default helpers that
 * map enum constants to their names before calling it.
 */
package com.torbelor.read.core.analytics

interface AnalyticsApi {
    fun log(type: String, action: String, option: String? = null, screen: String? = null, subscreen: String? = null)

    fun ui(
        action: Analytics.UiAction, screen: Analytics.Screen?,
        subscreen: Analytics.Subscreen? = null, option: String? = null
    ) = log("UI", action.name, option, screen?.name, subscreen?.name)

    fun app(action: Analytics.AppAction, option: String? = null) = log("APP", action.name, option, null, null)
}
