/*
 * Extension helpers that read metadata from an AmaliaMediaSource by checking its concrete type
 * with `when`. Production sources hold production info directly, and MyChannels sources hold it
 * inside a nullable extra. Podcast and Omny sources expose their episode or clip through extra
 * instead. Most getters fall back to a fixed default (null, -1, "free", false, "?" or "") when the
 * type does not match or a nested value is missing. Higher-level helpers build on the basic
 * getters: auth flags compare authLevel strings, and the body builders turn options, production,
 * show and channel into string-keyed maps.
 */
package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext

import java.util.HashMap

import nl.garnolin.mcdpg.amalia.core.core.model.Clip
import nl.garnolin.mcdpg.amalia.model.Image
import nl.garnolin.mcdpg.amalia.core.core.model.MyChannelsPodcastEpisode
import nl.garnolin.mcdpg.amalia.core.core.model.MyChannelsPodcastShow
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.model.ProductionInfoMeta
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AdMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AudioAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsPodcastMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.OmnyMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.ProductionMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.VideoAmaliaMediaSource
import nl.garnolin.mcdpg.amalia.playerusecase.EmbedUsecase
import nl.garnolin.mcdpg.amalia.playerusecase.PlayerUsecase
import nl.garnolin.mcdpg.amalia.playerusecase.ZiggoUsecase

/**
 * Sentinel string that getMediaUri returns.
 */
private const val NOT_SET = "not-set"

/**
 * Skip step that getForwardMs and getRewindMs use for audio sources.
 */
private const val DEFAULT_AUDIO_SKIP_MS = 10000L // 10 seconds


/**
 * Returns NOT_SET for every source and never reads the receiver.
 */
fun AmaliaMediaSource.getMediaUri(): String {
    return NOT_SET
}

/**
 * For MyChannels sources the result is null whenever extra is null, even though the type matches.
 */
fun AmaliaMediaSource.getProductionInfo(): ProductionInfo? {
    return when (this) {
        is ProductionMediaSource -> {
            this.productionInfo
        }
        is MyChannelsMediaSource -> {
            this.extra?.productionInfo
        }
        is UrlMediaSource -> {
            null
        }
        else -> null
    }
}

/**
 * -1 marks an unknown duration: it is returned when the production info or its durationMs is
 * missing, and for any type other than URL, MyChannels or Production. URL sources return their own
 * duration field as is.
 */
fun AmaliaMediaSource.getDuration(): Long {
    return when (this) {
        is UrlMediaSource -> {
            duration
        }
        is MyChannelsMediaSource -> {
            extra?.productionInfo?.durationMs ?: -1
        }
        is ProductionMediaSource -> {
            productionInfo?.durationMs ?: -1
        }
        else -> {
            -1
        }
    }
}

/**
 * A missing productionInfo or authLevel counts as "free", as does every other type, so callers
 * never receive null.
 */
fun AmaliaMediaSource.getAuthLevel(): String {
    return when (this) {
        is ProductionMediaSource -> {
            productionInfo?.authLevel ?: "free"
        }
        is MyChannelsMediaSource -> {
            extra?.productionInfo?.authLevel ?: "free"
        }
        is UrlMediaSource -> {
            "free"
        }
        else -> {
            "free"
        }
    }
}

/**
 * Follows the same path as getProductionInfo and then takes its show; null for any other type or
 * when a link in the chain is null.
 */
fun AmaliaMediaSource.getShow(): ProductionInfoMeta? {
    return when (this) {
        is ProductionMediaSource -> {
            productionInfo?.show
        }
        is MyChannelsMediaSource -> {
            extra?.productionInfo?.show
        }
        else -> {
            null
        }
    }
}


/**
 * Same lookup path as getShow, but yields the channel.
 */
fun AmaliaMediaSource.getChannel(): ProductionInfoMeta? {
    return when (this) {
        is ProductionMediaSource -> {
            productionInfo?.channel
        }
        is MyChannelsMediaSource -> {
            extra?.productionInfo?.channel
        }
        else -> {
            null
        }
    }
}

/**
 * Returns an empty string when there is no production info or no origin, so isBrandedContent is
 * false in that case.
 */
fun AmaliaMediaSource.getOrigin(): String {
    return this.getProductionInfo()?.origin ?: ""
}

/**
 * URL sources carry their own live flag, while production-backed types read productionInfo.live,
 * which defaults to false when unset.
 */
fun AmaliaMediaSource.isLive(): Boolean {
    return when (this) {
        is ProductionMediaSource -> {
            productionInfo?.live ?: false
        }
        is MyChannelsMediaSource -> {
            extra?.productionInfo?.live ?: false
        }
        is UrlMediaSource -> {
            isLive
        }
        else -> {
            false
        }
    }
}

/**
 * AdMediaSource always reports ads; URL, Omny and unmatched types never do; production-backed
 * types follow adsEnabled and default to false.
 */
fun AmaliaMediaSource.isAdsEnabled(): Boolean {
    return when (this) {
        is UrlMediaSource -> {
            false
        }
        is ProductionMediaSource -> {
            productionInfo?.adsEnabled ?: false
        }
        is MyChannelsMediaSource -> {
            extra?.productionInfo?.adsEnabled ?: false
        }
        is AdMediaSource -> {
            true
        }
        is OmnyMediaSource -> {
            false
        }
        else -> {
            false
        }
    }
}

/**
 * Decided by type alone: only Production and MyChannels sources report analytics.
 */
fun AmaliaMediaSource.isAnalyticsEnabled(): Boolean {
    return when (this) {
        is ProductionMediaSource -> true
        is MyChannelsMediaSource -> true
        else -> false
    }
}

/**
 * The receiver is nullable; a null source reaches else and returns false. The skin must equal
 * "ziggo" exactly, and a null playerSkin gives false.
 */
fun AmaliaMediaSource?.isZiggoSkin(): Boolean {
    return when (this) {
        is ProductionMediaSource -> {
            productionInfo?.playerSkin == "ziggo"
        }
        is MyChannelsMediaSource -> {
            extra?.productionInfo?.playerSkin == "ziggo"
        }
        is UrlMediaSource -> {
            false
        }
        else -> {
            false
        }
    }
}

fun AmaliaMediaSource.isAudio(): Boolean {
    return this is AudioAmaliaMediaSource
}

fun AmaliaMediaSource.isVideo(): Boolean {
    return this is VideoAmaliaMediaSource
}

/**
 * Production-backed types use the show title; podcast sources use the title of their episode's
 * show.
 */
fun AmaliaMediaSource.getSubtitle(): String? {
    return when (this) {
        is MyChannelsMediaSource, is ProductionMediaSource -> this.getShow()?.title
        is MyChannelsPodcastMediaSource -> this.getMyChannelsPodcastShow()?.title
        else -> null
    }
}

/**
 * Fallbacks differ by type: "?" for production-backed and unmatched types, "" for Omny and podcast
 * sources whose clip or episode is missing.
 */
fun AmaliaMediaSource.getTitle(): String {
    return when (this) {
        is ProductionMediaSource -> {
            this.getProductionInfo()?.title ?: "?"
        }
        is MyChannelsMediaSource -> {
            this.getProductionInfo()?.title ?: "?"
        }
        is OmnyMediaSource -> {
            this.getOmnyClip()?.title ?: ""
        }
        is MyChannelsPodcastMediaSource -> {
            this.getMyChannelsPodcastEpisode()?.title ?: ""
        }
        else -> "?"
    }
}

/**
 * Production-backed types return the production image; other types, apart from URL sources, return
 * null.
 */
fun AmaliaMediaSource.getThumbnail(): Image? {
    return when (this) {
        is ProductionMediaSource -> {
            this.getProductionInfo()?.image
        }
        is MyChannelsMediaSource -> {
            this.getProductionInfo()?.image
        }
        is UrlMediaSource -> {
            // A bare thumbnail URL is wrapped in an Image, used only when no thumbnailImage is set.
            this.thumbnailImage
                ?: this.thumbnail?.let { Image(url = it) }
        }
        else -> null
    }
}

/**
 * Only the exact authLevel "subscribed" counts; a missing production info or authLevel gives
 * false.
 */
fun AmaliaMediaSource.isSubscribedContent(): Boolean {
    return when (this) {
        is ProductionMediaSource -> {
            this.getProductionInfo()?.authLevel == "subscribed"
        }
        is MyChannelsMediaSource -> {
            this.getProductionInfo()?.authLevel == "subscribed"
        }
        else -> {
            false
        }
    }
}

/**
 * Only the exact authLevel "authenticated" counts; types that are not production-backed are never
 * auth content.
 */
fun AmaliaMediaSource.isAuthContent(): Boolean {
    return when (this) {
        is ProductionMediaSource -> {
            this.getProductionInfo()?.authLevel == "authenticated"
        }
        is MyChannelsMediaSource -> {
            this.getProductionInfo()?.authLevel == "authenticated"
        }
        else -> {
            false
        }
    }
}

/**
 * Exact string match on the origin; the empty origin returned by getOrigin gives false.
 */
fun AmaliaMediaSource.isBrandedContent(): Boolean {
    return this.getOrigin() == "origin_branded_content"
}

/**
 * Compares authLevel directly, so a Production source whose productionInfo is null returns false
 * here, while getAuthLevel reports "free" for that same source. Every type that is not
 * production-backed counts as free.
 */
fun AmaliaMediaSource.isFreeContent(): Boolean {
    return when (this) {
        is ProductionMediaSource -> {
            this.getProductionInfo()?.authLevel == "free"
        }
        is MyChannelsMediaSource -> {
            this.getProductionInfo()?.authLevel == "free"
        }
        else -> {
            true
        }
    }
}

/**
 * Paid (subscribed) content is premium; free and login-only content is not.
 */
fun AmaliaMediaSource.isPremiumContent(): Boolean = isSubscribedContent()

/**
 * The page to share for Production and MyChannels sources; null for every other type.
 */
fun AmaliaMediaSource.getShareUrl(): String? = when (this) {
    is ProductionMediaSource, is MyChannelsMediaSource -> getProductionInfo()?.shareUrl
    else -> null
}

/**
 * The id of the content that the source plays on its platform, or null where it has none.
 */
val AmaliaMediaSource.contentId: String?
    get() = when (this) {
        is MyChannelsMediaSource -> mcId
        is ProductionMediaSource -> productionInfo?.id
        is MyChannelsPodcastMediaSource -> id
        is OmnyMediaSource -> clipId
        else -> null
    }

/**
 * The episode lives in the podcast source's extra; null when extra is absent or the type differs.
 */
fun AmaliaMediaSource.getMyChannelsPodcastEpisode(): MyChannelsPodcastEpisode? {
    return when (this) {
        is MyChannelsPodcastMediaSource -> {
            this.extra?.podcastEpisode
        }
        else -> {
            null
        }
    }
}

/**
 * The show is nested in the episode, so the result is null if either extra or the episode is
 * missing.
 */
fun AmaliaMediaSource.getMyChannelsPodcastShow(): MyChannelsPodcastShow? {
    return when (this) {
        is MyChannelsPodcastMediaSource -> {
            this.extra?.podcastEpisode?.show
        }
        else -> {
            null
        }
    }
}

/**
 * Only Omny sources have a clip, read from their nullable extra.
 */
fun AmaliaMediaSource.getOmnyClip(): Clip? {
    return when (this) {
        is OmnyMediaSource -> {
            this.extra?.clip
        }
        else -> {
            null
        }
    }
}

/**
 * With the Ziggo skin, the source's own usecase is wrapped as clientUsecase of a new ZiggoUsecase;
 * otherwise that usecase is returned directly. In both paths a null source or null usecase becomes
 * a new EmbedUsecase. A null source never takes the Ziggo path, because isZiggoSkin returns false
 * for null.
 */
fun AmaliaMediaSource?.getUsecase(): PlayerUsecase {
    return if (isZiggoSkin()) {
        return ZiggoUsecase().apply {
            // `this@getUsecase` is needed because inside apply, `this` refers to the ZiggoUsecase.
            clientUsecase = this@getUsecase?.usecase ?: EmbedUsecase()
        }
    } else {
        this?.usecase ?: EmbedUsecase()
    }
}

/**
 * Production-backed types build the URL with image.buildUrl(). URL sources return the raw
 * thumbnail string, ignoring thumbnailImage, unlike getThumbnail. Audio sources return imageUrl.
 */
fun AmaliaMediaSource.getPoster(): String? {
    return when (this) {
        is ProductionMediaSource -> {
            this.getProductionInfo()?.image?.buildUrl()
        }
        is MyChannelsMediaSource -> {
            this.getProductionInfo()?.image?.buildUrl()
        }
        is UrlMediaSource -> {
            this.thumbnail
        }
        is AudioAmaliaMediaSource -> {
            imageUrl
        }
        else -> {
            null
        }
    }
}

/**
 * For example, an audio source jumps 10000 ms forward; any other source returns 0.
 */
fun AmaliaMediaSource.getForwardMs(): Long {
    if (isAudio()) {
        return DEFAULT_AUDIO_SKIP_MS
    }
    return 0
}

/**
 * Mirrors getForwardMs: 10000 ms for audio sources, 0 for others.
 */
fun AmaliaMediaSource.getRewindMs(): Long {
    if (isAudio()) {
        return DEFAULT_AUDIO_SKIP_MS
    }
    return 0
}

fun AmaliaMediaSource.getPlaybackOptions(): PlaybackOptions? {
    return getProductionInfo()?.options
}

/**
 * With no playback options the map stays empty. `?.or(false)` keeps a null option null and leaves
 * true or false unchanged, so a key can map to null; autoMute null, for example, stores "automute"
 * -> null.
 */
fun AmaliaMediaSource.getPlayerOptionsBody(): HashMap<String, Any?> {
    val body = HashMap<String, Any?>()

    val option = getPlaybackOptions()
    if (option != null) {
        body["automute"] = option.autoMute?.or(false)
        body["autoplay"] = option.autoPlay?.or(false)
        body["sticky"] = option.sticky?.or(false)
    }

    return body
}

/**
 * The map is empty when there is no production info; otherwise title and id are copied unchanged.
 */
fun AmaliaMediaSource.getVideoBody(): HashMap<String, String> {
    val body = HashMap<String, String>()

    val productionInfo = getProductionInfo()
    if (productionInfo != null) {
        body["title"] = productionInfo.title
        body["id"] = productionInfo.id
    }

    return body
}

/**
 * The show id is stored through toString(), and a null title becomes "". The map is empty when
 * there is no show.
 */
fun AmaliaMediaSource.getShowBody(): HashMap<String, String> {
    val body = HashMap<String, String>()

    val show = getShow()
    if (show != null) {
        body["id"] = show.id.toString()
        body["title"] = show.title ?: ""
    }

    return body
}

/**
 * Same shape as getShowBody, built from the channel instead.
 */
fun AmaliaMediaSource.getChannelBody(): HashMap<String, String> {
    val body = HashMap<String, String>()

    val channel = getChannel()
    if (channel != null) {
        body["title"] = channel.title ?: ""
        body["id"] = channel.id.toString()
    }

    return body
}
