package com.torbelor.read.host

import android.content.Context
import android.media.AudioFormat
import android.media.AudioTrack
import android.media.MediaMetadata
import android.media.session.ISession
import android.media.session.ISessionCallback
import android.media.session.ISessionController
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Binder
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ClassName
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSessionManager
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.min

/**
 * Stand-in for the device's media session service, which Robolectric (the host) lacks: there a controller's commands
 * reach no session, and a session's metadata, playback state and events reach no controller. Here each session made
 * in this process is joined to the controllers made for its token, as the system service joins them on a device.
 */
@Implements(MediaSessionManager::class)
class HostMediaSessionManager : ShadowMediaSessionManager() {
    @Implementation
    fun createSession(@ClassName("android.media.session.MediaSession\$CallbackStub") callback: Any, tag: String, info: Bundle?): ISession =
        HostSession(callback as ISessionCallback, tag).session
}

/** Each framework controller joins the session of its token. */
@Implements(MediaController::class)
class HostMediaController : ShadowMediaController() {
    @field:RealObject private lateinit var controller: MediaController

    @Implementation
    override fun __constructor__(context: Context, token: MediaSession.Token) {
        super.__constructor__(context, token)
        val binder = token.binder
        val session = if (Proxy.isProxyClass(binder.javaClass)) Proxy.getInvocationHandler(binder) as? HostSession else null
        session ?: return
        // a new controller asks the session for what it holds now
        setMetadata(session.metadata)
        setPlaybackState(session.state)
        session.controllers.add(controller)
    }
}

/** One session: its controller side calls the session's callback; its session side informs the controllers. */
class HostSession(private val callback: ISessionCallback, private val tag: String) : InvocationHandler {
    val controllers = CopyOnWriteArrayList<MediaController>()
    var metadata: MediaMetadata? = null
    var state: PlaybackState? = null
    private val controller = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISessionController::class.java), this) as ISessionController
    private val binder = Binder().apply { attachInterface(controller, ISessionController::class.java.name) }

    val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISession::class.java)) { _, method, args ->
        when (method.name) {
            "getController" -> controller
            "setMetadata" -> metadata = (args[0] as MediaMetadata?).also { m -> controllers.forEach { shadow(it).executeOnMetadataChanged(m) } }
            "setPlaybackState" -> state = (args[0] as PlaybackState?).also { p -> controllers.forEach { shadow(it).executeOnPlaybackStateChanged(p) } }
            "sendEvent" -> controllers.forEach {
                ReflectionHelpers.callInstanceMethod<Any>(it, "postMessage", ClassParameter.from(Int::class.javaPrimitiveType, MSG_EVENT),
                    ClassParameter.from(Any::class.java, args[0]), ClassParameter.from(Bundle::class.java, args[1]))
            }
            "asBinder" -> Binder()
            else -> none(method)
        }
    } as ISession

    /** A controller's call x or sendX(package, arguments) reaches the session's callback as onX(package, pid, uid, arguments). */
    override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? = when {
        method.declaringClass == Any::class.java -> method.invoke(this, *(args ?: emptyArray()))
        method.name == "asBinder" -> binder
        method.name == "getTag" -> tag
        method.name == "getPackageName" -> RuntimeEnvironment.getApplication().packageName
        else -> {
            val name = "on" + method.name.removePrefix("send").replaceFirstChar(Char::uppercase)
            val args = args ?: emptyArray()
            callback.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == args.size + 2 }
                ?.invoke(callback, args[0], Process.myPid(), Process.myUid(), *args.drop(1).toTypedArray())
            none(method)
        }
    }

    private fun shadow(controller: MediaController) = Shadow.extract<ShadowMediaController>(controller)

    private fun none(method: Method): Any? = when (method.returnType) {
        Boolean::class.javaPrimitiveType -> false
        Int::class.javaPrimitiveType -> 0
        Long::class.javaPrimitiveType -> 0L
        Float::class.javaPrimitiveType -> 0f
        else -> null
    }

    private companion object {
        val MSG_EVENT = ReflectionHelpers.getStaticField<Int>(MediaController::class.java, "MSG_EVENT")
    }
}

/**
 * Stand-in for a device's audio output, which Robolectric (the host) lacks: there a track takes every write at once and
 * reports it played, so a player runs through a whole book in a moment. Here, as on a device, the playback head moves
 * on with the clock while the track plays, and a write takes only what the track's buffer has room for.
 */
@Implements(AudioTrack::class)
class HostAudioTrack : ShadowAudioTrack() {
    @field:RealObject private lateinit var track: AudioTrack
    private var written = 0L
    private var played = 0L
    private var since = -1L

    private val frameSize get() = AudioFormat.getBytesPerSample(track.audioFormat) * track.channelCount

    private fun head() = if (since < 0) played else min(written, played + (SystemClock.uptimeMillis() - since) * track.sampleRate / 1000)

    @Implementation
    override fun getPlaybackHeadPosition() = head().toInt()

    @Implementation
    override fun play() {
        super.play()
        if (since < 0) since = SystemClock.uptimeMillis()
    }

    @Implementation
    fun native_pause() {
        played = head()
        since = -1
    }

    @Implementation
    fun native_stop() = native_pause()

    @Implementation
    override fun flush() {
        super.flush()
        written = 0
        played = 0
    }

    @Implementation
    override fun native_write_native_bytes(buffer: ByteBuffer, position: Int, size: Int, format: Int, blocking: Boolean): Int {
        val room = (track.bufferSizeInFrames - (written - head())) * frameSize
        val bytes = min(size.toLong(), room).toInt()
        if (bytes <= 0) return 0
        written += bytes / frameSize
        return super.native_write_native_bytes(buffer, position, bytes, format, blocking)
    }
}
