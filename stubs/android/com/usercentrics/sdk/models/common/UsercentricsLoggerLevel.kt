// Stand-in for the unserved Usercentrics SDK: its log levels.
package com.usercentrics.sdk.models.common

enum class UsercentricsLoggerLevel { NONE }
