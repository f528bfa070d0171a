/*
 * Hosts a camera preview under a viewFinder overlay and feeds camera frames to
 * BarcodeImageAnalyzer. startCamera runs in the owner's lifecycle coroutine scope. It fetches and
 * caches the camera provider, chooses a lens, builds the Preview and ImageAnalysis use cases where
 * they are missing, and binds them to the owner's lifecycle. Decoded values travel from the
 * analyzer through onBarcodeFound to the handler that registerResultHandler last stored.
 * stopCamera only unbinds, while detaching from the window also drops the analyzer and shuts down
 * its thread.
 */
package com.torbelor.read.scanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.concurrent.futures.await
import com.torbelor.read.scanner.databinding.CameraViewBinding
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraView : FrameLayout {

    /**
     * This starts as a no-op, so values decoded before registerResultHandler is called are
     * dropped.
     */
    private var onResultHandler: (String) -> Unit = {}

    private var binding: CameraViewBinding? = null

    private var cameraProvider: ProcessCameraProvider? = null

    private var preview: Preview? = null

    private var imageAnalyzer: ImageAnalysis? = null

    private var analysisExecutor: ExecutorService? = null

    private var camera: Camera? = null

    constructor(context: Context) : super(context) {
        binding = CameraViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.viewFinder?.setLaserEnabled(true)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context,
        attributeSet
    ) {
        binding = CameraViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.viewFinder?.setLaserEnabled(true)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        binding = CameraViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.viewFinder?.setLaserEnabled(true)
    }

    fun startCamera(
        owner: LifecycleOwner,
        delayCameraStart: Long = 0,
        onCameraError: (Throwable?) -> Unit
    ) {
        owner.lifecycleScope.launch {
            // The delay runs inside the coroutine, so cancelling the owner's lifecycle scope
            // during the wait stops the start entirely.
            delay(delayCameraStart)
            val previewView = binding?.previewView ?: return@launch
            if (cameraProvider == null) {
                // await suspends until the provider future completes. The provider is then cached
                // and reused by later starts, stopCamera and onDetachedFromWindow.
                cameraProvider = ProcessCameraProvider.getInstance(context).await()
            }
            val hasBackCamera = cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
            val hasFrontCamera = cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
            if (!hasBackCamera && !hasFrontCamera) {
                // A null error tells the caller that the device reports neither a back nor a front
                // camera, as opposed to a thrown failure.
                return@launch onCameraError(null)
            }

            val screenAspectRatio = AspectRatio.RATIO_4_3
            val rotation = previewView.display.rotation

            if (preview == null) {
                // The preview is built once and kept across starts, so its target rotation stays
                // the one read on the first start.
                preview = Preview.Builder()
                    .setTargetAspectRatio(screenAspectRatio)
                    .setTargetRotation(rotation)
                    .build()
            }

            // Prefer the back camera, fall back to the front one
            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(
                    if (hasBackCamera) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT
                ).build()

            // The analyzer is built only once while the view stays attached, so analysis errors
            // go to the onCameraError passed on the first start, not on later ones.
            if (imageAnalyzer == null) {
                imageAnalyzer = ImageAnalysis.Builder()
                    .setTargetAspectRatio(screenAspectRatio)
                    .setTargetRotation(rotation)
                    .build()
                    .also {
                        // A single thread keeps analyze calls sequential. The executor is kept in
                        // analysisExecutor so that detaching can shut it down.
                        it.setAnalyzer(
                            Executors.newSingleThreadExecutor().also { analysisExecutor = it },
                            BarcodeImageAnalyzer(
                                onBarcodeFound = ::onBarcodeFound,
                                onError = { error ->
                                    onCameraError(error)
                                }
                            )
                        )
                    }
            }

            try {
                // Binding ties the camera's start and stop to the owner's lifecycle. Any exception
                // from binding lands in the catch below and is passed to onCameraError.
                camera = cameraProvider?.bindToLifecycle(
                    owner,
                    cameraSelector,
                    preview,
                    imageAnalyzer
                )
                preview?.setSurfaceProvider(previewView.surfaceProvider)
            } catch (e: Exception) {
                e.printStackTrace()
                onCameraError(e)
            }
        }
    }

    fun stopCamera() {
        // This unbinds the use cases but keeps preview and imageAnalyzer, so a later startCamera
        // binds the same objects again.
        cameraProvider?.unbindAll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        imageAnalyzer?.let {
            cameraProvider?.unbind(it)
            it.clearAnalyzer()
        }
        // Clearing the field makes the next startCamera build a new analyzer that reports to that
        // call's onCameraError.
        imageAnalyzer = null
        analysisExecutor?.shutdown()
        analysisExecutor = null
    }

    fun registerResultHandler(onResult: (String) -> Unit) {
        this.onResultHandler = onResult
    }

    private fun onBarcodeFound(result: String) {
        // The handler is read at call time, so a handler registered after startCamera still
        // receives later results.
        onResultHandler(result)
    }
}
