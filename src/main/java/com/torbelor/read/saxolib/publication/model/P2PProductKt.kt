@file:JvmName("P2PProductKt")

package com.torbelor.read.saxolib.publication.model

import com.google.gson.Gson

// Deep copy through a JSON round trip
fun P2PProduct.createCopy(): P2PProduct  {
    // Rebuilding from JSON gives new Price and Condition objects that the source does not share.
    val json = Gson().toJson(this, P2PProduct::class.java)
    return Gson().fromJson<P2PProduct>(json, P2PProduct::class.java)
}
