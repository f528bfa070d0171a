/*
 * Gson maps each JSON string listed here to one enum constant through its SerializedName, so
 * "gettrial" is read as TRIAL.
 */
package com.torbelor.read.core.net.model.responsemodel

import com.google.gson.annotations.SerializedName

enum class ButtonAction {
    @SerializedName("play")
    PLAY,
    @SerializedName("subscribe")
    SUBSCRIBE,
    @SerializedName("gettrial")
    TRIAL,
    @SerializedName("noSubscribe")
    NO_SUBSCRIBE,
    @SerializedName("notReleased")
    NOT_RELEASED,
    @SerializedName("bookNotInSubscriptionCatalog")
    NOT_IN_CATALOG,
}
