/*
 * Converts one generic list tile into the video-destination model for its tile type, or returns
 * null for types it does not handle. The public map builds one set of teaser metadata (VideoItem,
 * the lowercased component name, the list title and the list type) and hands it to the bar,
 * square, live and responsive builders. The poster and podcast builders build their own metadata
 * instead, with VideoSeries or AudioSeries. Every builder resolves its link through the injected
 * link mapper. All builders except poster and podcast also derive an auth marker from the tile's
 * auth level and the login state read from the data settings.
 */
package nl.garnolin.mcdpg.amalia.destination.video.data.mapper

import nl.garnolin.mcdpg.amalia.destination.video.data.AmaliaDestinationVideoDataSettings
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaPodcastShowData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoAuthType
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoBarData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLiveEventData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLiveTileData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPosterData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoResponsiveData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoSquareData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoTeaserMetaData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoTeaserMetaData.Type
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoTileComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent.Type as TileType
import nl.garnolin.mcdpg.amalia.model.AuthLevel

internal class VideoTileMapper(
    private val dataSettings: AmaliaDestinationVideoDataSettings,
    private val navLinkMapper: VideoLinkMapper
) {

    /**
     * Returns null for every tile type other than the six listed, so a caller mapping a whole list
     * has to drop those nulls. The same listTitle and listType reach every branch, either inside
     * teaserMetaData or passed directly for Poster and PodcastRowItem.
     */
    fun map(
        listTitle: String?,
        listType: AmaliaVideoTeaserMetaData.ListType,
        tile: TileComponent
    ): AmaliaVideoTileComponent? {
        // This is built for every tile, even when the chosen branch is Poster or PodcastRowItem,
        // which discard it and build their own metadata with a different Type.
        val teaserMetaData = AmaliaVideoTeaserMetaData(
            Type.VideoItem,
            tile.componentName.lowercase(),
            listTitle,
            listType
        )

        return when (tile.type) {
            TileType.Bar -> mapVideoBar(tile, teaserMetaData)
            TileType.Square -> mapVideoSquare(tile, teaserMetaData)
            TileType.Poster -> mapVideoPoster(listTitle, listType, tile)
            TileType.LiveEvent -> mapVideoLiveTile(tile, teaserMetaData)
            TileType.Responsive -> mapVideoResponsiveTile(tile, teaserMetaData)
            TileType.PodcastRowItem -> mapPodcastShow(listTitle, listType, tile)
            else -> null
        }
    }

    /**
     * Login state is read at the moment of mapping, so the auth marker shows whether the user was
     * logged in when this ran. A later login does not change an already mapped tile. A missing
     * title or image becomes an empty string rather than null.
     */
    private fun mapVideoBar(
        tile: TileComponent,
        teaserMetaData: AmaliaVideoTeaserMetaData
    ): AmaliaVideoBarData = AmaliaVideoBarData(
        id = tile.assetIdString,
        title = tile.title ?: "",
        imageUrl = tile.image?.buildUrl() ?: "",
        duration = tile.durationMs,
        link = navLinkMapper.map(tile.link),
        authMarkerType = AmaliaVideoAuthType.from(
            AuthLevel.fromName(tile.authLevel),
            dataSettings.isUserLoggedIn()
        ),
        teaserMetaData = teaserMetaData
    )

    /**
     * Reads the same tile fields as the bar builder, with the same empty-string defaults and auth
     * marker rule; only the resulting model type differs.
     */
    private fun mapVideoSquare(
        tile: TileComponent,
        teaserMetaData: AmaliaVideoTeaserMetaData
    ): AmaliaVideoSquareData = AmaliaVideoSquareData(
        id = tile.assetIdString,
        title = tile.title ?: "",
        imageUrl = tile.image?.buildUrl() ?: "",
        duration = tile.durationMs,
        link = navLinkMapper.map(tile.link),
        teaserMetaData = teaserMetaData,
        authMarkerType = AmaliaVideoAuthType.from(
            AuthLevel.fromName(tile.authLevel),
            dataSettings.isUserLoggedIn()
        )
    )

    /**
     * Unlike the other tile builders, this one passes title and label through as nullable instead
     * of defaulting them. It carries no duration and no auth marker, and it labels the teaser as
     * VideoSeries rather than VideoItem.
     */
    private fun mapVideoPoster(
        listTitle: String?,
        listType: AmaliaVideoTeaserMetaData.ListType,
        tile: TileComponent
    ): AmaliaVideoPosterData = AmaliaVideoPosterData(
        id = tile.assetIdString,
        imageUrl = tile.image?.buildUrl() ?: "",
        label = tile.label,
        title = tile.title,
        link = navLinkMapper.map(tile.link),
        teaserMetaData = AmaliaVideoTeaserMetaData(
            Type.VideoSeries,
            tile.componentName.lowercase(),
            listTitle,
            listType
        )
    )

    /**
     * Carries no duration, unlike the bar, square and responsive tiles; the live event window
     * takes its place.
     */
    private fun mapVideoLiveTile(
        tile: TileComponent,
        teaserMetaData: AmaliaVideoTeaserMetaData
    ): AmaliaVideoLiveTileData = AmaliaVideoLiveTileData(
        id = tile.assetIdString,
        title = tile.title ?: "",
        imageUrl = tile.image?.buildUrl() ?: "",
        link = navLinkMapper.map(tile.link),
        liveEvent = tile.liveEvent?.let {
            // This stays null when the response has no live event, or one without its start or
            // end, so there are no start or end timestamps.
            AmaliaVideoLiveEventData(
                startDateTime = it.startDateTimestampMs ?: return@let null,
                endDateTime = it.endDateTimestampMs ?: return@let null
            )
        },
        teaserMetaData = teaserMetaData,
        authMarkerType = AmaliaVideoAuthType.from(
            AuthLevel.fromName(tile.authLevel),
            dataSettings.isUserLoggedIn()
        )
    )

    /**
     * Reads the same fields as the bar builder, so a responsive tile and a bar tile built from the
     * same data differ only in their model type.
     */
    private fun mapVideoResponsiveTile(
        tile: TileComponent,
        teaserMetaData: AmaliaVideoTeaserMetaData
    ): AmaliaVideoResponsiveData = AmaliaVideoResponsiveData(
        id = tile.assetIdString,
        title = tile.title ?: "",
        imageUrl = tile.image?.buildUrl() ?: "",
        duration = tile.durationMs,
        authMarkerType = AmaliaVideoAuthType.from(
            AuthLevel.fromName(tile.authLevel),
            dataSettings.isUserLoggedIn()
        ),
        link = navLinkMapper.map(tile.link),
        teaserMetaData = teaserMetaData
    )

    /**
     * Resolves the link with mapPodcastShowLink instead of the generic map used by the video
     * tiles, and tags the teaser as AudioSeries. A missing subtitle becomes an empty string, like
     * the title and image.
     */
    private fun mapPodcastShow(
        listTitle: String?,
        listType: AmaliaVideoTeaserMetaData.ListType,
        tile: TileComponent
    ): AmaliaPodcastShowData {
        return AmaliaPodcastShowData(
            id = tile.assetIdString,
            title = tile.title ?: "",
            subtitle = tile.subTitle ?: "",
            imageUrl = tile.image?.buildUrl() ?: "",
            link = navLinkMapper.mapPodcastShowLink(tile.link),
            teaserMetaData = AmaliaVideoTeaserMetaData(
                Type.AudioSeries,
                tile.componentName.lowercase(),
                listTitle,
                listType
            )
        )
    }
}
