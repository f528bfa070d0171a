/*
 * Builds the settings screen from a data-bound layout, handing it the activity-scoped view model,
 * the language and theme spinner adapters, and this fragment as the spinner selection listener.
 * onCreateView inflates the binding, then wires click handlers, then observers, passing the same
 * binding to each. Spinner selections are told apart by adapter and forwarded to the view model as
 * positions. View-model events come back as LiveData that broadcast a language change, refresh the
 * background-restriction warning or start the support email. Dialogs created here are held in
 * fields so onDestroy can close them.
 */
package com.torbelor.read.saxoread.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.analytics.usercentrics.ConsentManager
import com.torbelor.read.saxoread.databinding.FragmentSettingsBinding
import com.torbelor.read.saxoread.dialog.AlertDialogManager
import com.torbelor.read.saxoread.fragment.viewmodel.SettingsViewModel
import com.torbelor.read.saxoread.utils.AppUtils
import com.torbelor.read.ui.activity.base.BaseActivity
import com.torbelor.read.ui.extension.sendLocalBroadcast
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.utils.DialogUtils

class SettingsFragment : Fragment(), AdapterView.OnItemSelectedListener {

    internal val viewModel: SettingsViewModel by activityViewModels()
    private var dialog: AlertDialog? = null

    private val alertDialogManager: AlertDialogManager by lazy {
        AlertDialogManager(requireContext()).apply {
            onCreate()
        }
    }

    private val langNames: List<String> by lazy {
        // Without an attached context, literal names are used; either way English is position 0
        // and Danish position 1, which are the positions passed to applyLanguage.
        context?.let {
            listOf(getString(R.string.English), getString(R.string.Danish))
        } ?: listOf("English", "Danish")
    }

    private val languageAdapter: ArrayAdapter<String> by lazy {
        ArrayAdapter(
            requireContext(),
            R.layout.layout_spinner_title,
            langNames
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
    }
    private val themeAdapter: ArrayAdapter<CharSequence> by lazy {
        ArrayAdapter.createFromResource(
            requireContext(),
            R.array.theme_selection,
            R.layout.layout_spinner_title
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = initBinding(inflater, container)
        initViews(binding)
        initObservers(binding)
        return binding.root
    }

    private fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSettingsBinding {
        return FragmentSettingsBinding.inflate(inflater, container, false).apply {
            this.viewModel = this@SettingsFragment.viewModel
            this.languageAdapter = this@SettingsFragment.languageAdapter
            this.themeAdapter = this@SettingsFragment.themeAdapter
            this.itemSelector = this@SettingsFragment
        }
    }

    private fun initViews(binding: FragmentSettingsBinding) {
        // Background restriction warning is only shown while the app is restricted.
        binding.backgroundPermission.root.apply {
            visibility =
                if ((activity as? BaseActivity)?.appIsRestrictedOnBackground() != true) View.GONE
                else View.VISIBLE

            singleClickListener { (activity as? BaseActivity)?.checkShowIsRestrictedOnBackground() }
        }

        binding.sendInfo.root.singleClickListener {
            // When all consents are already accepted the logs go out directly; otherwise the user
            // must confirm log collection first, and that dialog is kept so onDestroy can dismiss
            // it.
            ConsentManager.isAllAccepted { accept ->
                if (accept) {
                    viewModel.handleSendLogsClick()
                } else {
                    dialog = DialogUtils.showConfirmLogCollection(requireContext()) {
                        viewModel.handleSendLogsClick()
                    }
                    dialog?.show()
                }
            }
        }
        binding.appInfo.root.singleClickListener { showAppInfo() }
    }

    private fun initObservers(binding: FragmentSettingsBinding) {
        viewModel.notifyLanguageChange.observe(viewLifecycleOwner) {
            // Listeners registered for this local broadcast action pick up the new language.
            activity?.sendLocalBroadcast(Intent("com.torbelor.read.core.utils.action.language.changed"))
        }
        // Applies the same visibility rule as initViews, so the warning follows later restriction
        // checks.
        viewModel.checkHideWarnings.observe(viewLifecycleOwner) {
            binding.backgroundPermission.root.apply {
                visibility =
                    if ((activity as? BaseActivity)?.appIsRestrictedOnBackground() != true) View.GONE
                    else View.VISIBLE
            }
        }
        viewModel.sendLog.observe(viewLifecycleOwner) {
            sendLog()
        }

    }

    // Callback method to be invoked when an item in the list has been selected
    override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
        // Routing goes by adapter identity, so one listener serves both spinners, and a selection
        // from any other adapter is ignored.
        when (parent?.adapter) {
            languageAdapter -> {
                viewModel.applyLanguage(position)
            }
            themeAdapter -> {
                viewModel.applyTheme(position)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    private fun showAppInfo() {
        val deviceInfo = viewModel.deviceInfo
        val appVersion = deviceInfo.appVersion
        // Builds three lines of the form label: value, covering device model, Android version and
        // app version.
        val message = String.format(
            "%s: %s\n%s: %s\n%s: %s",
            getString(R.string.device_model), deviceInfo.deviceModel,
            getString(R.string.android_version), deviceInfo.androidVersion,
            getString(R.string.app_version), appVersion
        )
        alertDialogManager.showAppInfoDialog(message)
    }

    private fun sendLog() {
        // The recipient address is fixed here, and the email is opened through AppUtils.
        AppUtils.sendSupportEmail(
            "support@company.example",
            requireContext(),
            true
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog manager is released after super, then any log-confirmation dialog is
        // dismissed.
        alertDialogManager.onDestroy()
        dialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Asks the view model to recheck warnings on every resume, including a return from another
        // screen or app.
        viewModel.checkWarnings()
    }
}
