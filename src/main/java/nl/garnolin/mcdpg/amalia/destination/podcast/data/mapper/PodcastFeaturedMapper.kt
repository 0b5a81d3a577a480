/*
 * Converts one page component into a podcast featured item. Hero components become hero data, meta
 * components become featured meta data, and any other component type yields null. Missing titles,
 * ids and image URLs become empty strings and a missing content count becomes zero, while
 * description, HTML description and call-to-action text stay nullable. A meta publication
 * timestamp is formatted with the SDK settings' format locale.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.mapper

import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.common.data.model.HeroComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.MetaComponent
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastFeaturedComponent
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastFeaturedMetaData
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastHeroData
import nl.garnolin.mcdpg.amalia.ext.toDisplayDateString
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

class PodcastFeaturedMapper(
    private val sdkSettings: AmaliaSdkSettings
) {

    /**
     * Returning null for unsupported types lets callers drop them with mapNotNull, as
     * PodcastPageMapper does.
     */
    fun map(component: Component): AmaliaPodcastFeaturedComponent? {
        return when (component) {
            is HeroComponent -> mapHero(component)
            is MetaComponent -> mapMeta(component)
            else -> null
        }
    }

    /**
     * Each image URL is built only when its image is present, so a missing poster or background
     * gives an empty string, not null.
     */
    private fun mapHero(component: HeroComponent) =
        AmaliaPodcastHeroData(
            contentId = component.contentId ?: "",
            title = component.title ?: "",
            description = component.description,
            descriptionHtml = component.descriptionHtml,
            imageUrl = component.posterImage?.buildUrl().orEmpty(),
            backgroundImageUrl = component.backgroundImage?.buildUrl().orEmpty(),
            callToActionText = component.callToActionText,
            contentCount = component.contentCount ?: 0
        )

    private fun mapMeta(component: MetaComponent) =
        AmaliaPodcastFeaturedMetaData(
            title = component.title ?: "",
            metaInfo = component.description ?: "",
            publicationDate = component.publicationTimestampMs?.toPublicationDate().orEmpty()
        )

    /**
     * The same timestamp can render differently as formatLocale changes, because the locale is
     * read from sdkSettings on each call.
     */
    private fun Long.toPublicationDate(): String {
        return toDisplayDateString(sdkSettings.formatLocale)
    }
}
