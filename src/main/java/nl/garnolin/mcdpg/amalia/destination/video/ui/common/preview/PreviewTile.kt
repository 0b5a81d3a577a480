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
 * Each preview model is a getter, so every read builds a fresh instance with the same placeholder
 * values.
 */
val previewVideoPosterData
    get() = AmaliaVideoPosterData(
        widgetId = "showId",
        title = AmaliaLoremIpsum.short,
        description = AmaliaLoremIpsum.short,
        image = "https://media.example/placeholder.jpg",
        link = previewVideoInternalLink,
        teaserMeta = previewVideoTeaserMetaData
    )

/**
 * 30.minutes.inWholeMilliseconds gives 1,800,000, matching the millisecond unit the durationMS
 * name implies.
 */
val previewVideoBarData
    get() = AmaliaVideoBarData(
        widgetId = "id",
        title = AmaliaLoremIpsum.short,
        image = "https://media.example/placeholder.jpg",
        durationMS = 30.minutes.inWholeMilliseconds,
        link = previewVideoInternalLink,
        teaserMeta = previewVideoTeaserMetaData,
        authType = AmaliaVideoAuthType.Subscribed
    )

val previewVideoResponseTileData
    get() = AmaliaVideoResponsiveData(
        widgetId = "id",
        title = AmaliaLoremIpsum.short,
        image = "https://media.example/placeholder.jpg",
        durationMS = 30.minutes.inWholeMilliseconds,
        isVertical = false,
        link = previewVideoInternalLink,
        authType = AmaliaVideoAuthType.None,
        teaserMeta = previewVideoTeaserMetaData
    )

val previewVideoSquareData
    get() = AmaliaVideoSquareData(
        widgetId = "id",
        title = AmaliaLoremIpsum.short,
        image = "https://media.example/placeholder.jpg",
        durationMS = 30.minutes.inWholeMilliseconds,
        displayEndTeaser = false,
        link = previewVideoInternalLink,
        teaserMeta = previewVideoTeaserMetaData,
        authType = AmaliaVideoAuthType.None
    )

val previewPodcastShowData
    get() = AmaliaPodcastShowData(
        widgetId = "id",
        title = AmaliaLoremIpsum.short,
        image = "https://media.example/placeholder.jpg",
        description = AmaliaLoremIpsum.short,
        link = previewVideoInternalLink,
        teaserMeta = previewVideoTeaserMetaData
    )

/**
 * Favourite takes only id, title, image and description; unlike the tile models, it has no link or
 * teaser meta.
 */
val previewVideoFavouriteData
    get() = Favourite(
        id = "id",
        title = AmaliaLoremIpsum.short,
        image = "https://media.example/placeholder.jpg",
        description = AmaliaLoremIpsum.short
    )

/**
 * Unlike the live event preview, which starts over a day ahead, this event starts at the moment of
 * reading and ends 60 seconds later. Instant.now() is called twice, so end minus start can
 * slightly exceed 60,000 ms.
 */
val previewVideoLiveTileData
    get() = AmaliaVideoLiveTileData(
        widgetId = "id",
        title = AmaliaLoremIpsum.short,
        image = "https://media.example/placeholder.jpg",
        link = previewVideoInternalLink,
        liveEventData = AmaliaVideoLiveEventData(
            startAsTimestamp = Instant.now().toEpochMilli(),
            endAsTimestamp = Instant.now().plusSeconds(60L).toEpochMilli()
        ),
        teaserMeta = previewVideoTeaserMetaData,
        authType = AmaliaVideoAuthType.Subscribed
    )
