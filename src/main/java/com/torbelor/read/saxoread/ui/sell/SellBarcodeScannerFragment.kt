/*
 * Runs a camera barcode scanner whose results feed SellBarcodeViewModel, while navigation goes
 * through the activity-scoped SellContainerViewModel. onCreate registers the camera permission
 * launcher and a back stack listener. onViewCreated binds the views, wires the view model
 * observers and requests permission if it is missing. resumeCamera fades the camera in and starts
 * it, and its result handler stops the camera before passing the code on. The camera is stopped in
 * onStop or when another fragment is on top, and restarted in onResume, after a granted
 * permission, after a not-found result, or on reselection.
 */
package com.torbelor.read.saxoread.ui.sell

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.torbelor.read.core.manager.logging.LoggingManagerApi
import com.torbelor.read.core.services.AppServices
import com.torbelor.read.saxoread.R
import com.torbelor.read.saxoread.databinding.FragmentSellBarcodeScannerBinding
import com.torbelor.read.saxoread.fragment.ReselectionFragmentListener
import com.torbelor.read.saxoread.ui.sell.viewmodel.SellBarcodeViewModel
import com.torbelor.read.saxoread.ui.sell.viewmodel.SellContainerViewModel
import com.torbelor.read.saxoread.utils.AnimationUtils
import com.torbelor.read.scanner.CameraView
import com.torbelor.read.ui.extension.animateFadeIn
import com.torbelor.read.ui.extension.animateFadeOut
import com.torbelor.read.ui.extension.hide
import com.torbelor.read.ui.extension.singleClickListener
import com.torbelor.read.ui.fragment.BaseBindingFragment

class SellBarcodeScannerFragment : BaseBindingFragment<FragmentSellBarcodeScannerBinding>(FragmentSellBarcodeScannerBinding::inflate),
    ReselectionFragmentListener {

    private var cameraView: CameraView? = null
    private var ivLoading: ImageView? = null
    private var requestPermissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Kept so onDestroy can detach it from parentFragmentManager; otherwise the listener would
     * stay registered after this fragment is destroyed.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null
    private val viewModel: SellBarcodeViewModel by viewModels()
    /**
     * Shared with the other sell screens at activity scope, so opening details, ISBN input and
     * going back are all requested through it.
     */
    private val containerViewModel: SellContainerViewModel by activityViewModels()

    override fun onResume() {
        super.onResume()
        // Restarts scanning each time the fragment resumes; resumeCamera does nothing while the
        // camera permission is not granted.
        resumeCamera()
    }

    override fun onStop() {
        super.onStop()
        cameraView?.stopCamera()
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so no back stack change reaches a destroyed fragment.
        backStackListener?.let { parentFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because AndroidX requires registerForActivityResult to be called
        // before the fragment is started.
        registerForPermission()
        enterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(R.transition.slide_from_right)
        initStackListener()
    }

    /**
     * When another fragment has been placed on top of this one, stop the camera
     */
    private fun initStackListener() {
        with(parentFragmentManager) {
            val listener = FragmentManager.OnBackStackChangedListener {
                // If the manager's fragment list is empty, nothing happens; the camera is only
                // stopped here, and reselectFragment is what starts it again.
                fragments.lastOrNull()?.let { lastFragment ->
                    if (lastFragment != this@SellBarcodeScannerFragment && hasCameraAllowed()) {
                        cameraView?.stopCamera()
                    }
                }
            }
            backStackListener = listener
            addOnBackStackChangedListener(listener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        initObservers()
        // Runs after initViews so the permission callback can use the bound views; if permission
        // is already granted, onResume starts the camera instead.
        checkRequestCamera()
    }

    private fun registerForPermission() {
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                resumeCamera()
            } else {
                showNoPermission()
            }
        }
    }

    private fun checkRequestCamera() {
        if (!hasCameraAllowed()) {
            requestPermissionLauncher?.launch(Manifest.permission.CAMERA)
        }
    }

    private fun checkStartCamera() {
        if (hasCameraAllowed()) {
            resumeCamera()
        }
    }

    private fun initViews(view: View) {
        binding.toolbar.tvToolbarTitle.setText(R.string.barcode_scanner_title)
        binding.toolbar.tvToolbarSubtitle.hide()
        binding.toolbar.ivMore.hide()
        binding.toolbar.ivBack.singleClickListener { containerViewModel.popBackStack() }
        cameraView = view.findViewById(R.id.camera_view)
        ivLoading = view.findViewById(R.id.iv_loading)

        binding.btnScan.singleClickListener {
            containerViewModel.openISBNInput()
        }
    }

    private fun initObservers() {
        viewModel.proceed.observe(viewLifecycleOwner) { book ->
            containerViewModel.openDetails(null, book)
        }
        viewModel.showBookNotFountError.observe(viewLifecycleOwner) {
            // resumeCamera(true) passes 3000 instead of 0 as the start delay, so scanning resumes
            // after a pause rather than at once.
            showSnackBar(getString(R.string.p2p_book_not_found), 0)
            resumeCamera(true)
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            AnimationUtils.animateLoading(ivLoading, it)
            // While loading is true, the manual entry button is disabled, so ISBN input can't be
            // opened during a lookup.
            binding.btnScan.isEnabled = !it
            binding.btnScan.isClickable = !it
        }
        viewModel.showManualInput.observe(viewLifecycleOwner) {
            containerViewModel.openISBNInput()
        }
    }

    private fun showNoPermission() {
        view?.let { main ->
            main.findViewById<View>(R.id.iv_camera).hide()
            main.findViewById<View>(R.id.iv_no_permission).animateFadeIn()
        }
    }

    private fun resumeCamera(withDelay: Boolean = false) {
        if (hasCameraAllowed()) {
            binding.ivCamera.animateFadeOut()
            with(binding.btnScan) {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.saxoWhite))
            }
            // The camera is started and the result handler registered inside the lambda given to
            // animateFadeIn, so the start follows the fade-in call.
            cameraView?.animateFadeIn {
                cameraView?.startCamera(
                    this,
                    if (withDelay) 3000 else 0,
                    {
                        // A non-null value from the camera start callback is logged through
                        // LoggingManagerApi; the view model is told in either case.
                        if (it != null) {
                            AppServices.get(LoggingManagerApi::class.java).error(it)
                        }
                        viewModel.onCameraBarcodeFound("")
                    })
                cameraView?.registerResultHandler {
                    // Stopping first limits each start to one result; the next scan needs
                    // resumeCamera again.
                    cameraView?.stopCamera()
                    viewModel.onCameraBarcodeFound(it)
                }
            }
        }
    }

    private fun hasCameraAllowed(): Boolean {
        // When the fragment has no context, let yields null, which never equals
        // PERMISSION_GRANTED, so the check returns false.
        return context?.let {
            ContextCompat.checkSelfPermission(
                it,
                Manifest.permission.CAMERA
            )
        } == PackageManager.PERMISSION_GRANTED
    }

    override fun reselectFragment() {
        // Restarts the camera on reselection only when permission is granted, undoing the stop
        // from the back stack listener.
        checkStartCamera()
    }
}
