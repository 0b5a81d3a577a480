/*
 * Builds the settings repository through SettingsModule's provider methods against a local
 * TestNewsServer, then fetches one section's recommendations twice. The canned response mixes an
 * articles block and a videos block. The test therefore pins both which items become
 * recommendations and that the second fetch is answered from SectionArticleCache without a second
 * request.
 */
package app.section.recommendation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di.SettingsModule
import com.dallania.TestNewsServer
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.api.ApiServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A section's personal recommendations, fetched through the repository that SettingsModule provides. */
@RunWith(RobolectricTestRunner::class)
class SectionRecommendationRepositoryTest {

    private val server = TestNewsServer(
        mapOf(
            "/recommendations/sections/sport" to """{"recommendations":[
                {"type":"articles","articleList":[{"id":"a1","title":"One"},{"id":"a2","title":"Two"}]},
                {"type":"videos","videoList":[{"id":"v1"}]}]}""",
        )
    )

    @After
    fun tearDown() {
        server.close()
        // The base URL is a JVM-wide system property, so it is cleared to keep it from reaching
        // other tests.
        System.clearProperty("news.baseUrl")
    }

    @Test
    fun recommendationsAreTheArticlesOfTheArticleSectionsAndCachedPerSection() = runBlocking {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<Context>())
        // Points the news base URL at the local server before any repository or service is built.
        System.setProperty("news.baseUrl", server.baseUrl)
        val module = SettingsModule()
        val repository = module.provideSettingsRepository(
            Dispatchers.IO,
            module.provideSettingsNetworkService(ApiServiceFactory),
            SectionArticleCache(),
        )
        val request = SectionRecommendationRequest("sport", "consent", "auth", "device", null, 5, "Android")

        // Only a1 and a2 from the articles block come back. The video v1 is not among them.
        assertEquals(listOf("a1", "a2"), repository.fetchRecommendations(request).first().map { it.id })
        assertEquals(listOf("a1", "a2"), repository.fetchRecommendations(request).first().map { it.id })
        // Two fetches but one request: the second fetch for "sport" is served from the cache.
        assertEquals(1, server.requests.size)
        // The request's fields appear as query parameters size=5, consents, tcf2AuthId, deviceId
        // and platform. The null argument adds no parameter.
        assertEquals(
            "/recommendations/sections/sport?size=5&consents=consent&tcf2AuthId=auth&deviceId=device&platform=Android",
            server.requests.single(),
        )
    }
}
