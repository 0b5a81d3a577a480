/*
 * Decodes an episode Page from JSON and maps it with PodcastPageMapper. The mapper is built from
 * real featured, section and meta mappers. Meta comes from the page's "meta" object. Featured
 * keeps only the hero, dropping the Banner. Content gathers the paragraphs of sections, including
 * a nested one, in document order.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper

import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastHeroData
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastMetaData
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastParagraphData
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An episode page from the podcast API becomes the page that the episode screen shows and tracks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PodcastPageMapperTest {
    /**
     * ignoreUnknownKeys lets decoding skip keys that the component models do not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun aPageKeepsItsHeroMetaParagraphsInOrderAndItsTrackingMeta() {
        // The JSON mixes shapes on purpose. The nested Section's content is a single object, not
        // an array. A Tile sits among the paragraphs. One Paragraph stands at top level, outside
        // any section.
        val component = json.decodeFromString(
            Component.serializer(),
            """
            {"componentName": "Page", "title": "Aflevering 12",
             "meta": {"title": "Aflevering 12", "pageNavpath": "podcasts/serie/aflevering-12"},
             "featured": [
               {"componentName": "Hero", "contentId": "ep-12", "title": "Aflevering 12", "posterImage": {"url": "https://img.example/p.jpg"}},
               {"componentName": "Banner"}],
             "content": [
               {"componentName": "Section", "content": [
                 {"componentName": "Paragraph", "content": "<p>Eerste</p>"},
                 {"componentName": "Section", "content": {"componentName": "Paragraph", "content": "<p>Tweede</p>"}},
                 {"componentName": "Tile", "title": "niet in de tekst"}]},
               {"componentName": "Paragraph", "content": "<p>buiten een sectie</p>"}]}
            """.trimIndent(),
        )
        val mapper = PodcastPageMapper(
            PodcastFeaturedMapper(AmaliaSdkSettings.Builder("brand").apply { locale = "nl_NL" }.build()),
            PodcastSectionMapper(),
            PodcastMetaMapper(),
        )

        val page = mapper.map(component)

        // The meta data takes the navpath first and the title second.
        assertEquals(AmaliaPodcastMetaData("podcasts/serie/aflevering-12", "Aflevering 12"), page.metaData)
        // single() fails if the Banner had been mapped too, so the Banner is dropped.
        val hero = page.featured.single() as AmaliaPodcastHeroData
        // The hero's imageUrl comes from posterImage.url.
        assertEquals("ep-12" to "https://img.example/p.jpg", hero.contentId to hero.imageUrl)
        // Only the two section paragraphs come through, "Eerste" then "Tweede". The cast would
        // fail on a mapped Tile, and the top-level paragraph outside a section is absent.
        assertEquals(listOf("<p>Eerste</p>", "<p>Tweede</p>"), page.content.map { (it as AmaliaPodcastParagraphData).html })
    }
}
