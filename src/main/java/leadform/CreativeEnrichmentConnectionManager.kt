/*
 * Fetches a creative's enrichment JSON from a fixed CDN path built from the creative ID and
 * decodes it into a CreativeEnrichmentModel using the shared lenient Json. An empty ID, a null
 * body and the caught failures are each turned into null, after a warning is logged where one
 * applies, so callers get either a model or null.
 */
package leadform

import be.pellatix.advertising.banner.base.http.RequestException
import be.pellatix.advertising.banner.base.http.ResponseException
import be.pellatix.advertising.banner.leadform.CreativeEnrichmentModel
import app.http2.HttpClient2
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import app.ads.Logger2

class CreativeEnrichmentConnectionManager(
    private val json: Json = JsonProvider.json,
    private val httpClient: HttpClient2 = HttpClient2(5_000L),
) {
    /**
     * A null body yields null without decoding, while malformed JSON throws
     * SerializationException, which fetch catches.
     */
    private fun parseModel(response: String?): CreativeEnrichmentModel? =
        response?.let { json.decodeFromString<CreativeEnrichmentModel>(it) }

    suspend fun fetch(creativeId: String?): CreativeEnrichmentModel? {
        if(creativeId.isNullOrEmpty()) {
            Logger2.warn("creativeId was null or empty")
            return null
        }
        // Only these three exception types become null; any other exception, cancellation
        // included, propagates to the caller.
        return try {
            val url = "https://advertising-cdn.example/creative-enrichments/$creativeId.json"
            val body = httpClient.get(url, 5000)
            parseModel(body)
        } catch (responseException: ResponseException) {
            Logger2.warn("response exception: $responseException", responseException)
            null
        } catch (requestException: RequestException) {
            Logger2.warn("request exception: $requestException", requestException)
            null
        } catch (e: SerializationException) {
            Logger2.warn("Serialization exception: $e", e)
            null
        }
    }

    companion object {
        fun create(): CreativeEnrichmentConnectionManager {
            return CreativeEnrichmentConnectionManager()
        }
    }
}
