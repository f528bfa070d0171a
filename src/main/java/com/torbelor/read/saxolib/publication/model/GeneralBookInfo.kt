/*
 * Holds the display data for one publication in a grid or list, and builds placeholder entries for
 * loading states. A placeholder is an ordinary instance with blank author and name and a non-null
 * loadingItemType, and isLoadingItem tells such entries apart from real ones. filterDuplicates
 * compares entries only by uuid.
 */
package com.torbelor.read.saxolib.publication.model

import com.torbelor.read.core.net.model.responsemodel.Category
import com.torbelor.read.saxolib.publication.properties.PublicationType

data class GeneralBookInfo(
    var uuid: String = "",
    var cover: String = "",
    var type: PublicationType = PublicationType.AUDIO,
    var availableTypes: List<PublicationType> = listOf(PublicationType.AUDIO),
    var progress: Float? = null,
    var review: Float? = null,
    var author: String? = null,
    var name: String? = null,
    var metro: Boolean = false,
    var bought: Boolean = false,
    var loaded: Boolean? = null,
    var favorite: Boolean? = null,
    var instantPlay: Boolean = true,

    var lastUse: Long = 0,
    var language: String = "",

    var downloadProgress: Int = 0,
    var footer: Boolean = false,
    var isCategoryItem: Boolean = false,
    var categoryOptions: List<Category>? = null,

    // Search result title
    var searchResultsTitle: String? = null,

    // Future release date
    val futureReleaseDate: Long? = null,
    val splashText: String? = null,
    val trackDetailsClick: Boolean = false,
    val clickUrl: String? = null,
    val token: String? = null,
    // Loading item type; non-null marks a loading placeholder
    val loadingItemType: GridLoadingItemType? = null
) {
    fun isEbook(): Boolean {
        // Reads the current value of the mutable type field, so the answer follows any later
        // reassignment of type.
        return PublicationType.isEbook(this.type)
    }

    fun isLoadingItem(): Boolean {
        return loadingItemType != null
    }

    companion object {
        /**
         * Builds one placeholder for each requested shape, keeping order and count. An empty input
         * gives an empty list.
         */
        fun asLoadingList(list: List<GridLoadingItemType>): List<GeneralBookInfo> {
            val result: MutableList<GeneralBookInfo> = ArrayList()
            list.forEach {
                result.add(asLoadingItem(it))
            }
            return result
        }

        /**
         * All other fields keep their defaults, so every placeholder has the same default uuid.
         */
        private fun asLoadingItem(type: GridLoadingItemType): GeneralBookInfo {
            return GeneralBookInfo(
                author = "",
                name = "",
                loaded = false,
                favorite = false,
                loadingItemType = type
            )
        }

        // Keeps the new items whose uuid is not already among the old items
        fun filterDuplicates(oldItems: List<GeneralBookInfo>, newItems: List<GeneralBookInfo>): List<GeneralBookInfo> {
            // Checks every new item against every old one, so the cost grows with the product of
            // both sizes. Repeats within newItems itself are kept.
            return newItems.filterNot { newItem ->
                oldItems.any { oldItem ->
                    oldItem.uuid == newItem.uuid
                }
            }
        }
    }
}
