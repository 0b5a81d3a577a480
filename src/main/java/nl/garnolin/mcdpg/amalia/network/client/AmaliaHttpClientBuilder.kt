/*
 * Wraps a Ktor HttpRequestBuilder so headers { } and urlParameters { } blocks write directly into
 * that request's headers and URL parameters, through wrappers created once in the constructor.
 */
package nl.garnolin.mcdpg.amalia.network.client

import io.ktor.client.request.HttpRequestBuilder

class AmaliaHttpClientBuilder(httpRequestBuilder: HttpRequestBuilder) {
    private val parametersBuilder = AmaliaUrlParametersBuilder(httpRequestBuilder.url.parameters)
    private val headersBuilder = AmaliaHeadersBuilder(httpRequestBuilder.headers)

    fun headers(block: AmaliaHeadersBuilder.() -> Unit) = headersBuilder.block()
    fun urlParameters(block: AmaliaUrlParametersBuilder.() -> Unit) = parametersBuilder.block()
}
