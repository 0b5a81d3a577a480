/*
 * Tracks the foreground activity and counts resumes against stops so that video can be paused when
 * the app leaves view. registerApp hooks activity lifecycle callbacks once per Application. Each
 * activity that is created, started or resumed becomes currentActivity, held weakly so it can
 * still be garbage collected. Both counters rise on resume and fall on stop. When the counter for
 * the current mode, native or RN as set by AmaliaSdk.isNativeContext, reaches zero, the active
 * legacy player is paused.
 */
package nl.garnolin.mcdpg.amalia.core.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.VideoAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy

object AmaliaLifecycle {
    var nativeStack = 0
    /**
     * Starts at 1, unlike nativeStack, so in RN mode it reaches zero only after one more stop than
     * resumes.
     */
    var rnStack = 1
    var currentActivity: WeakReference<Activity?> = WeakReference(null)
    private var registeredApp: Application? = null

    fun registerApp(context: Context) {
        val app = context.applicationContext as? Application ?: return
        // Registering the same app twice would fire each callback twice and double-count every
        // transition.
        if (app === registeredApp) return
        registeredApp = app
        app.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivity = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                currentActivity = WeakReference(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
                // Counters move only on resume and stop. For example, one activity resumed then
                // stopped takes nativeStack from 0 to 1 and back to 0.
                rnStack++
                nativeStack++
            }

            override fun onActivityPaused(activity: Activity) {
                // NOOP
            }

            override fun onActivityStopped(activity: Activity) {
                rnStack--
                nativeStack--

                val stopNativeVideoInRN: Boolean =
                    nativeStack == 0 && AmaliaSdk.isNativeContext
                val stopRNVideoInRN: Boolean = rnStack == 0 && !AmaliaSdk.isNativeContext

                if (stopRNVideoInRN || stopNativeVideoInRN) {
                    val playerManager = PlayerManagerPoolLegacy.activePlayer
                    // Only video sources are paused; any other source keeps playing.
                    if (playerManager != null && playerManager.src is VideoAmaliaMediaSource) {
                        playerManager.pause()
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                // no-op
            }

            override fun onActivityDestroyed(activity: Activity) {
                // no-op
            }
        })
    }
}
