/*
 * Produces the AmaliaBffHttpClient for the games destination. It builds a
 * GamesDestinationBffHttpClientProvider from a client factory, an environment provider and a brand
 * header interceptor, then hands out only that provider's bffHttpClient.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.di

import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClient
import nl.garnolin.mcdpg.amalia.bff.network.client.http.AmaliaBffHttpClientFactory
import nl.garnolin.mcdpg.amalia.destination.games.data.network.GamesDestinationBffBrandHeaderInterceptor
import nl.garnolin.mcdpg.amalia.destination.games.data.network.GamesDestinationBffHttpClientProvider
import nl.garnolin.mcdpg.amalia.destination.games.data.network.environment.BffEnvironmentProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GamesDestinationBffHttpClientCreator : (Scope, ParametersHolder) -> AmaliaBffHttpClient {
    /**
     * The provider object is created on each call and not kept by this code. Only its
     * bffHttpClient property leaves this method, so each invocation also builds a new provider.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = GamesDestinationBffHttpClientProvider(
        factory = scope.get<AmaliaBffHttpClientFactory>(),
        environmentProvider = scope.get<BffEnvironmentProvider>(),
        bffBrandHeaderInterceptor = scope.get<GamesDestinationBffBrandHeaderInterceptor>()
    ).bffHttpClient
}
