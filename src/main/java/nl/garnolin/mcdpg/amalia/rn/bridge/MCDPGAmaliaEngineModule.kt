/*
 * Exposes pause and stop commands for the legacy player pool to React Native JavaScript. Creating
 * the module hands the React context and an activity lookup to AmaliaSdk. Each bridge method then
 * posts one pool call to the main thread and returns at once, with no result or promise.
 */
package nl.garnolin.mcdpg.amalia.rn.bridge

import android.os.Handler
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import nl.garnolin.mcdpg.amalia.core.core.AmaliaLifecycle
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy

class MCDPGAmaliaEngineModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * getName returns this string, and JavaScript reaches the module under it.
     */
    val MODULE_NAME = "RNMCDPGAmaliaModule"

    /**
     * Bound to the main looper, so every posted block runs on the UI thread in the order it was
     * posted.
     */
    var mainThread: Handler = Handler(reactContext.mainLooper)

    init {
        // Prefer the activity tracked by the SDK, fall back to the React Native one
        AmaliaSdk.setRnContext(reactContext) {
            // Because this is a lambda, the lookup runs each time the SDK invokes it, not once at
            // construction.
            AmaliaLifecycle.currentActivity.get() ?: reactContext.currentActivity
        }
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    @ReactMethod
    fun pauseAllAudio() {
        mainThread.post {
            PlayerManagerPoolLegacy.pauseAllAudio()
        }
    }

    @ReactMethod
    fun pauseAllPlayers() {
        mainThread.post {
            PlayerManagerPoolLegacy.pauseAll()
        }
    }

    @ReactMethod
    fun pauseAllVideos() {
        mainThread.post {
            PlayerManagerPoolLegacy.pauseAllVideos()
        }
    }

    @ReactMethod
    fun stopAllAudio() {
        mainThread.post {
            PlayerManagerPoolLegacy.stopAllAudio()
        }
    }

    @ReactMethod
    fun stopAllPlayers() {
        mainThread.post {
            PlayerManagerPoolLegacy.stopAll()
        }
    }

    @ReactMethod
    fun stopAllVideos() {
        mainThread.post {
            PlayerManagerPoolLegacy.stopAllVideos()
        }
    }
}
