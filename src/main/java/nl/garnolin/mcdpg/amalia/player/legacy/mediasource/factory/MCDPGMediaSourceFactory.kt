package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.factory

import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource

/**
 * Makes the media sources that the app's own screens play.
 */
class MCDPGMediaSourceFactory {
    /**
     * A MyChannels video, fetched from the platform by its production id when it is played.
     */
    fun createMyChannelsVideo(productionId: String): MyChannelsMediaSource =
        MyChannelsMediaSource(mcId = productionId, embedType = MyChannelsMediaSource.EmbedType.Video)
}
