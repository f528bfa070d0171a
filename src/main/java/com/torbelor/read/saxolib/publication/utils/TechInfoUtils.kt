/*
 * Turns tech info for a book, meaning its audio chapters with lengths and file names, into a
 * FetchTechInfo, and stores or reloads that tech info as JSON. The file path for each book comes
 * from SaxoLibUtils.getTechInfoPath. saveTechInfoToDisc writes the chapters sorted by fileOrder.
 * getFetchTechInfo reads the file back and then runs buildFetchTechInfo on it.
 */
package com.torbelor.read.saxolib.publication.utils

import com.google.gson.Gson
import com.torbelor.read.core.logger.Logger
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.net.model.responsemodel.TechInfoItem
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.saxolib.publication.download.techinfo.Chapter
import com.torbelor.read.saxolib.publication.download.techinfo.FetchTechInfo
import com.torbelor.read.saxolib.utils.SaxoLibUtils

import java.io.File
import java.io.IOException

import org.apache.commons.io.FileUtils

object TechInfoUtils {

    fun buildFetchTechInfo(techInfo: TechInfoItem, bookId: String): FetchTechInfo {
        return FetchTechInfo().apply {
            uuid = bookId
            totalLength = techInfo.totalLength
            totalSize = techInfo.totalSize
            type = techInfo.type

            // Each chapter's length, start and end pass through convertToSeconds and are cut to
            // whole Long values. Every "audio/" in a file name is removed. Chapters keep their
            // input order, which is sorted only if the input came from disc.
            chapters = techInfo.chapters.map {
                Chapter(
                    SaxoLibUtils.convertToSeconds(it.fileLength).toLong(),
                    SaxoLibUtils.convertToSeconds(it.fileStart).toLong(),
                    SaxoLibUtils.convertToSeconds(it.fileEnd).toLong(),
                    it.fileOrder,
                    it.fileName.replace("audio/", "")
                )
            }
        }
    }

    /**
     * @param techInfo - the tech info to be saved on disc
     * @param bookId - the bookId corresponding to that tech info
     */
    fun saveTechInfoToDisc(techInfo: TechInfoItem, bookId: String) {
        try {
            val file = File(SaxoLibUtils.getTechInfoPath(bookId))

            val gsonBuilder = Gson()
            // apply sorts the chapters of the caller's object in place before serializing, so the
            // caller sees the new order too.
            val json = gsonBuilder.toJson(
                techInfo.apply { chapters = chapters.sortedBy { it.fileOrder } },
                TechInfoItem::class.java
            )

            FileUtils.writeStringToFile(file, json)
        } catch (e: IOException) {
            e.printStackTrace()
            AppServices.get(LoggingManagerApi::class.java)?.error(
                Logger.Category.SaxoCore,
                "Error while saving Tech info",
                e
            )
        }
    }

    private fun readTechInfoFromDisc(bookId: String): TechInfoItem? {
        return try {
            // The file is read as UTF-8.
            val json = FileUtils.readFileToString(File(SaxoLibUtils.getTechInfoPath(bookId)), "UTF-8")
            Gson().fromJson(json, TechInfoItem::class.java)
        } catch (e: IOException) {
            e.printStackTrace()
            AppServices.get(LoggingManagerApi::class.java)?.error(
                Logger.Category.SaxoCore,
                "Error while reading Tech info",
                e
            )
            // A missing or unreadable file yields null, which getFetchTechInfo passes on.
            null
        }
    }

    fun getFetchTechInfo(bookId: String): FetchTechInfo? {
        // The return inside let exits the function, so null is reached only when reading produced
        // no item.
        readTechInfoFromDisc(bookId)?.let {
            return buildFetchTechInfo(it, bookId)
        }
        return null
    }

}
