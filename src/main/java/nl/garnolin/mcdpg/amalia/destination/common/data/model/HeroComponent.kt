/*
 * Describes one hero item as a serializable data value, where every property except componentName
 * is optional and falls back to null, false or Type.Unknown when the input leaves it out.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.destination.common.data.model.assets.Link
import nl.garnolin.mcdpg.amalia.destination.common.data.model.assets.Tag
import nl.garnolin.mcdpg.amalia.model.Image

/**
 * componentName overrides the Component member and has no default, so decoding input that lacks it
 * fails; the two Boolean flags default to false rather than null.
 */
@Serializable
data class HeroComponent(
    override val componentName: String,
    val contentId: String? = null,
    val urn: String? = null,
    val backgroundImage: Image? = null,
    val callToActionText: String? = null,
    val description: String? = null,
    val descriptionHtml: String? = null,
    val keywordsAndSegments: List<Tag>? = null,
    val link: Link? = null,
    val posterImage: Image? = null,
    val superTitle: String? = null,
    val title: String? = null,
    val type: Type = Type.Unknown,
    val backgroundVideo: BackgroundVideo? = null,
    val backgroundVideoThumbnail: Image? = null,
    val productionCount: Int? = null,
    val pushEnabled: Boolean = false,
    val favouriteEnabled: Boolean = false,
    val contentCount: Int? = null,
) : Component() {

    /**
     * Constants are serialized by their names, and Unknown is the value used when the input
     * carries no type.
     */
    enum class Type {
        Featured,
        Show,
        Channel,
        Segment,
        Keyword,
        Album,
        Unknown,
    }
}
