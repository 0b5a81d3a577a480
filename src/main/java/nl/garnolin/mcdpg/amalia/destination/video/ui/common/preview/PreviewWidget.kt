package nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview

import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.flowOf
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import nh.O_2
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
import w3.F_2

/**
 * Preview data for [AmaliaPodcastCarouselData].
 * */
@Suppress("MagicNumber")
fun getPreviewPodcastCarouselData(): AmaliaPodcastCarouselData {
    // List(10) calls the builder once per index, giving ten separate results rather than one
    // shared instance.
    return AmaliaPodcastCarouselData(
        title = AmaliaLoremIpsum.medium,
        items = List(10) {
            getPreviewPodcastShowData()
        }
    )
}

/**
 * Preview data for [AmaliaVideoBannerData].
 * */
fun getPreviewVideoBannerData(): AmaliaVideoBannerData {
    return AmaliaVideoBannerData("id", O_2.k(), AmaliaLoremIpsum.short, getPreviewVideoInternalLink(), getPreviewVideoTeaserMetaData())
}

/**
 * Preview data for [AmaliaVideoCarouselData].
 * */
@Suppress("MagicNumber")
fun getPreviewVideoCarouselData(): AmaliaVideoCarouselData {
    // This builds ten entries, one builder call each, beneath the shared section header.
    return AmaliaVideoCarouselData(getPreviewVideoSectionHeaderData(), List(10) {
        getPreviewVideoSquareData()
    })
}

/**
 * Preview data for [AmaliaVideoCountdownData].
 * */
fun getPreviewVideoCountdownData(): AmaliaVideoCountdownData {
    // The clock is read once so the end time is a fixed offset from a single instant. It lands 27
    // hours (1 day plus 3 hours) after the call, so the output differs on every call.
    val timeNow: Instant = Clock.System.now()
    // The countdown is 1 hour, which is 3,600,000 ms. It is independent of the 27-hour gap to
    // endTime.
    return AmaliaVideoCountdownData(
        title = AmaliaLoremIpsum.short,
        countdown = 1.hours.inWholeMilliseconds,
        endTime = timeNow.plus(1.days).plus(3.hours).toEpochMilliseconds()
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
            getPreviewVideoFavouriteData()
        }
    )
}

/**
 * Preview data for [AmaliaVideoFeaturedMetaData].
 * */
fun getPreviewVideoFeaturedMetaData(): AmaliaVideoFeaturedMetaData {
    // The third argument is the current wall-clock time, so two calls never produce equal data.
    return AmaliaVideoFeaturedMetaData(
        AmaliaLoremIpsum.short,
        AmaliaLoremIpsum.long,
        System.currentTimeMillis(),
        getPreviewVideoLiveEventData(),
        persistentListOf(getPreviewVideoLinkBarData(), getPreviewVideoLinkBarData()),
        getPreviewVideoTags()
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
            getPreviewVideoSquareData()
        }
    )
}

/**
 * Preview data for [AmaliaVideoHeroData].
 * */
fun getPreviewVideoHeroData(): AmaliaVideoHeroData {
    // The four unnamed nulls sit among named arguments. Kotlin only accepts that when each
    // positional value is in its declared slot, so these arguments cannot be reordered.
    return AmaliaVideoHeroData(
        id = "id",
        urn = "urn",
        title = AmaliaLoremIpsum.short,
        subtitle = AmaliaLoremIpsum.long,
        imageAlt = AmaliaLoremIpsum.short,
        grade = 8,
        allowShowShare = true,
        showFeaturedTag = true,
        null,
        null,
        null,
        null,
        navLink = getPreviewVideoInternalLink(),
        teaserMetaData = getPreviewVideoTeaserMetaData(),
        heroType = AmaliaVideoHeroData.HeroType.Featured,
        pageConfig = getPreviewVideoPageConfig(),
    )
}

/**
 * Preview data for [AmaliaVideoLinkBarData].
 * */
fun getPreviewVideoLinkBarData(): AmaliaVideoLinkBarData {
    // All arguments before navLink are positional and must follow the constructor's parameter
    // order.
    return AmaliaVideoLinkBarData(
        "contentId",
        "urn",
        AmaliaLoremIpsum.short,
        10,
        true,
        true,
        null,
        navLink = getPreviewVideoInternalLink(),
        pageConfig = getPreviewVideoPageConfig()
    )
}

/**
 * Preview data for [AmaliaVideoLoadableListData].
 * */
@Suppress("MagicNumber")
fun getPreviewVideoLoadableListData(): AmaliaVideoLoadableListData {
    return AmaliaVideoLoadableListData(
        getPreviewVideoSectionHeaderData(),
        flowOf(F_2.e.a(List(10) {
            getPreviewVideoSquareData()
        }))
    )
}

/**
 * Preview data for [AmaliaVideoPlayerData].
 * */
fun getPreviewVideoPlayerData(): AmaliaVideoPlayerData {
    // The 0L and the two nulls are positional and depend on their exact place between the named
    // arguments.
    return AmaliaVideoPlayerData(
        productionId = "productionId",
        title = AmaliaLoremIpsum.short,
        description = AmaliaLoremIpsum.long,
        permaLink = "https://preview.example/share",
        0L,
        null,
        productionInfo = ProductionInfo(),
        null,
        auth = AmaliaVideoAuthType.None,
        navLink = getPreviewVideoInternalLink()
    )
}

/**
 * Preview data for [AmaliaVideoPreviewData].
 * */
fun getPreviewVideoPreviewData(): AmaliaVideoPreviewData {
    return AmaliaVideoPreviewData(authStatus = AmaliaVideoAuthType.Subscribed, image = Image())
}

/**
 * Preview data for [AmaliaVideoHeaderData].
 * */
fun getPreviewVideoSectionHeaderData(): AmaliaVideoHeaderData {
    return AmaliaVideoHeaderData(
        AmaliaLoremIpsum.short,
        AmaliaLoremIpsum.medium,
        AmaliaLoremIpsum.short,
        getPreviewVideoInternalLink(),
        getPreviewVideoTeaserMetaData()
    )
}
