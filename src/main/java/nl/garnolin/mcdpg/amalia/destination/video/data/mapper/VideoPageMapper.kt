/*
 * Maps the shared component tree into video page data. map treats the root as a PageComponent and
 * passes each component of featured and content to mapWidget. mapWidget recurses into sections and
 * turns each supported component into zero or one widget. Tiles go through the tile mapper and
 * links and navigation tags through their own mappers. A player's auth marker depends on the login
 * callback in the settings, which is called at mapping time. A hero's type is looked up by name in
 * HeroType, and valueOf throws IllegalArgumentException when no entry has that name. If the root
 * is not a PageComponent, the result is a page with an empty title, no widgets, and null
 * navigation items and share URL.
 */
package nl.garnolin.mcdpg.amalia.destination.video.data.mapper

import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.destination.common.data.model.CarouselComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.common.data.model.GridListComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.HeroComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.PageComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.SectionComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.VideoPlayerComponent
import nl.garnolin.mcdpg.amalia.destination.video.data.AmaliaDestinationVideoDataSettings
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoAuthType
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoCarouselData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoGridListData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoHeaderData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoHeroData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLiveEventData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPlayerData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoTeaserMetaData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoWidgetComponent
import nl.garnolin.mcdpg.amalia.model.AuthLevel

/**
 * Turns a page of the API into a video page: its heroes, grid lists, carousels and video players,
 * with sections flattened into their contents in page order. Other components are left out.
 */
internal class VideoPageMapper(
    private val dataSettings: AmaliaDestinationVideoDataSettings,
    private val tileMapper: VideoTileMapper,
    private val linkMapper: VideoLinkMapper,
    private val tagMapper: VideoTagMapper,
) {

    /**
     * Featured and content are mapped separately with the same config, so each keeps its own
     * order; flatMap lets one section expand into several widgets and an unsupported component
     * into none.
     */
    fun map(component: Component, pageConfig: AmaliaVideoPageConfig): AmaliaVideoPageData {
        // A safe cast: any other root type gives null here instead of throwing, and every field
        // below falls back on that null.
        val page = component as? PageComponent
        return AmaliaVideoPageData(
            title = page?.title ?: "",
            featured = page?.featured.orEmpty().flatMap { mapWidget(it, pageConfig) }.toImmutableList(),
            content = page?.content.orEmpty().flatMap { mapWidget(it, pageConfig) }.toImmutableList(),
            topNavigationItems = page?.topNavigationItems?.map(tagMapper::map)?.toImmutableList(),
            shareUrl = page?.shareInfo?.url,
        )
    }

    /**
     * Recursive, so sections nested at any depth are flattened in page order. E.g. a section
     * holding a hero and a further section with two carousels yields three widgets: the hero, then
     * both carousels. A grid list gets a header only when it has a title, while a carousel never
     * gets one.
     */
    private fun mapWidget(component: Component, pageConfig: AmaliaVideoPageConfig): List<AmaliaVideoWidgetComponent> =
        when (component) {
            is SectionComponent -> component.content.flatMap { mapWidget(it, pageConfig) }
            is HeroComponent -> listOf(mapHero(component, pageConfig))
            is GridListComponent -> listOf(
                AmaliaVideoGridListData(
                    header = component.title?.let { mapHeader(it, component.componentName) },
                    items = mapTiles(component.title, component.content),
                )
            )
            is CarouselComponent -> listOf(
                AmaliaVideoCarouselData(header = null, items = mapTiles(null, component.content))
            )
            is VideoPlayerComponent -> listOfNotNull(mapPlayer(component))
            else -> emptyList()
        }

    /**
     * A player of a production; one without a production is left out. Its title and description fall back on
     * the production's, and its fetch time tells a fetched page's player from the one before.
     */
    private fun mapPlayer(component: VideoPlayerComponent): AmaliaVideoPlayerData? {
        // Without a production there is nothing to play, so the whole component maps to null and
        // listOfNotNull drops it from the page.
        val production = component.production ?: return null
        // fetchTimestamp is the clock at mapping time, so mapping the same response twice gives
        // different values. The auth marker combines the production's authLevel with the login
        // callback called right now, so a later login changes it only when the page is mapped
        // again.
        return AmaliaVideoPlayerData(
            productionId = production.id,
            title = component.title ?: production.title,
            description = component.description ?: production.description,
            shareUrl = production.shareUrl,
            fetchTimestamp = System.currentTimeMillis(),
            image = production.image,
            productionInfo = production,
            liveEvent = production.liveEvent?.let {
                // A live event needs both timestamps; when either one is null, return@let makes
                // liveEvent null instead of building a half-filled event.
                AmaliaVideoLiveEventData(
                    startDateTime = it.startDateTimestampMs ?: return@let null,
                    endDateTime = it.endDateTimestampMs ?: return@let null,
                )
            },
            authMarkerType = AmaliaVideoAuthType.from(AuthLevel.fromName(production.authLevel), dataSettings.isUserLoggedIn()),
            autoPlayNextLink = null,
        )
    }

    /**
     * Only TileComponent children are kept, and tiles the tile mapper returns null for are
     * dropped, so a list can end up empty. Grid lists pass their title as the list title and
     * carousels pass null; every tile gets the Unknown list type.
     */
    private fun mapTiles(listTitle: String?, content: List<Component>) =
        content.filterIsInstance<TileComponent>().mapNotNull {
            // The list type is fixed to Unknown here, because neither grid lists nor carousels say
            // what kind of list they are.
            tileMapper.map(listTitle, AmaliaVideoTeaserMetaData.ListType.Unknown, it)
        }

    /**
     * The title is both the header's title and the teaser's list title, and the component name is
     * lowercased for the teaser, e.g. GridList becomes gridlist; subtitle, link text and link are
     * always null.
     */
    private fun mapHeader(title: String, componentName: String) =
        AmaliaVideoHeaderData(
            title = title,
            subtitle = null,
            linkText = null,
            link = null,
            teaserMetaData = AmaliaVideoTeaserMetaData(
                AmaliaVideoTeaserMetaData.Type.VideoItem,
                componentName.lowercase(),
                title,
                AmaliaVideoTeaserMetaData.ListType.Unknown,
            ),
        )

    /** A missing contentId or urn becomes an empty string. */
    private fun mapHero(component: HeroComponent, pageConfig: AmaliaVideoPageConfig) =
        AmaliaVideoHeroData(
            contentId = component.contentId ?: "",
            urn = component.urn ?: "",
            title = component.title,
            description = component.description,
            callToActionText = component.callToActionText,
            productionCount = component.productionCount,
            pushEnabled = component.pushEnabled,
            favouriteEnabled = component.favouriteEnabled,
            posterImage = component.posterImage,
            backgroundImage = component.backgroundImage,
            backgroundVideo = component.backgroundVideo,
            backgroundVideoThumbnail = component.backgroundVideoThumbnail,
            pageConfig = pageConfig,
            callToActionLink = linkMapper.map(component.link),
            teaserMetaData = AmaliaVideoTeaserMetaData(
                AmaliaVideoTeaserMetaData.Type.VideoSeries,
                component.componentName.lowercase(),
                null,
                AmaliaVideoTeaserMetaData.ListType.Unknown,
            ),
            type = AmaliaVideoHeroData.HeroType.valueOf(component.type.name),
        )
}
