// Stand-in for the unserved Zendesk SDK: only the article screen's configuration is built.
package zendesk.support.guide

import zendesk.configurations.Configuration

object ViewArticleActivity {
    class Builder {
        fun withContactUsButtonVisible(visible: Boolean) = this

        fun config(): Configuration = object : Configuration {}
    }

    @JvmStatic
    fun builder() = Builder()
}
