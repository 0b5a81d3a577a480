package nl.garnolin.mcdpg.amalia.game.player.gameview.ad

import nl.garnolin.mcdpg.amalia.game.player.gameview.data.AmaliaGameConfig
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AdMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.GameAdMediaSource

/**
 * The ad source shown before a game: it names the game's address, and the player asks the ad
 * service for the ad that goes with it.
 */
internal class GameAdMediaSourceFactory {

    fun fromGameConfig(config: AmaliaGameConfig): AdMediaSource = GameAdMediaSource(url = config.meta.url)
}
