package be.pellatix.advertising.userprofile.base.http

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Turns a request body text into an OkHttp body of the given content type.
 */
object TypeConverter {
    fun asRequestBody(body: String, contentType: String): RequestBody = body.toRequestBody(contentType.toMediaType())
}
