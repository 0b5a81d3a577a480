/*
 * Bridges a podcast player UI to React Native. On module initialization, and on each fullscreen
 * request, the mini player manager is bound to the current activity on the UI thread. A request
 * also builds a media source from the JavaScript map, and for audio sources it shows a podcast
 * dialog. Nothing is bound or shown unless the current activity is an AppCompatActivity.
 */
package be.pellatix.podcast.reactnative

import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import nl.garnolin.mcdpg.amalia.core.mediasource.MediaSourceFactory
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AudioAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.podcast.ui.dialog.MCDPGPodcastDialog
import nl.garnolin.mcdpg.amalia.podcast.ui.miniplayer.MCDPGPodcastMiniPlayerManager

class MCDPGAmaliaPodcastUIModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return MODULE_NAME
    }

    override fun initialize() {
        super.initialize()

        reactContext.currentActivity?.let { activity ->
            if (activity is AppCompatActivity) {
                // If there is no activity at this point, nothing is bound; startFullscreenPodcast
                // binds again when called.
                activity.runOnUiThread { MCDPGPodcastMiniPlayerManager.bind(activity) }
            }
        }
    }

    companion object {
        const val MODULE_NAME: String = "RNMCDPGAmaliaPodcastUIModule"
    }

    @ReactMethod
    fun startFullscreenPodcast(map: ReadableMap) {
        // Parsed before the activity check, so this runs even when no dialog can be shown.
        val mediaSource = MediaSourceFactory.fromHashMap(map.toHashMap())

        reactContext.currentActivity?.let { activity ->
            if (activity is AppCompatActivity) {
                activity.runOnUiThread { MCDPGPodcastMiniPlayerManager.bind(activity) }

                // Other source types only get the mini player bound.
                if (mediaSource is AudioAmaliaMediaSource) {
                    activity.runOnUiThread {
                        val podcastDialogFragment =
                            MCDPGPodcastDialog.newInstance(MCDPGPodcastDialog.createArgs(mediaSource))
                        // The source's uniqueIdentifier becomes the fragment tag.
                        podcastDialogFragment.show(
                            activity.supportFragmentManager,
                            mediaSource.uniqueIdentifier
                        )
                    }
                }
            }
        }
    }
}
