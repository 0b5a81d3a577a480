/*
 * An OkHttp interceptor that stamps the brand header on each request, reading the brand from
 * BffEnvironmentProvider at every call.
 */
package nl.garnolin.mcdpg.amalia.destination.games.data.network

import nl.garnolin.mcdpg.amalia.destination.games.data.network.environment.BffEnvironmentProvider
import okhttp3.Interceptor
import okhttp3.Response

/** Tells the games destination backend which brand asks, on every request. */
class GamesDestinationBffBrandHeaderInterceptor(private val environmentProvider: BffEnvironmentProvider) : Interceptor {
    /**
     * header() replaces any existing X-Brand value rather than adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(HEADER_NAME, environmentProvider.brand).build())

    private companion object {
        const val HEADER_NAME = "X-Brand"
    }
}
