/*
 * Bridges app-level lifecycle events to the legacy player pool. Every pooled manager is told when
 * the app goes to the background or comes back, and on stop it is also paused if its current
 * source is a video.
 */
package nl.garnolin.mcdpg.amalia.core.core

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.VideoAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy

/**
 * Fans app lifecycle events out to every player manager in PlayerManagerPoolLegacy, on ON_STOP and on
 * ON_START.
 */
class AmaliaAppLifecycleObserver(context: Context) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        PlayerManagerPoolLegacy.playerManagers.values.forEach {
            it.onAppEnteredBackground()
            // Only managers whose current source is a VideoAmaliaMediaSource are paused here.
            // Managers with other sources are not paused by this observer.
            if (it.contentState.mediaSource is VideoAmaliaMediaSource) {
                it.pause()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        PlayerManagerPoolLegacy.playerManagers.values.forEach { it.onAppEnteredForeground() }
    }
}
