/*
 * Wraps a string as an OkHttp request body with the given content type.
 */
package app.http

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object RequestBodyFactory {

    private fun toMediaType(mediaType: String): MediaType {
        // OkHttp throws IllegalArgumentException for a malformed media type.
        return mediaType.toMediaType()
    }

    fun createBody(requestBody: String, mediaType: String): RequestBody {
        return requestBody.toRequestBody(toMediaType(mediaType))
    }
}
