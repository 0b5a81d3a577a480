/*
 * Keeps one video player per playable id and lets only one play at a time. The factory creates
 * players on demand and receives two callbacks: when one player starts, all players with a
 * different id are paused, and when one is released, it is dropped from the list. Lookups compare
 * only playableId, so two playables with the same id share one player.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.coordinator

import java.util.concurrent.CopyOnWriteArrayList

import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.player.AmaliaVideoPlayer
import nl.garnolin.mcdpg.amalia.player.modern.video.player.VideoPlayerFactory
import nl.garnolin.mcdpg.amalia.player.modern.video.player.VideoPlayerImpl

internal class VideoPlayerCoordinator(
    private val videoPlayerFactory: VideoPlayerFactory
) : AmaliaVideoPlayerCoordinator {
    /**
     * Each iteration of a copy-on-write list reads a snapshot, so callbacks can remove entries
     * while another loop runs without disturbing it.
     */
    private val players = CopyOnWriteArrayList<AmaliaVideoPlayer>()

    override fun getPlayer(playable: AmaliaVideoPlayable): AmaliaVideoPlayer = findPlayer(playable) ?: createPlayer(playable)

    override fun hasPlayer(playable: AmaliaVideoPlayable): Boolean = findPlayer(playable) != null

    private fun createPlayer(playable: AmaliaVideoPlayable): VideoPlayerImpl {
        val videoPlayer =
            videoPlayerFactory.create(
                playable = playable,
                onPlay = ::pausePlayers,
                onRelease = ::removePlayer
            )
        players.add(videoPlayer)

        return videoPlayer
    }

    override fun getAll(): CopyOnWriteArrayList<AmaliaVideoPlayer> = players

    private fun findPlayer(playable: AmaliaVideoPlayable) = players.firstOrNull { it.playableId == playable.playableId }

    private fun pausePlayers(current: AmaliaVideoPlayer) =
        players.forEach {
            if (it.playableId != current.playableId) {
                it.pause()
            }
        }

    private fun removePlayer(videoPlayer: AmaliaVideoPlayer) {
        players.removeAll { it.playableId == videoPlayer.playableId }
    }

    /**
     * The loop walks a snapshot, so any removal that disposing a player triggers does not break
     * iteration; clear then empties whatever remains.
     */
    override fun dispose() {
        players.forEach { it.dispose() }
        players.clear()
    }
}
