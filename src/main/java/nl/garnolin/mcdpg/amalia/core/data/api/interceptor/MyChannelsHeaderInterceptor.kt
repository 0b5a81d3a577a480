/*
 * Adds the configured brand to every request in the OkHttp chain as an "X-MyChannels-Brand"
 * header, and throws when no brand is set. Apart from that header, the request is copied and
 * forwarded as it came in.
 */
package nl.garnolin.mcdpg.amalia.core.data.api.interceptor

import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import okhttp3.Interceptor
import okhttp3.Response

internal class MyChannelsHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        // "none" marks an unset brand, so the call fails here before the request is forwarded.
        if (MCDPGConfiguration.mcdpgBrand == "none") {
            throw IllegalArgumentException("`MCDPGConfiguration.mcdpgBrand` is not set. Please set it before continuing")
        }

        val request = chain.request()

        val url = request.url.newBuilder().build()
        // add appends rather than replaces, so a header of the same name already on the request is
        // kept alongside the new one.
        val newHeaders = request.headers.newBuilder().add(
            headerName,
            MCDPGConfiguration.mcdpgBrand
        ).build()

        val newRequest = request.newBuilder()
            .url(url)
            .headers(newHeaders)
            .build()
        return chain.proceed(newRequest)
    }

    private companion object {
        private const val headerName = "X-MyChannels-Brand"
    }
}
