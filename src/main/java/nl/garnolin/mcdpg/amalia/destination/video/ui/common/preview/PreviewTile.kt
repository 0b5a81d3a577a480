/*
 * Builds sample tile models for previews of each tile kind: poster, bar, responsive, square,
 * podcast show, favourite and live tile. They share a placeholder image URL, plus the internal
 * link and teaser meta from the common preview values. The timed tiles use a thirty-minute
 * duration. Each sample is a getter, so every access yields a new object.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview

import java.time.Instant
import kotlin.time.Duration.Companion.minutes
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaPodcastShowData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoAuthType
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoBarData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLiveEventData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLiveTileData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPosterData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoResponsiveData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoSquareData
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite

/**
 * The only tile sample with a label and with the id "showId"; it has no duration or auth marker.
 */
val previewVideoPosterData
    get() = AmaliaVideoPosterData(
        id = "showId",
        title = AmaliaLoremIpsum.short,
        label = AmaliaLoremIpsum.short,
        imageUrl = "https://media.example/placeholder.jpg",
        link = previewVideoInternalLink,
        teaserMetaData = previewVideoTeaserMetaData
    )

/**
 * 30.minutes.inWholeMilliseconds gives 1,800,000, the milliseconds that duration holds.
 */
val previewVideoBarData
    get() = AmaliaVideoBarData(
        id = "id",
        title = AmaliaLoremIpsum.short,
        imageUrl = "https://media.example/placeholder.jpg",
        duration = 30.minutes.inWholeMilliseconds,
        link = previewVideoInternalLink,
        teaserMetaData = previewVideoTeaserMetaData,
        authMarkerType = AmaliaVideoAuthType.Subscribed
    )

/**
 * Same thirty-minute duration as the bar sample, but with AmaliaVideoAuthType.None instead of
 * Subscribed.
 */
val previewVideoResponseTileData
    get() = AmaliaVideoResponsiveData(
        id = "id",
        title = AmaliaLoremIpsum.short,
        imageUrl = "https://media.example/placeholder.jpg",
        duration = 30.minutes.inWholeMilliseconds,
        link = previewVideoInternalLink,
        authMarkerType = AmaliaVideoAuthType.None,
        teaserMetaData = previewVideoTeaserMetaData
    )

/**
 * Matches the responsive sample field for field; only the model type and argument order differ.
 */
val previewVideoSquareData
    get() = AmaliaVideoSquareData(
        id = "id",
        title = AmaliaLoremIpsum.short,
        imageUrl = "https://media.example/placeholder.jpg",
        duration = 30.minutes.inWholeMilliseconds,
        link = previewVideoInternalLink,
        teaserMetaData = previewVideoTeaserMetaData,
        authMarkerType = AmaliaVideoAuthType.None
    )

/**
 * Carries a subtitle in place of a duration and has no auth marker.
 */
val previewPodcastShowData
    get() = AmaliaPodcastShowData(
        id = "id",
        title = AmaliaLoremIpsum.short,
        imageUrl = "https://media.example/placeholder.jpg",
        subtitle = AmaliaLoremIpsum.short,
        link = previewVideoInternalLink,
        teaserMetaData = previewVideoTeaserMetaData
    )

/**
 * Favourite takes only id, title, image and subtitle; unlike the tile models, it has no link or
 * teaser meta.
 */
val previewVideoFavouriteData
    get() = Favourite(
        id = "id",
        title = AmaliaLoremIpsum.short,
        imageUrl = "https://media.example/placeholder.jpg",
        subtitle = AmaliaLoremIpsum.short
    )

/**
 * Unlike the common live-event sample, this event is live now: it starts at the current instant
 * and ends 60 seconds later. The two Instant.now() calls are separate, so the end can land a few
 * milliseconds past 60,000 ms after the start.
 */
val previewVideoLiveTileData
    get() = AmaliaVideoLiveTileData(
        id = "id",
        title = AmaliaLoremIpsum.short,
        imageUrl = "https://media.example/placeholder.jpg",
        link = previewVideoInternalLink,
        liveEvent = AmaliaVideoLiveEventData(
            startDateTime = Instant.now().toEpochMilli(),
            endDateTime = Instant.now().plusSeconds(60L).toEpochMilli()
        ),
        teaserMetaData = previewVideoTeaserMetaData,
        authMarkerType = AmaliaVideoAuthType.Subscribed
    )
