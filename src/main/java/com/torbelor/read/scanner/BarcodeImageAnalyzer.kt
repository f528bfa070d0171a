/*
 * Reads barcodes from CameraX frames with ML Kit and reports a value once it has been seen often
 * enough. Each frame from analyze is wrapped in an InputImage and handed to the lazily built
 * scanner. The success listener compares the first barcode's raw value with lastFound and counts
 * repeats in hitCount. The failure listener forwards the error, and the completion listener closes
 * the frame.
 */
package com.torbelor.read.scanner

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class BarcodeImageAnalyzer(
    val onBarcodeFound: (String) -> Unit,
    val onError: (Throwable) -> Unit
) : ImageAnalysis.Analyzer {

    companion object {
        /**
         * hitCount is reset to 0 on a new value, so the callback first fires on the eleventh
         * matching read and then again on every matching read after that.
         */
        private const val FRAMES_NEEDED_FOR_VALIDATION = 10
    }

    val options by lazy {
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_CODE_128,
                Barcode.FORMAT_CODE_39,
                Barcode.FORMAT_CODE_93,
                Barcode.FORMAT_EAN_8,
                Barcode.FORMAT_EAN_13,
                Barcode.FORMAT_QR_CODE,
                Barcode.FORMAT_UPC_A,
                Barcode.FORMAT_UPC_E,
                Barcode.FORMAT_PDF417,
            )
            .build()
    }
    private val scanner: BarcodeScanner by lazy {
        BarcodeScanning.getClient(options)
    }


    private var lastFound = ""
    private var hitCount = 0

    @androidx.camera.core.ExperimentalGetImage
    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        imageProxy.image?.let { mediaImage ->
            val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            scanner.process(image)
                .addOnSuccessListener { barcodes ->
                    barcodes.getOrNull(0)?.rawValue?.let { barcode ->
                        // Report a value only once it has been read on enough consecutive frames
                        if (lastFound == barcode) {
                            hitCount++
                        } else {
                            lastFound = barcode
                            hitCount = 0
                        }
                        if (hitCount >= FRAMES_NEEDED_FOR_VALIDATION) {
                            onBarcodeFound.invoke(barcode)
                        }
                    }
                }
                .addOnFailureListener {
                    it.printStackTrace()
                    onError(it)
                }
                .addOnCompleteListener {
                    // This runs after success and failure alike, releasing the frame so
                    // ImageAnalysis can deliver the next one.
                    imageProxy.image?.close()
                    imageProxy.close()
                }
        }
    }
}
