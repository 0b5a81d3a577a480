/*
 * Offers client code a small facade over PlayerManagerPool for pausing or stopping all videos,
 * reached through a singleton that is resolved lazily from Koin.
 */
package nl.garnolin.mcdpg.amalia.client.api

import nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool.PlayerManagerPool
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

class MCDPGAmaliaVideoPlayerPool(private val playerManagerPool: PlayerManagerPool) {
    fun pauseAllVideos() {
        playerManagerPool.pauseAllVideos()
    }
    /**
     * Stopping calls releaseAllVideos on the pool rather than only pausing.
     */
    fun stopAllVideos() {
        playerManagerPool.releaseAllVideos()
    }

    companion object {
        val instance: MCDPGAmaliaVideoPlayerPool by lazy {
            AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<MCDPGAmaliaVideoPlayerPool>()
        }
    }
}
