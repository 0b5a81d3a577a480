/*
 * Fetches the spoken version of one publication with a GET request and decodes the JSON body into
 * an AmaliaArticleAudioItem. No exception escapes the method; each one is returned as
 * AmaliaResult.Failure. I/O errors and decoding errors are first replaced by
 * AmaliaNetworkException values.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data.network

import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.serialization.ContentConvertException
import java.io.IOException
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.AmaliaArticleAudioItem
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClientBuilder
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * The media API's article audio: the spoken version of one publication.
 */
internal class ArticleAudioApi(private val mcWorldHttpClient: AmaliaHttpClient) {
    private companion object {
        const val BASE_PATH = "/v1/article_audio"
    }

    suspend fun getArticleAudio(publicationId: String): AmaliaResult<AmaliaArticleAudioItem> {
        val client = mcWorldHttpClient
        return try {
            val item = try {
                // For publicationId "123" the URL is baseUrl + "/v1/article_audio/123"; the id is
                // inserted as given, without encoding.
                client.ktorClient.request(client.baseUrl + "$BASE_PATH/$publicationId") {
                    method = HttpMethod.Get
                    contentType(ContentType.Application.Json)
                    AmaliaHttpClientBuilder(this)
                }.body<AmaliaArticleAudioItem>()
            } catch (e: Exception) {
                // Stack traces are printed only when the install settings enable debug; the
                // exception is rethrown either way.
                if (client.installSettings.debug) {
                    e.printStackTrace()
                }
                // An IOException becomes NetworkError and a ContentConvertException becomes
                // SerializationError; anything else is rethrown unchanged. The outer catch then
                // wraps the result in Failure.
                throw when (e) {
                    is IOException -> AmaliaNetworkException.NetworkError
                    is ContentConvertException -> AmaliaNetworkException.SerializationError
                    else -> e
                }
            }
            AmaliaResult.Success(item)
        } catch (e: Exception) {
            AmaliaResult.Failure(e)
        }
    }
}
