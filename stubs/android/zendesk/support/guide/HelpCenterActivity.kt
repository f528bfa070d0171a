// Stand-in for the unserved Zendesk SDK: the help center is a plain screen (the app's
// zs_activity_help_center layout) that loads no articles and opens nothing external.
package zendesk.support.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.torbelor.read.saxoread.databinding.ZsActivityHelpCenterBinding
import zendesk.configurations.Configuration

class HelpCenterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ZsActivityHelpCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.supportToolbar.title = "Help"
        binding.loadingView.visibility = View.GONE
        binding.contactUsButton.visibility =
            if (intent.getBooleanExtra(EXTRA_CONTACT_US, true)) View.VISIBLE else View.GONE
    }

    class Builder {
        private var contactUsVisible = true
        private var categoryIds = LongArray(0)

        fun withContactUsButtonVisible(visible: Boolean) = apply { contactUsVisible = visible }

        /**
         * The flag is ignored here; the Zendesk builder uses it to show or hide the conversations
         * menu button.
         */
        fun withShowConversationsMenuButton(show: Boolean) = this

        fun withArticlesForCategoryIds(ids: Array<Long>) = apply { categoryIds = ids.toLongArray() }

        /**
         * The configurations are ignored, and onCreate never reads the category ids.
         */
        fun show(context: Context, vararg configs: Configuration) {
            context.startActivity(
                Intent(context, HelpCenterActivity::class.java)
                    .putExtra(EXTRA_CONTACT_US, contactUsVisible)
                    .putExtra("category_ids", categoryIds)
            )
        }
    }

    companion object {
        private const val EXTRA_CONTACT_US = "contact_us"

        @JvmStatic
        fun builder() = Builder()
    }
}
