package nl.garnolin.mcdpg.amalia.video.modern.data.intent

import nl.garnolin.mcdpg.amalia.model.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable

/**
 * What [AmaliaVideoIntentResolver] makes of an intent: the playable to play, or the error to show.
 */
internal sealed interface AmaliaVideoIntentResult {
    data class Success(val playable: AmaliaVideoPlayable) : AmaliaVideoIntentResult

    data class Failure(val error: AmaliaException) : AmaliaVideoIntentResult
}
