/*
 * OkHttp request body that writes a JSON string as UTF-8, with an "application/json" content type.
 */
package nl.garnolin.mcdpg.amalia.core.data.repo.types

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

internal class JsonRequestBody(val json: String) : RequestBody() {

    override fun contentType() = "application/json".toMediaType()
    override fun writeTo(sink: BufferedSink) {
        sink.writeString(json, Charsets.UTF_8)
    }

}
