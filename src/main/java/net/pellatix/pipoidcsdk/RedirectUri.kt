package net.pellatix.pipoidcsdk

import okhttp3.HttpUrl

class RedirectUri(baseUrl: String) {
    /**
     * Throws if baseUrl does not parse as an HTTP(S) URL; appends a "continue" path segment.
     */
    val value = HttpUrl.parse(baseUrl)!!
        .newBuilder()
        .addPathSegment("continue")
        .build()
        .url()
        .toExternalForm()

    override fun toString(): String {
        return value
    }
}
