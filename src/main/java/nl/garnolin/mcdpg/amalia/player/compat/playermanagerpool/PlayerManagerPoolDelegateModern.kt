/*
 * Backs the shared delegate interface with modern players. A lookup wraps a delegate, newly made
 * by the factory, in a PlayerManager. Pause and release act through the audio and video
 * coordinators, which come from top-level getter functions. This class keeps no player state of
 * its own.
 */
package nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool

import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.PlayerManager
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.PlayerManagerDelegateModern
import nl.garnolin.mcdpg.amalia.player.modern.audio.playercoordinator.getMCDPGAudioPlayerCoordinator
import nl.garnolin.mcdpg.amalia.player.modern.core.playercoordinator.disposeAll
import nl.garnolin.mcdpg.amalia.player.modern.core.playercoordinator.pauseAll
import nl.garnolin.mcdpg.amalia.player.modern.video.coordinator.getMCDPGVideoPlayerCoordinator

internal class PlayerManagerPoolDelegateModern(
    private val delegateFactory: PlayerManagerDelegateModern.Factory
) : PlayerManagerPoolDelegate {

    override fun getNewOrExistingPlayer(
        key: String,
        type: PlaybackType,
        preAutoPlayCheck: (suspend (PlayerManager) -> Boolean)?
    ): PlayerManager {
        // The factory is called and a new PlayerManager is built on every call, so two calls with
        // the same key return distinct instances.
        return PlayerManager(delegateFactory.create())
    }

    override fun pauseAllMedia() {
        getMCDPGAudioPlayerCoordinator().pauseAll()
        // The combined pause acts on audio first, then on video.
        getMCDPGVideoPlayerCoordinator().pauseAll()
    }

    override fun pauseAllAudio() {
        getMCDPGAudioPlayerCoordinator().pauseAll()
    }

    override fun pauseAllVideos() {
        getMCDPGVideoPlayerCoordinator().pauseAll()
    }

    override fun releaseAllMedia() {
        // Releasing here means calling disposeAll on the coordinator. The combined form disposes
        // audio before video.
        getMCDPGAudioPlayerCoordinator().disposeAll()
        getMCDPGVideoPlayerCoordinator().disposeAll()
    }

    override fun releaseAllAudio() {
        getMCDPGAudioPlayerCoordinator().disposeAll()
    }

    override fun releaseAllVideos() {
        getMCDPGVideoPlayerCoordinator().disposeAll()
    }
}
