package nl.garnolin.mcdpg.amalia.tracking.external

import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient

/**
 * Calls the external tracking addresses of the played media.
 */
internal class AmaliaExternalTrackingApi(
    private val httpClient: AmaliaHttpClient,
)
