// Stand-in for the Snowplow Android tracker (its v2+ API is not served): builds each event's payload and posts it to the collector, one at a time, off the
// calling thread; a failed post is dropped.
package com.snowplowanalytics.snowplow.controller

import android.util.Log
import com.snowplowanalytics.snowplow.configuration.Configuration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.event.Event
import java.util.UUID
import java.util.concurrent.Executors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class TrackerController internal constructor(
    val namespace: String,
    val network: NetworkConfiguration,
    private val trackerConfiguration: TrackerConfiguration,
    val configurations: List<Configuration>
) {
    private val client = OkHttpClient()
    private val emitter = Executors.newSingleThreadExecutor()

    var appId: String
        get() = trackerConfiguration.appId
        set(value) {
            trackerConfiguration.appId = value
        }

    fun track(event: Event): UUID {
        val eventId = UUID.randomUUID()
        val payload = JSONObject()
        event.payload().forEach { (key, value) -> value?.let { payload.put(key, it) } }
        payload.put("eid", eventId.toString())
            .put("aid", appId)
            .put("tna", namespace)
            .put("p", "mob")
            .put("dtm", System.currentTimeMillis().toString())
        if (event.entities.isNotEmpty()) {
            // Entities always go out as plain JSON under co, even when base64encoding is true; in
            // that case the Snowplow tracker sends them base64-encoded under cx.
            payload.put("co", JSONObject().put("schema", CONTEXTS_SCHEMA).put("data", JSONArray(event.entities.map { it.toJson() })))
        }
        val body = JSONObject().put("schema", PAYLOAD_SCHEMA).put("data", JSONArray().put(payload)).toString()
        emitter.execute { post(body) }
        return eventId
    }

    private fun post(body: String) {
        val endpoint = network.endpoint.let { if (it.contains("://")) it else "https://$it" }.trimEnd('/')
        try {
            // Always posts, ignoring network.method; the Snowplow tracker sends GET requests to /i
            // when the method is GET.
            val request = Request.Builder()
                .url("$endpoint/com.snowplowanalytics.snowplow/tp2")
                .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            client.newCall(request).execute().close()
        } catch (e: Exception) {
            Log.w("SnowplowTracker", "Sending the event failed", e)
        }
    }

    companion object {
        private const val PAYLOAD_SCHEMA = "iglu:com.snowplowanalytics.snowplow/payload_data/jsonschema/1-0-4"
        private const val CONTEXTS_SCHEMA = "iglu:com.snowplowanalytics.snowplow/contexts/jsonschema/1-0-1"
    }
}
