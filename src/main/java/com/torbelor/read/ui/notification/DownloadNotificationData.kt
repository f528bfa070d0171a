package com.torbelor.read.ui.notification

import com.torbelor.read.core.model.HomeTab
import com.torbelor.read.saxolib.publication.download.model.DownloadInfo

/** The book a tapped download notification points to, and the home tabs open at that time. */
data class DownloadNotificationData(val uuid: String, val type: DownloadInfo.Type, val tabs: List<HomeTab>)
