/*
 * Exposes keys and tokens through getters implemented in native code over JNI. Reading any
 * property before the native library that provides them is loaded throws UnsatisfiedLinkError.
 */
package com.torbelor.read.core.keys

class ApiKeys {

    val basicKey: String external get

    val contentKey: String external get

    val resetKey: String external get

    val encryptionKey: String external get

    val vector: String external get

    /**
     * The Exponea tokens come in pairs: one plain and one Debug variant of each kind.
     */
    val exponeaProjToken: String external get
    val exponeaPublicToken: String external get

    val exponeaProjTokenDebug: String external get
    val exponeaPublicTokenDebug: String external get

    val exponeaGroupPrivateToken: String external get
    val exponeaGroupPrivateTokenDebug: String external get

    val exponeaGroupPublicToken: String external get
    val exponeaGroupPublicTokenDebug: String external get

    val eventsKey: String external get

    val zenDeskIdent: String external get

    val zenDeskClientId: String external get

    val usercentricsSettingsId: String external get

    val downloadKey: String external get
}
