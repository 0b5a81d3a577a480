/*
 * Turns a body string and a media-type string into an OkHttp RequestBody; a malformed media type
 * makes toMediaType throw IllegalArgumentException.
 */
package app.http2

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object RequestBodyConverter {

	fun toMediaType(mediaType: String): MediaType {
		return mediaType.toMediaType()
	}

	fun toRequestBody(requestBody: String, mediaType: String): RequestBody {
		return requestBody.toRequestBody(toMediaType(mediaType))
	}
}
