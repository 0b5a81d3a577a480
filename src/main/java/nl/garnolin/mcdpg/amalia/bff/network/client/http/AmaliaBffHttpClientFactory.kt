package nl.garnolin.mcdpg.amalia.bff.network.client.http

import io.ktor.serialization.kotlinx.json.json
import nl.garnolin.mcdpg.amalia.bff.network.client.serializer.AmaliaBffNetworkClientJsonProvider
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import okhttp3.Interceptor

/**
 * Makes the client of a BFF: the SDK's Ktor client reading the BFF's JSON, with the BFF's own
 * interceptors (such as its brand header).
 */
public class AmaliaBffHttpClientFactory internal constructor(
    private val ktorClientFactory: AmaliaKtorClientFactory,
    private val jsonProvider: AmaliaBffNetworkClientJsonProvider,
) {
    public fun create(baseUrl: String, interceptors: List<Interceptor> = emptyList()): AmaliaBffHttpClient =
        AmaliaBffHttpClient(
            baseUrl = baseUrl,
            ktorClient = ktorClientFactory.createClient(
                okHttpClientBuilderConfiguration = { interceptors.forEach { addInterceptor(it) } },
                contentNegotiationConfiguration = { json(jsonProvider.json) },
            ),
        )
}
