/*
 * Deletes stored game player states whose update timestamp is older than a cutoff. The cutoff is
 * the current time minus a maximum age, which defaults to the configured progress-state cache age.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.usecase

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataSettings
import nl.garnolin.mcdpg.amalia.destination.games.data.db.legacy.playerstate.GamePlayerStateDao

internal class AmaliaClearGamePlayerStateUsecase(
    settings: AmaliaDestinationGamesDataSettings,
    private val dao: GamePlayerStateDao,
) {

    /**
     * Read once at construction, so this instance keeps that default for its whole life.
     */
    private val defaultDuration = settings.progressStateCacheAgeInMillis.toDuration(DurationUnit.MILLISECONDS)

    suspend fun clearOlderThan(duration: Duration = defaultDuration) {
        // Any part smaller than a millisecond is dropped.
        val maxAgeInMillis = duration.inWholeMilliseconds

        // With a 7-day age of 604,800,000 ms and a current time of 1,000,000,000,000, the cutoff
        // is 999,395,200,000. A zero duration makes the current time the cutoff.
        val expirationTimestampInMillis = System
            .currentTimeMillis()
            .minus(maxAgeInMillis)

        dao.deleteWhereTimestampUpdatedOlderThan(
            timestamp = expirationTimestampInMillis,
        )
    }
}
