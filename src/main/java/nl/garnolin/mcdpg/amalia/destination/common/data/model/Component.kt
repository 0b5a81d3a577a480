/*
 * Sealed base of the component models, whose serialization goes through ComponentDeserializer
 * instead of the default sealed-class serializer.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.destination.common.data.deserializer.ComponentDeserializer

@Serializable(with = ComponentDeserializer::class)
sealed class Component {
    abstract val componentName: String

    // Enum for all componentNames to be supported
    @Serializable
    enum class ComponentName {
        Banner,
        Bookmarks,
        Carousel,
        ContinueListening,
        Disclaimer,
        GridList,
        Hero,
        LinkBar,
        LoadableList,
        MainAside,
        Meta,
        MyFavouritePodcastsCarousel,
        MyFavouriteProgramsCarousel,
        Page,
        Paragraph,
        Section,
        Tile,
        VideoPlayer,
        PodcastCarousel,
        FeaturedList,
        /**
         * Unknown is the fallback that getByName returns for any unmatched name.
         */
        Unknown;

        companion object {
            /**
             * Compares against entry names exactly and case-sensitively, so "carousel" or "" falls
             * back to Unknown instead of throwing.
             */
            fun getByName(name: String): ComponentName = entries.find { it.name == name } ?: Unknown
        }
    }
}
