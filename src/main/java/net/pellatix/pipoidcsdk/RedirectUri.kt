/*
 * Builds a URL string by appending a "continue" path segment to the given base URL.
 */
package net.pellatix.pipoidcsdk

import okhttp3.HttpUrl.Companion.toHttpUrl

class RedirectUri(baseUrl: String) {
    val value = baseUrl.toHttpUrl()
        .newBuilder()
        .addPathSegment("continue")
        .build()
        .toUrl()
        .toExternalForm()

    override fun toString(): String {
        return value
    }
}
