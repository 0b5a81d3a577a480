/*
 * Decodes one nested page with Component.serializer() and checks what comes out. The page has
 * share info, a section wrapping a carousel of two tiles, an unrecognised component, a favourites
 * carousel and a banner. The JSON also holds an unknown component name, a tile without id or type,
 * and an image size the model does not name. The test expects each of these to decode to a
 * fallback rather than fail the whole page.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data

import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.destination.common.data.model.BannerComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.CarouselComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.common.data.model.FavouriteShowsComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.PageComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.SectionComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.UnknownComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The destinations' pages arrive as nested components; each is decoded by its componentName. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ComponentDeserializerTest {
    /**
     * Fields that a model does not declare are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun aPageDecodesItsComponentsByNameAndKeepsGoingPastUnknownOnes() {
        val page = json.decodeFromString(
            Component.serializer(),
            """
            {"componentName": "Page", "title": "Podcasts", "shareInfo": {"url": "https://news.example/podcasts", "title": "Podcasts"},
             "content": [
               {"componentName": "Section", "title": "Nieuw",
                "content": {"componentName": "Carousel", "content": [
                  {"componentName": "Tile", "assetId": 42, "type": "Album", "title": "Een serie"},
                  {"componentName": "Tile", "title": "Zonder id"}]}},
               {"componentName": "Quiz", "question": "?"},
               {"componentName": "MyFavouriteProgramsCarousel", "title": "Mijn programma's"},
               {"componentName": "Banner", "images": {"small": {"url": "https://img.example/s.jpg"}, "huge": null}}
             ]}
            """.trimIndent(),
        ) as PageComponent

        assertEquals("https://news.example/podcasts", page.shareInfo?.url)
        // A section's content is one object in the JSON but reads as a list, so single() asserts
        // that it holds exactly that carousel.
        val section = page.content[0] as SectionComponent
        val carousel = section.content.single() as CarouselComponent
        val tiles = carousel.content.map { it as TileComponent }
        // The numeric assetId 42 reads as the string "42"; the tile without an id gives an empty
        // string, not null.
        assertEquals(listOf("42", ""), tiles.map { it.assetIdString })
        // The tile without a type falls to Type.Unknown.
        assertEquals(listOf(TileComponent.Type.Album, TileComponent.Type.Unknown), tiles.map { it.type })
        // "Quiz" names no known component, so it decodes to UnknownComponent carrying that name,
        // and the components after it still decode.
        assertEquals(UnknownComponent("Quiz"), page.content[1])
        // The JSON name MyFavouriteProgramsCarousel maps to FavouriteShowsComponent.
        assertTrue(page.content[2] is FavouriteShowsComponent)
        val banner = page.content[3] as BannerComponent
        assertEquals("https://img.example/s.jpg", banner.images[BannerComponent.ImageSize.Small]?.url)
        // The unrecognised size key "huge", with a null value, still adds an Unknown entry to the
        // map.
        assertTrue(BannerComponent.ImageSize.Unknown in banner.images)
    }
}
