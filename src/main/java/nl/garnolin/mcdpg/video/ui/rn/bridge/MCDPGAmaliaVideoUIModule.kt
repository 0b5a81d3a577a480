/*
 * Exposes a React Native method that opens fullscreen video playback from JavaScript. When the
 * module is created it points AmaliaRouter's fullscreen intent creator at
 * AmaliaRnFullscreenVideoActivity, so fullscreen requests through the router open the React Native
 * activity. startFullscreenVideo runs its work on the main thread. It converts the passed map into
 * a media source and hands it to the router, and it shows a toast on the current activity when the
 * map is null or when conversion or startup throws.
 */
package nl.garnolin.mcdpg.video.ui.rn.bridge

import android.content.Intent
import android.os.Handler
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import nl.garnolin.mcdpg.video.ui.rn.util.ToastUtils
import nl.garnolin.mcdpg.amalia.core.core.AmaliaRouter
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaInvalidSourceException
import nl.garnolin.mcdpg.amalia.core.exception.toHumanReadable
import nl.garnolin.mcdpg.amalia.core.mediasource.MediaSourceFactory
import nl.garnolin.mcdpg.video.ui.rn.fullscreen.AmaliaRnFullscreenVideoActivity

class MCDPGAmaliaVideoUIModule(private val reactContext: ReactApplicationContext)
    : ReactContextBaseJavaModule(reactContext) {

    val MODULE_NAME = "RNMCDPGAmaliaVideoUIModule"

    override fun getName() = MODULE_NAME

    /**
     * Handler on the app's main looper; posting to it runs the work on the UI thread whichever
     * thread invoked the method.
     */
    var mainThread: Handler = Handler(reactContext.mainLooper)

    init {
        // Assigning the shared router property replaces any creator set earlier, and the new
        // creator applies from module creation on.
        AmaliaRouter.fullscreenIntentCreator = { fromContext ->
            Intent(fromContext, AmaliaRnFullscreenVideoActivity::class.java)
        }
    }

    @ReactMethod
    fun startFullscreenVideo(playerKey: String, mediaSourceMap: ReadableMap?) {
        mainThread.post {
            if (mediaSourceMap == null) {
                reactContext.currentActivity?.let {
                    ToastUtils.show(
                        it, "Attempt to start fullscreen; but mediasource is null"
                    )
                }
                // Returning here skips the router call, so a null map opens no fullscreen screen.
                return@post
            }
            try {
                val mediaSource = MediaSourceFactory.fromHashMap(mediaSourceMap.toHashMap())
                AmaliaRouter.startFullscreen(playerKey, mediaSource, "STARTUP_MODE_FROM_PLAYLIST_EMBED")
            } catch (e: Exception) {
                // Any exception from parsing or starting is reported as an invalid-source error,
                // so the toast shows that error's message and code, not the caught exception's.
                val error = AmaliaInvalidSourceException().toHumanReadable()
                reactContext.currentActivity?.let {
                    ToastUtils.show(it,"${error.message} (${error.errorCode})")
                }

            }
        }
    }
}
