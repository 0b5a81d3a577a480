package nl.garnolin.mcdpg.amalia.network.client

import yg.c_2

class AmaliaHttpClientBuilder(httpRequestBuilder: c_2) {
    /**
     * Each builder is created once per instance. Repeated headers or urlParameters blocks
     * therefore write into the same request builders.
     */
    private val parametersBuilder = AmaliaUrlParametersBuilder(httpRequestBuilder.h().k())
    private val headersBuilder = AmaliaHeadersBuilder(httpRequestBuilder.headers)

    fun headers(block: AmaliaHeadersBuilder.() -> Unit) = headersBuilder.block()
    fun urlParameters(block: AmaliaUrlParametersBuilder.() -> Unit) = parametersBuilder.block()
}
