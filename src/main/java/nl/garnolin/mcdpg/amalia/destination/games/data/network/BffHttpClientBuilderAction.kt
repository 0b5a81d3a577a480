package nl.garnolin.mcdpg.amalia.destination.games.data.network

import okhttp3.OkHttpClient

/** Configures the BFF HTTP client by adding the brand header interceptor. */
internal class BffHttpClientBuilderAction(
    private val brandHeaderInterceptor: GamesDestinationBffBrandHeaderInterceptor
) : ((OkHttpClient.Builder) -> Unit) {
    override fun invoke(builder: OkHttpClient.Builder) {
        // Application interceptor: it runs once per call, not again for redirects or retries.
        builder.addInterceptor(brandHeaderInterceptor)
    }
}
