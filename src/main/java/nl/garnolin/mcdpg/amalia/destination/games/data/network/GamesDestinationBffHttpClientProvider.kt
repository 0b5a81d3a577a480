/*
 * Creates the backend client once, when this provider is built, from the environment's base URL
 * and the brand header interceptor.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.network

import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClient
import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClientFactory
import nl.garnolin.mcdpg.amalia.destination.games.data.network.environment.BffEnvironmentProvider

/** The client of the games destination backend, with its brand header. */
class GamesDestinationBffHttpClientProvider(
    factory: AmaliaBffHttpClientFactory,
    environmentProvider: BffEnvironmentProvider,
    bffBrandHeaderInterceptor: GamesDestinationBffBrandHeaderInterceptor,
) {
    /**
     * The base URL is read only here. The brand interceptor is the only extra interceptor handed
     * to the factory.
     */
    val bffHttpClient: AmaliaBffHttpClient =
        factory.create(baseUrl = environmentProvider.baseUrl, interceptors = listOf(bffBrandHeaderInterceptor))
}
