/*
 * Sets headers with the infix form "Name" with value; set replaces earlier values, and a null
 * value becomes the text "null".
 */
package nl.garnolin.mcdpg.amalia.network.client

import io.ktor.http.HeadersBuilder

class AmaliaHeadersBuilder(private val headersBuilder: HeadersBuilder) {
    infix fun String.with(value: Any?) {
        headersBuilder.set(this, value.toString())
    }
}
