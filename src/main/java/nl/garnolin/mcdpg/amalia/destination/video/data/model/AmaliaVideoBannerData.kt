/*
 * Holds a video banner widget's content: images keyed by size, a titled link and teaser metadata.
 */
package nl.garnolin.mcdpg.amalia.destination.video.data.model

import nl.garnolin.mcdpg.amalia.model.Image

data class AmaliaVideoBannerData(
    val contentId: String,
    val images: Map<ImageSize, Image>,
    val linkTitle: String,
    val link: AmaliaVideoNavLink,
    val teaserMetaData: AmaliaVideoTeaserMetaData
) : AmaliaVideoWidgetComponent {

    /**
     * Keys for the images map; not every size needs an entry.
     */
    enum class ImageSize { Undefined, ExtraSmall, Small, Medium, Large, ExtraLarge }
}
