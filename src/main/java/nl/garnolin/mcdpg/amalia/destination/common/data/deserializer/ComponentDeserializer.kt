/*
 * Picks the concrete serializer for each component in a JSON payload by reading the element's
 * "componentName" string field before any decoding happens. The string is turned into a
 * ComponentName by getByName, and an exhaustive when over that value returns the matching
 * generated serializer, which then decodes the whole element. Elements that are not objects, lack
 * the field, or resolve to null or Unknown all decode as UnknownComponent, so one unrecognised
 * entry does not fail the whole payload.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.deserializer

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import nl.garnolin.mcdpg.amalia.destination.common.data.model.BannerComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.BookmarksComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.CarouselComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component.ComponentName
import nl.garnolin.mcdpg.amalia.destination.common.data.model.ContinueListeningComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.DisclaimerComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.FavouritePodcastsComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.FavouriteShowsComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.FeaturedListComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.GridListComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.HeroComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.LinkBarComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.LoadableListComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.MainAsideComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.MetaComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.PageComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.ParagraphComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.PodcastCarouselComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.SectionComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.UnknownComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.VideoPlayerComponent

/**
 * kotlinx.serialization calls selectDeserializer once per element, with the parsed JsonElement,
 * and hands that same element to the serializer it returns.
 */
internal object ComponentDeserializer : JsonContentPolymorphicSerializer<Component>(Component::class) {

    /**
     * Matched exactly and case-sensitively against the JSON field name.
     */
    private const val KEY_COMPONENT_NAME = "componentName"

    /**
     * For example, a JSON array or a bare string is not a JsonObject, so the safe cast yields null
     * and the element decodes as UnknownComponent.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<Component> {
        // jsonPrimitive throws IllegalArgumentException when componentName holds an object or
        // array. Only a missing field or a non-object element reaches the null branch without an
        // exception. A JSON null value yields the content "null", which is passed to getByName
        // like any other string.
        return when ((element as? JsonObject)?.get(KEY_COMPONENT_NAME)?.jsonPrimitive?.content?.let { ComponentName.getByName(it) }) {
            // The when has no else branch, so it must cover every ComponentName value. Adding a
            // new name without a branch here stops the code from compiling.
            null, ComponentName.Unknown -> UnknownComponent.serializer()
            ComponentName.Banner -> BannerComponent.serializer()
            ComponentName.Bookmarks -> BookmarksComponent.serializer()
            ComponentName.Carousel -> CarouselComponent.serializer()
            ComponentName.Disclaimer -> DisclaimerComponent.serializer()
            ComponentName.GridList -> GridListComponent.serializer()
            ComponentName.Hero -> HeroComponent.serializer()
            ComponentName.LoadableList -> LoadableListComponent.serializer()
            ComponentName.MainAside -> MainAsideComponent.serializer()
            ComponentName.Page -> PageComponent.serializer()
            ComponentName.Paragraph -> ParagraphComponent.serializer()
            ComponentName.PodcastCarousel -> PodcastCarouselComponent.serializer()
            ComponentName.FeaturedList -> FeaturedListComponent.serializer()
            ComponentName.Section -> SectionComponent.serializer()
            ComponentName.Tile -> TileComponent.serializer()
            ComponentName.VideoPlayer -> VideoPlayerComponent.serializer()
            ComponentName.Meta -> MetaComponent.serializer()
            ComponentName.LinkBar -> LinkBarComponent.serializer()
            ComponentName.ContinueListening -> ContinueListeningComponent.serializer()
            // The JSON names and the model classes do not follow the same wording here: the
            // favourite programs carousel decodes as FavouriteShowsComponent.
            ComponentName.MyFavouriteProgramsCarousel -> FavouriteShowsComponent.serializer()
            ComponentName.MyFavouritePodcastsCarousel -> FavouritePodcastsComponent.serializer()
        }
    }
}
