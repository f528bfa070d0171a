// Stand-in for the unserved Zendesk SDK: the Support module, set up from Zendesk.
package zendesk.support

import zendesk.core.Zendesk

object Support {
    fun init(zendesk: Zendesk) = Unit
}
