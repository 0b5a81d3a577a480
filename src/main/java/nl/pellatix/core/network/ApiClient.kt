package nl.pellatix.core.network

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import nl.pellatix.core.font.FontService
import nl.pellatix.core.network.adapters.FontFamilyAdapter
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * The followables and recommendations backend: reads its JSON documents and sends the follow actions,
 * as the reader given by [token] when there is one. Its address is the setting [BASE_URL_SETTING];
 * relative links in the documents are resolved against it.
 */
class ApiClient(context: Context, private val token: String? = null) {
    private val client = OkHttpClient()
    private val moshi: Moshi = Moshi.Builder()
        .add(FontFamilyAdapter(client, FontService(context.applicationContext)))
        .add(KotlinJsonAdapterFactory())
        .build()
    private val baseUrl: HttpUrl = System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL).toHttpUrl()

    /** The address of [path] under the base address, with each query value that is not null. */
    fun url(path: String, vararg query: Pair<String, String?>): String =
        baseUrl.resolve(path)!!.newBuilder().apply {
            query.forEach { (name, value) -> if (value != null) addQueryParameter(name, value) }
        }.build().toString()

    fun <T> get(href: String, type: Class<T>): T = call(href, "GET", type)

    /** Follows (PUT) or unfollows (DELETE) at [href]; the answer is the document it changed. */
    fun <T> send(href: String, follow: Boolean, type: Class<T>): T = call(href, if (follow) "PUT" else "DELETE", type)

    private fun <T> call(href: String, method: String, type: Class<T>): T {
        val request = Request.Builder().url(baseUrl.resolve(href)!!)
            .method(method, if (method == "GET") null else ByteArray(0).toRequestBody())
            .apply { if (token != null) header("Authorization", "Bearer $token") }
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $href")
            return moshi.adapter(type).fromJson(response.body!!.source()) ?: throw IOException("No body for $href")
        }
    }

    companion object {
        const val BASE_URL_SETTING = "followables.baseUrl"
        private const val DEFAULT_BASE_URL = "https://followables.example/"
    }
}
