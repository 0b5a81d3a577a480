/*
 * Turns one component of a video page response into zero or more widget models. Widget components
 * go by subtype to a dedicated builder, each of which yields exactly one item. The exception is a
 * section, which is flattened recursively so that nested sections contribute their items in order
 * to a single list. Any other component goes to VideoComponentMapper, and a null result from it
 * becomes an empty list. The page config and the favourites list are passed down unchanged to the
 * component, section and link-bar mappers. Auth markers depend on the login state in the data
 * settings at the time of mapping.
 */
package nl.garnolin.mcdpg.amalia.destination.video.data.mapper

import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.destination.video.data.AmaliaDestinationVideoDataSettings
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoAuthType
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoAuthViewData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoCountdownData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoDetailsData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoFeaturedMetaData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoHeroData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLiveEventData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPlayerData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPreviewData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoTeaserMetaData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoTeaserMetaData.Type
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoWidgetComponent
import nl.garnolin.mcdpg.amalia.destination.video.data.network.response.VideoAuthViewResponse
import nl.garnolin.mcdpg.amalia.destination.video.data.network.response.VideoComponent
import nl.garnolin.mcdpg.amalia.destination.video.data.network.response.VideoCountdownResponse
import nl.garnolin.mcdpg.amalia.destination.video.data.network.response.VideoDetailsResponse
import nl.garnolin.mcdpg.amalia.destination.video.data.network.response.VideoFeaturedMetaResponse
import nl.garnolin.mcdpg.amalia.destination.video.data.network.response.VideoHeroResponse
import nl.garnolin.mcdpg.amalia.destination.video.data.network.response.VideoPlayerResponse
import nl.garnolin.mcdpg.amalia.destination.video.data.network.response.VideoPreviewResponse
import nl.garnolin.mcdpg.amalia.destination.video.data.network.response.VideoSectionComponent
import nl.garnolin.mcdpg.amalia.destination.video.data.network.response.VideoSectionResponse
import nl.garnolin.mcdpg.amalia.destination.video.data.network.response.VideoWidgetComponent
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite
import nl.garnolin.mcdpg.amalia.model.AuthLevel

internal class VideoWidgetMapper(
    private val dataSettings: AmaliaDestinationVideoDataSettings,
    private val componentMapper: VideoComponentMapper,
    private val sectionMapper: VideoSectionMapper,
    private val linkMapper: VideoLinkMapper,
    private val tagMapper: VideoTagMapper
) {

    /**
     * A list is returned because a single section can expand into many widgets, while a component
     * the component mapper cannot map yields an empty list instead of null.
     */
    fun map(
        component: VideoComponent,
        favourites: List<Favourite>,
        pageConfig: AmaliaVideoPageConfig
    ): List<AmaliaVideoWidgetComponent> {
        return when (component) {
            is VideoWidgetComponent -> mapWidget(component, favourites, pageConfig)
            else -> listOfNotNull(componentMapper.map(component, favourites, pageConfig))
        }
    }

    private fun mapWidget(
        component: VideoWidgetComponent,
        favourites: List<Favourite>,
        pageConfig: AmaliaVideoPageConfig
    ): List<AmaliaVideoWidgetComponent> {
        // This when has no else branch, so it compiles only while it covers every subtype of
        // VideoWidgetComponent. Adding a subtype means adding a branch here. Only the section
        // branch can return more or fewer than one item.
        return when (component) {
            is VideoAuthViewResponse -> listOf(mapAuthView(component))
            is VideoCountdownResponse -> listOf(mapCountdown(component))
            is VideoDetailsResponse -> listOf(mapDetail(component, pageConfig))
            is VideoFeaturedMetaResponse -> listOf(mapFeaturedMeta(component, pageConfig))
            is VideoHeroResponse -> listOf(mapHero(component, pageConfig))
            is VideoPlayerResponse -> listOf(mapPlayer(component))
            is VideoPreviewResponse -> listOf(mapPreview(component))
            is VideoSectionResponse -> mapSection(component, favourites, pageConfig)
        }
    }

    /**
     * Copies contentId and title as they are, with no defaults and no auth lookup.
     */
    private fun mapAuthView(response: VideoAuthViewResponse): AmaliaVideoAuthViewData {
        return AmaliaVideoAuthViewData(
            contentId = response.contentId,
            title = response.title
        )
    }

    /**
     * The offset and timestamp are copied unchanged; any countdown arithmetic happens wherever
     * this data is consumed.
     */
    private fun mapCountdown(response: VideoCountdownResponse): AmaliaVideoCountdownData {
        return AmaliaVideoCountdownData(
            title = response.title,
            offsetMs = response.offsetMs,
            timestampMs = response.timestampMs
        )
    }

    /**
     * Unlike the live tile builder, a live event is built here whenever the response has one, and
     * its start and end values are passed straight through. The links are each mapped through
     * mapLinkBar with the same page config, and their order is kept in the resulting immutable
     * list.
     */
    private fun mapDetail(
        response: VideoDetailsResponse,
        pageConfig: AmaliaVideoPageConfig
    ): AmaliaVideoDetailsData {
        return AmaliaVideoDetailsData(
            title = response.title,
            description = response.description,
            publicationTimestampMs = response.publicationTimestampMs,
            liveEvent = response.liveEvent?.let {
                AmaliaVideoLiveEventData(
                    startDateTime = it.startDateTimestampMs,
                    endDateTime = it.endDateTimestampMs
                )
            },
            links = response.links
                .map { componentMapper.mapLinkBar(it, pageConfig) }
                .toImmutableList()
        )
    }

    /**
     * Follows the same rules as mapDetail for the live event and the links, and also maps every
     * tag through the tag mapper while keeping the response's order.
     */
    private fun mapFeaturedMeta(
        response: VideoFeaturedMetaResponse,
        pageConfig: AmaliaVideoPageConfig
    ): AmaliaVideoFeaturedMetaData {
        return AmaliaVideoFeaturedMetaData(
            title = response.title,
            description = response.description,
            publicationTimestampMs = response.publicationTimestampMs,
            liveEvent = response.liveEvent?.let {
                AmaliaVideoLiveEventData(
                    startDateTime = it.startDateTimestampMs,
                    endDateTime = it.endDateTimestampMs
                )
            },
            links = response.links
                .map { componentMapper.mapLinkBar(it, pageConfig) }
                .toImmutableList(),
            tags = response.tags
                .map(tagMapper::map)
                .toImmutableList()
        )
    }

    /**
     * The teaser metadata has no list title and ListType.Unknown. Its component name comes from
     * the componentName enum's name, lowercased.
     */
    private fun mapHero(
        response: VideoHeroResponse,
        pageConfig: AmaliaVideoPageConfig
    ): AmaliaVideoHeroData {
        // A missing contentId or urn becomes an empty string. The hero type uses valueOf on the
        // response type's name, which throws IllegalArgumentException if HeroType has no constant
        // with that exact name, so the two enums must keep matching names.
        return AmaliaVideoHeroData(
            contentId = response.contentId ?: "",
            urn = response.urn ?: "",
            title = response.title,
            description = response.description,
            callToActionText = response.callToActionText,
            productionCount = response.productionCount,
            pushEnabled = response.pushEnabled,
            favouriteEnabled = response.favouriteEnabled,
            posterImage = response.posterImage,
            backgroundImage = response.backgroundImage,
            backgroundVideo = response.backgroundVideo,
            backgroundVideoThumbnail = response.backgroundVideoThumbnail,
            pageConfig = pageConfig,
            callToActionLink = linkMapper.map(response.link),
            teaserMetaData = AmaliaVideoTeaserMetaData(
                Type.VideoSeries,
                response.componentName.name.lowercase(),
                null,
                listType = AmaliaVideoTeaserMetaData.ListType.Unknown
            ),
            type = AmaliaVideoHeroData.HeroType.valueOf(response.type.name)
        )
    }

    /**
     * fetchTimestamp is captured when this mapping runs, not when the player is shown. Reusing the
     * mapped object keeps that earlier time.
     */
    private fun mapPlayer(response: VideoPlayerResponse): AmaliaVideoPlayerData {
        // A missing share URL becomes an empty string. The auth marker uses the production's auth
        // level together with the login state at mapping time.
        return AmaliaVideoPlayerData(
            productionId = response.production.id,
            title = response.production.title,
            description = response.production.description,
            shareUrl = response.production.shareUrl ?: "",
            fetchTimestamp = System.currentTimeMillis(),
            image = response.production.image,
            productionInfo = response.production,
            liveEvent = response.production.liveEvent?.let {
                AmaliaVideoLiveEventData(
                    startDateTime = it.startDateTimestampMs,
                    endDateTime = it.endDateTimestampMs
                )
            },
            authMarkerType = AmaliaVideoAuthType.from(
                AuthLevel.fromName(response.production.authLevel),
                dataSettings.isUserLoggedIn()
            ),
            autoPlayNextLink = response.autoplayNext.nextUrl?.let {
                // Set only when autoplayNext has a nextUrl; otherwise autoPlayNextLink stays null.
                // The URL is wrapped unchanged as an internal link.
                AmaliaVideoNavLink.Internal(it)
            }
        )
    }

    /**
     * Only the auth type and the image are kept; the auth type follows the same
     * level-plus-login-state rule as the tiles.
     */
    private fun mapPreview(response: VideoPreviewResponse): AmaliaVideoPreviewData {
        return AmaliaVideoPreviewData(
            authType = AmaliaVideoAuthType.from(
                AuthLevel.fromName(response.authLevel),
                dataSettings.isUserLoggedIn()
            ),
            image = response.image
        )
    }

    /**
     * flatMap keeps the order of the content and recurses once per nesting level. For example, a
     * section holding [A, section[B, C]] yields the mapped A, then B, then C, with any null
     * results from the mappers left out.
     */
    private fun mapSection(
        section: VideoSectionResponse,
        favourites: List<Favourite>,
        pageConfig: AmaliaVideoPageConfig
    ): List<AmaliaVideoWidgetComponent> {
        return section.content.flatMap {
            when (it) {
                is VideoSectionResponse -> {
                    mapSection(it, favourites, pageConfig)
                }
                is VideoSectionComponent -> {
                    // The section mapper receives the section currently being walked together with
                    // the child. For a nested section, that is the inner section and not the
                    // outermost one.
                    listOfNotNull(sectionMapper.map(section, it, pageConfig))
                }
                else -> listOfNotNull(componentMapper.map(it, favourites, pageConfig))
            }
        }
    }
}
