/*
 * Tests CreativeEnrichmentConnectionManager with an OkHttp client whose interceptor answers every
 * request from a fixed table, so no network is used. The interceptor takes the last path segment
 * without ".json" as the creative id, records it and replies with that id's status and body. The
 * test fetches a valid creative, a 404, truncated JSON and an empty id, in that order.
 */
package leadform

import app.http2.HttpClient2
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CreativeEnrichmentConnectionManagerTest {
    private val asked = mutableListOf<String>()
    private val answers = mapOf(
        "c1" to (200 to """{"leadgen":{"templateId":"t1","submitUrl":"https://leads.example.test","counter":1,"values":{"title":"Win"},"extra":true}}"""),
        "c2" to (404 to "missing"),
        "c3" to (200 to """{"leadgen": """),
    )
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        // For example, a last segment "c1.json" gives "c1"; getValue throws for an id that is not
        // in the table.
        val id = request.url.pathSegments.last().removeSuffix(".json")
        asked += id
        val (code, body) = answers.getValue(id)
        Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("")
            .body(body.toResponseBody("application/json".toMediaType())).build()
    }.build()
    private val manager = CreativeEnrichmentConnectionManager(httpClient = HttpClient2(5_000L, client))

    @Test
    fun leadgenOfACreativeIsFetched() = runBlocking {
        // Decoding must tolerate the unknown "extra" field in the body.
        val leadgen = manager.fetch("c1")!!.leadgen!!
        assertEquals("t1", leadgen.templateId)
        assertEquals("https://leads.example.test", leadgen.submitUrl)
        assertEquals(1, leadgen.counter)
        assertEquals(mapOf("title" to "Win"), leadgen.values)

        assertNull(manager.fetch("c2"))
        assertNull(manager.fetch("c3"))
        // An empty id returns null without a request, which asked confirms by holding only three
        // ids.
        assertNull(manager.fetch(""))
        assertEquals(listOf("c1", "c2", "c3"), asked)
    }
}
