package nl.garnolin.mcdpg.amalia.player.compat.playermanager.delegate.modern.intent

import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable

/**
 * The outcome of resolving a [VideoMediaIntent]: a playable, or the exception that stopped it.
 */
internal sealed interface VideoMediaIntentResolveResult {
    data class Success(val playable: AmaliaVideoPlayable) : VideoMediaIntentResolveResult

    data class Failure(val exception: Exception) : VideoMediaIntentResolveResult
}
