/*
 * Sends a GET with JSON and API-key headers to the base URL plus path and query, and returns the
 * status code with the body as text; an IOException gives code -1 with its message.
 */
package com.pellatix.temptationsdk.data.network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Plain GET requests against the TMS base URL. A request that cannot be made at all (bad URL,
 * no connection) gives the response code -1.
 */
internal class HttpClient(private val baseUrl: String) {

    class Response(val responseCode: Int, val data: String?)

    fun getRequest(
        accessToken: String?,
        apiKey: String,
        urlPath: String,
        params: Map<String, String>?
    ): Response {
        /**
         * Keys and values are form-encoded as UTF-8, so {q: "a b"} gives q=a+b.
         */
        val query = params.orEmpty().entries.joinToString("&") { (key, value) ->
            "${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(value, "UTF-8")}"
        }
        return try {
            val url = URL(baseUrl.trimEnd('/') + urlPath + if (query.isEmpty()) "" else "?$query")
            val conn = url.openConnection() as HttpURLConnection
            try {
                conn.requestMethod = "GET"
                conn.setRequestProperty("Accept", "application/json")
                conn.setRequestProperty("X-API-Key", apiKey)
                accessToken?.let { HttpClientSetupLambda(conn, it).invoke(urlPath) }
                val code = conn.responseCode
                // From 400 on, the body comes from the error stream, which may be null and then
                // gives null data.
                val stream = if (code < 400) conn.inputStream else conn.errorStream
                Response(code, stream?.bufferedReader()?.use { it.readText() })
            } finally {
                conn.disconnect()
            }
        } catch (e: IOException) {
            Response(-1, e.message)
        }
    }
}
