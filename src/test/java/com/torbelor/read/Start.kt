package com.torbelor.read

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.core.view.drawToBitmap
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start (README): with the stub server running (AppTestRunner), launches the manifest's launcher activity under
 * Robolectric, follows each screen it opens, and writes a PNG of each screen.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val screens = File("target/screens").apply { mkdirs() }
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var count = 0
        while (intent != null && count < 6) {
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            var frame = activity.window.decorView.drawToBitmap()
            // the host's frames for four seconds: they let the splash screen go and run the animations
            repeat(40) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50)
                if (!activity.isFinishing) frame = activity.window.decorView.drawToBitmap()
            }
            val png = File(screens, "${++count}-${activity.javaClass.simpleName}.png")
            png.outputStream().use { frame.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen: ${png.absolutePath}")
            intent = shadowOf(app).nextStartedActivity
        }
    }
}
