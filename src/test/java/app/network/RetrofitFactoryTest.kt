/*
 * Serves canned section and article JSON from a local server and reads it through a Retrofit
 * instance from createMoshiRetrofit, using a small test interface. The checks show type-driven
 * parsing: each mainContent block becomes a teaser subtype chosen by its type field, and each
 * article component a subtype chosen by componentType. A type the app doesn't know becomes UNKNOWN
 * and doesn't fail the whole response.
 */
package app.network

import app.article.model.ArticleBlockType
import app.article.model.TeaserLayout
import com.dallania.TestNewsServer
import com.dallania.module.network.model.ArticleDetailResponse
import com.dallania.module.network.model.DuoTeaser
import com.dallania.module.network.model.Paragraph
import com.dallania.module.network.model.SectionResponse
import com.dallania.module.network.model.TickerTeaser
import com.dallania.module.network.model.Title
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.http.GET

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RetrofitFactoryTest {

    interface NewsApi {
        @GET("sections/home/")
        fun section(): Call<SectionResponse>

        @GET("articles/1/")
        fun article(): Call<ArticleDetailResponse>
    }

    /**
     * The third block has an unknown type and an unrelated field; it must still parse, as UNKNOWN,
     * beside the two known blocks.
     */
    private val section = """{"mainContent":[
        {"type":"duo","articleList":[{"id":"1","title":"One"},{"id":"2","title":"Two"}]},
        {"type":"ticker","articleList":[{"id":"3","title":"Three"}],"action":{"uri":"/live","title":"Live"}},
        {"type":"somethingNew","foo":1}],
        "navigations":[{"type":"section","title":"Sport","uri":"/sport"}]}"""

    /**
     * The last component has only componentType, with no text or id, and must still parse as
     * UNKNOWN.
     */
    private val article = """{"articleDetail":{"title":"Headline","components":[
        {"componentType":"title","text":"Headline","id":"c1"},
        {"componentType":"paragraph","text":"Body","id":"c2"},
        {"componentType":"notYetKnown"}]}}"""

    /**
     * Gives the factory the test server's URL, a 5000 ms timeout and one abtests header whose
     * value is an empty JSON object.
     */
    private fun config(url: String) = object : NetworkConfig {
        override val baseUrl = url
        override val timeoutMs = 5000L
        override val headers: List<Pair<String, String>>? = listOf("abtests" to "{}")
    }

    @Test
    fun sectionsAndArticlesAreReadIntoTheirModelsByType() {
        TestNewsServer(mapOf("/sections/home/" to section, "/articles/1/" to article)).use { server ->
            val api = RetrofitFactory.createMoshiRetrofit(config(server.baseUrl)).create(NewsApi::class.java)

            // execute runs the call synchronously on the test thread; Retrofit's body is null for
            // an unsuccessful response, so the !! fails the test on an error status.
            val blocks = api.section().execute().body()!!.mainContent
            assertEquals(listOf(TeaserLayout.DUO, TeaserLayout.TICKER, TeaserLayout.UNKNOWN), blocks.map { it.type })
            assertEquals(listOf("One", "Two"), (blocks[0] as DuoTeaser).articleList.map { it.title })
            // Reading the ticker's nested action shows that a subtype's own fields survive the
            // dispatch on type.
            assertEquals("/live", (blocks[1] as TickerTeaser).action.uri)

            val components = api.article().execute().body()!!.articleDetail.componentsList
            assertEquals(
                listOf(ArticleBlockType.TITLE, ArticleBlockType.PARAGRAPH, ArticleBlockType.UNKNOWN),
                components.map { it.actionType }
            )
            assertEquals("Headline", (components[0] as Title).text)
            assertTrue(components[1] is Paragraph)
        }
    }
}
