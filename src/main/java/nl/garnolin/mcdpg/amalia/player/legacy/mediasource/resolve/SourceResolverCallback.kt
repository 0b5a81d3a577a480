package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.resolve

import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource

/**
 * Told once a source that was set on a player manager has been resolved to something it can play.
 */
fun interface SourceResolverCallback {
    fun onSourceResolved(source: AmaliaMediaSource)
}
