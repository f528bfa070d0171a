// Stand-in for the unserved Zendesk SDK: keeps what the app sets up; reaches no Zendesk server.
package zendesk.core

import android.content.Context

class AnonymousIdentity

object Zendesk {
    var url: String? = null
        private set
    var identity: AnonymousIdentity? = null
        private set

    fun init(context: Context, url: String, applicationId: String, oauthClientId: String) {
        this.url = url
    }

    fun setIdentity(identity: AnonymousIdentity) {
        this.identity = identity
    }
}
