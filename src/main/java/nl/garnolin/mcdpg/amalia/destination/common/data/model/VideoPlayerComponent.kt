package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.destination.common.data.deserializer.ComponentDeserializer
import nl.garnolin.mcdpg.amalia.destination.common.data.model.assets.AutoPlayNext
import nl.garnolin.mcdpg.amalia.destination.common.data.model.assets.Meta
import nl.garnolin.mcdpg.amalia.model.ProductionInfo

/**
 * Component that represents the video player in the body.
 *
 * @constructor
 *   Create new instance of [VideoPlayerComponent]
 * @property production Metadata about the production of the video.
 * @property autoplayNext Autoplay settings of the video.
 * @property description The description of the video.
 * @property featured
 *   Featured components on a page that show the latest articles, videos or livestream.
 * @property publicationTimestampMs When the video was published.
 * @property meta Meta object containing properties for usage to display in the page.
 * @property title The title of the video.
 * @property topNavigationItems List of items from the section breadcrumb.
 *
 * @param componentName Name of the component.
 */
@Serializable
data class VideoPlayerComponent(
    override val componentName: String,
    val production: ProductionInfo? = null,
    val autoplayNext: AutoPlayNext? = null,
    val description: String? = null,
    val featured: List<@Serializable(with = ComponentDeserializer::class) Component>? = null,
    val publicationTimestampMs: Long? = null,
    val meta: Meta? = null,
    val title: String? = null,
    val topNavigationItems: List<String>? = null,
) : Component()
