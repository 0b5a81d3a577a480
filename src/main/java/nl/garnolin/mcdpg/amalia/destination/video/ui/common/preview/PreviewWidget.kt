/*
 * Builds fixed sample instances of the video and podcast UI models, filling text with
 * AmaliaLoremIpsum and reusing shared top-level preview values for links, teaser metadata, tags
 * and list items. Each function returns a new model on every call. The section header builder
 * feeds the carousel, grid list and loadable list builders, and the link bar builder feeds the
 * featured metadata. Only the countdown and featured metadata read the clock, so their values
 * change from one call to the next.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview

import androidx.paging.PagingData
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.flowOf
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaPodcastCarouselData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoAuthType
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoBannerData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoCarouselData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoCountdownData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoDisclaimerData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoFavouritesData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoFeaturedMetaData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoGridListData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoHeaderData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoHeroData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLinkBarData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoLoadableListData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPlayerData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPreviewData
import nl.garnolin.mcdpg.amalia.model.Image
import nl.garnolin.mcdpg.amalia.model.ProductionInfo

/**
 * Preview data for [AmaliaPodcastCarouselData].
 * */
@Suppress("MagicNumber")
fun getPreviewPodcastCarouselData(): AmaliaPodcastCarouselData {
    return AmaliaPodcastCarouselData(
        title = AmaliaLoremIpsum.medium,
        items = List(10) {
            // The lambda ignores the index, so all ten entries are the same podcast show value.
            previewPodcastShowData
        }
    )
}

/**
 * Preview data for [AmaliaVideoBannerData].
 * */
fun getPreviewVideoBannerData(): AmaliaVideoBannerData {
    // The arguments are positional, so they must keep the constructor's parameter order; the empty
    // map gives the banner no extra entries.
    return AmaliaVideoBannerData("id", emptyMap(), AmaliaLoremIpsum.short, previewVideoInternalLink, previewVideoTeaserMetaData)
}

/**
 * Preview data for [AmaliaVideoCarouselData].
 * */
@Suppress("MagicNumber")
fun getPreviewVideoCarouselData(): AmaliaVideoCarouselData {
    // The header comes from getPreviewVideoSectionHeaderData, so changing that function also
    // changes this carousel's header.
    return AmaliaVideoCarouselData(getPreviewVideoSectionHeaderData(), List(10) {
        previewVideoSquareData
    })
}

/**
 * Preview data for [AmaliaVideoCountdownData].
 * */
fun getPreviewVideoCountdownData(): AmaliaVideoCountdownData {
    // Read once, so the timestamp is measured from the moment of the call. For example, if now is
    // T ms, timestampMs is T + 97,200,000.
    val timeNow: Instant = Clock.System.now()
    // The offset is 1 hour, which is 3,600,000 ms. It is independent of the 27-hour gap to
    // the timestamp.
    return AmaliaVideoCountdownData(
        title = AmaliaLoremIpsum.short,
        offsetMs = 1.hours.inWholeMilliseconds,
        timestampMs = timeNow.plus(1.days).plus(3.hours).toEpochMilliseconds()
    )
}

/**
 * Preview data for [AmaliaVideoDisclaimerData].
 * */
fun getPreviewVideoDisclaimerData(): AmaliaVideoDisclaimerData {
    return AmaliaVideoDisclaimerData(text = AmaliaLoremIpsum.medium)
}

/**
 * Preview data for [AmaliaVideoFavouritesData].
 * */
@Suppress("MagicNumber")
fun getPreviewVideoFavouritesCarouselData(): AmaliaVideoFavouritesData {
    return AmaliaVideoFavouritesData(
        AmaliaLoremIpsum.short,
        List(10) {
            // Ten entries, each taken from the same favourite value.
            previewVideoFavouriteData
        }
    )
}

/**
 * Preview data for [AmaliaVideoFeaturedMetaData].
 * */
fun getPreviewVideoFeaturedMetaData(): AmaliaVideoFeaturedMetaData {
    // The third argument is the wall-clock time at call time, so the result differs per call; the
    // two link bars come from separate calls and are separate objects in an immutable list.
    return AmaliaVideoFeaturedMetaData(
        AmaliaLoremIpsum.short,
        AmaliaLoremIpsum.long,
        System.currentTimeMillis(),
        previewVideoLiveEventData,
        persistentListOf(getPreviewVideoLinkBarData(), getPreviewVideoLinkBarData()),
        previewVideoTags
    )
}

/**
 * Preview data for [AmaliaVideoGridListData].
 * */
@Suppress("MagicNumber")
fun getPreviewVideoGridListData(): AmaliaVideoGridListData {
    return AmaliaVideoGridListData(
        getPreviewVideoSectionHeaderData(),
        List(10) {
            // Same square item repeated ten times, as in the carousel.
            previewVideoSquareData
        }
    )
}

/**
 * Preview data for [AmaliaVideoHeroData].
 * */
fun getPreviewVideoHeroData(): AmaliaVideoHeroData {
    // All image and video fields are null, so previews built from this show the hero without any
    // media.
    return AmaliaVideoHeroData(
        contentId = "id",
        urn = "urn",
        title = AmaliaLoremIpsum.short,
        description = AmaliaLoremIpsum.long,
        callToActionText = AmaliaLoremIpsum.short,
        productionCount = 8,
        pushEnabled = true,
        favouriteEnabled = true,
        posterImage = null,
        backgroundImage = null,
        backgroundVideo = null,
        backgroundVideoThumbnail = null,
        pageConfig = previewVideoPageConfig,
        callToActionLink = previewVideoInternalLink,
        teaserMetaData = previewVideoTeaserMetaData,
        type = AmaliaVideoHeroData.HeroType.Featured,
    )
}

/**
 * Preview data for [AmaliaVideoLinkBarData].
 * */
fun getPreviewVideoLinkBarData(): AmaliaVideoLinkBarData {
    // All arguments before link are positional and must follow the constructor's parameter
    // order.
    return AmaliaVideoLinkBarData(
        "contentId",
        "urn",
        AmaliaLoremIpsum.short,
        10,
        true,
        true,
        null,
        link = previewVideoInternalLink
    )
}

/**
 * Preview data for [AmaliaVideoLoadableListData].
 * */
@Suppress("MagicNumber")
fun getPreviewVideoLoadableListData(): AmaliaVideoLoadableListData {
    return AmaliaVideoLoadableListData(
        getPreviewVideoSectionHeaderData(),
        flowOf(PagingData.from(List(10) {
            // PagingData.from wraps a fixed list of ten items, and flowOf emits it once and then
            // completes, so the list never loads more pages.
            previewVideoSquareData
        }))
    )
}

/**
 * Preview data for [AmaliaVideoPlayerData].
 * */
fun getPreviewVideoPlayerData(): AmaliaVideoPlayerData {
    // The unnamed 0L and the two nulls are matched by position. The named arguments before them
    // must stay at their own constructor positions, or Kotlin rejects the call.
    return AmaliaVideoPlayerData(
        productionId = "productionId",
        title = AmaliaLoremIpsum.short,
        description = AmaliaLoremIpsum.long,
        shareUrl = "https://preview.example/share",
        0L,
        null,
        productionInfo = ProductionInfo(),
        null,
        authMarkerType = AmaliaVideoAuthType.None,
        autoPlayNextLink = previewVideoInternalLink
    )
}

/**
 * Preview data for [AmaliaVideoPreviewData].
 * */
fun getPreviewVideoPreviewData(): AmaliaVideoPreviewData {
    // Image() uses the class's default values, and Subscribed sets this preview's auth type.
    return AmaliaVideoPreviewData(authType = AmaliaVideoAuthType.Subscribed, image = Image())
}

/**
 * Preview data for [AmaliaVideoHeaderData].
 * */
fun getPreviewVideoSectionHeaderData(): AmaliaVideoHeaderData {
    // Positional arguments, so their order must match the constructor; the short text appears in
    // both the first and third positions.
    return AmaliaVideoHeaderData(
        AmaliaLoremIpsum.short,
        AmaliaLoremIpsum.medium,
        AmaliaLoremIpsum.short,
        previewVideoInternalLink,
        previewVideoTeaserMetaData
    )
}
