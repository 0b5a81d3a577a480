package nl.garnolin.mcdpg.amalia.core.core

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import nl.garnolin.mcdpg.amalia.core.mediasource.types.VideoMediaSource
import nl.garnolin.mcdpg.amalia.core.player.PlayerManagerPool

/**
 * Fans app lifecycle events out to every player manager in PlayerManagerPool, on ON_STOP and on
 * ON_START.
 */
class AmaliaAppLifecycleObserver(context: Context) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        PlayerManagerPool.playerManagers.values.forEach {
            it.onAppEnteredBackground()
            // Only video sources are paused here. Other media types get onAppEnteredBackground but
            // no pause.
            if (it.contentState.mediaSource is VideoMediaSource) {
                it.pause()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        PlayerManagerPool.playerManagers.values.forEach { it.onAppEnteredForeground() }
    }
}
