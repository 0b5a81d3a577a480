package nl.garnolin.mcdpg.amalia.tracking.external

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Sends the player's events to their external tracking addresses, off the main thread.
 */
internal class AmaliaExternalTrackingReducer(
    private val api: AmaliaExternalTrackingApi,
    private val dispatcher: CoroutineDispatcher,
)
