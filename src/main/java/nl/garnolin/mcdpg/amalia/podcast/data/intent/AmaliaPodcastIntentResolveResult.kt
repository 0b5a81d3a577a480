/*
 * Outcome of resolving a podcast intent: a playable for the audio player, or the AmaliaException
 * that stopped it.
 */
package nl.garnolin.mcdpg.amalia.podcast.data.intent

import nl.garnolin.mcdpg.amalia.model.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable

public sealed interface AmaliaPodcastIntentResolveResult {
    public data class Success(val playable: AmaliaAudioPlayable) : AmaliaPodcastIntentResolveResult

    public data class Failure(val exception: AmaliaException) : AmaliaPodcastIntentResolveResult
}
