/*
 * Decodes a series Page and maps it with DetailPageMapper. The mapper is passed bookmarks and
 * in-progress history, so each episode carries its bookmark and play state. Sections come out as
 * the Hero first, then one Episode per Tile in the LoadableList, then ShareInfo last. The
 * Paragraph in that list adds no section, so there are four sections in all.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.detail

import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.common.data.model.PageComponent
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper.common.PodcastTileMapper
import nl.garnolin.mcdpg.amalia.media.data.playback.model.HistoryItemInProgress
import nl.garnolin.mcdpg.amalia.model.ContentAccessCategory
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmark
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A series page from the podcast API becomes the sections that the series detail screen shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DetailPageMapperTest {
    /**
     * ignoreUnknownKeys lets decoding skip keys the models do not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun aSeriesPageGivesItsHeroEpisodesWithTheirStateAndShareInfo() {
        // Only asset 11 is PAYWALL; asset 12 has no access category. Durations are in
        // milliseconds: 600000 and 300000.
        val page = json.decodeFromString(
            Component.serializer(),
            """
            {"componentName": "Page",
             "featured": [{"componentName": "Hero", "contentId": "hero-1", "title": "De serie", "contentCount": 2,
                           "posterImage": {"url": "https://img.example/poster.jpg"}}],
             "content": [{"componentName": "Section", "content": [{"componentName": "LoadableList", "content": [
               {"componentName": "Tile", "assetId": 11, "title": "Aflevering 1", "durationMs": 600000,
                "contentAccessCategory": "PAYWALL"},
               {"componentName": "Tile", "assetId": 12, "title": "Aflevering 2", "durationMs": 300000},
               {"componentName": "Paragraph", "content": "<p>geen aflevering</p>"}]}]}],
             "shareInfo": {"url": "https://share.example/serie", "title": "De serie"}}
            """.trimIndent(),
        ) as PageComponent
        val tileMapper = PodcastTileMapper()
        // The same PodcastTileMapper instance feeds the episode mapper.
        val mapper = DetailPageMapper(DetailEpisodeMapper(tileMapper), DetailHighlightMapper())
        // The bookmark's first field, "12", matches the second tile's assetId 12.
        val bookmark = MCDPGPodcastBookmark("12", 1L, "Aflevering 2", "", null, ContentAccessCategory.Free, 300_000L, 2, 1, 0L)
        // History for asset "11": 150000 of 600000 ms played.
        val progress = HistoryItemInProgress("11", "Aflevering 1", null, null, "podcast", 150_000L, 600_000L, true)

        // "series-9" is passed in, not read from the JSON, and ends up as the hero's seriesId.
        val sections = mapper.mapToDetailPageItems("series-9", page, listOf(bookmark), listOf(progress))

        val hero = sections[0] as AmaliaPodcastDestinationDetailPageSection.Hero
        assertEquals(listOf("hero-1", "series-9", "De serie"), listOf(hero.contentId, hero.seriesId, hero.title))
        // contentCount comes straight from the hero's JSON, 2.
        assertEquals(2, hero.contentCount)
        val episodes = sections.filterIsInstance<AmaliaPodcastDestinationDetailPageSection.Episode>().map { it.episodeData }
        // Episode ids are the tiles' assetIds as strings, in the order of the list.
        assertEquals(listOf("11", "12"), episodes.map { it.id })
        // The paid episode is premium and a quarter played; the free one is bookmarked and not started.
        assertEquals(listOf(true, false), episodes.map { it.isPremium })
        // 150000 / 600000 = 0.25 gives the progress fraction of the first episode.
        assertEquals(0.25f, episodes[0].progressFraction, 0.0001f)
        // Only asset 12 has a bookmark, so only the second episode is bookmarked.
        assertEquals(listOf(false, true), episodes.map { it.isBookmarked })
        // ShareInfo takes the title first and the url second, the reverse of the JSON's key order.
        assertEquals(
            AmaliaPodcastDestinationDetailPageSection.ShareInfo("De serie", "https://share.example/serie"),
            sections.last(),
        )
        // Hero, two episodes and ShareInfo make four, so the Paragraph produced no section.
        assertEquals(4, sections.size)
    }
}
