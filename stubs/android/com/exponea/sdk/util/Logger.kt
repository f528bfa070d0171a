// Stand-in for the unserved Exponea SDK: its log levels.
package com.exponea.sdk.util

object Logger {
    enum class Level { OFF }
}
