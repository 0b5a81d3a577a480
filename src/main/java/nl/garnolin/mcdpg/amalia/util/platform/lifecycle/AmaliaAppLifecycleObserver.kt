package nl.garnolin.mcdpg.amalia.util.platform.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import nl.garnolin.mcdpg.amalia.player.modern.core.playercoordinator.pauseAll
import nl.garnolin.mcdpg.amalia.player.modern.video.coordinator.getMCDPGVideoPlayerCoordinator

/**
 * Follows the app going to the background: the SDK's video players pause then, audio plays on.
 */
class AmaliaAppLifecycleObserver private constructor() : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        getMCDPGVideoPlayerCoordinator().pauseAll()
    }

    companion object {
        private val sharedInstance: AmaliaAppLifecycleObserver by lazy { AmaliaAppLifecycleObserver() }

        fun getInstance(): AmaliaAppLifecycleObserver = sharedInstance
    }
}
