/*
 * Builds player playables and ad-tag requests from production data and playback options. Three
 * methods produce an AmaliaVideoPlayable: a full production playable, an ad-only playable and a
 * bare URL playable. mapToAdRequest gathers production and tracking fields into an
 * AmaliaVideoAdTagRequest. The class keeps no state, and the only outside input it reads is the
 * consent string from TextSourceHolder while an ad request is built.
 */
package nl.garnolin.mcdpg.amalia.video.modern.data.mapper

import app.textsource.TextSourceHolder
import nl.garnolin.mcdpg.amalia.model.AuthLevel
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.model.ProductionInfo
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaVideoNoStreamsException
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.ad.api.dto.AmaliaVideoAdTagRequest
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayable.PlayableContent
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrackingParameters
import nl.garnolin.mcdpg.amalia.video.modern.data.ext.playerSkinType
import nl.garnolin.mcdpg.amalia.video.modern.data.ext.getPreferredStreamUrl

internal class VideoMapper {

    /**
     * Copies production fields into a video playable. The stream URL comes from the
     * getPreferredStreamUrl extension, and the auth level is parsed by name through
     * AuthLevel.fromName. imageUrl is null when the production has no image. The annotation lets
     * Java callers see AmaliaVideoNoStreamsException.
     */
    @Throws(AmaliaVideoNoStreamsException::class)
    fun mapToProductionPlayable(
        adTagUrl: String?,
        production: ProductionInfo,
        trackingParameters: AmaliaVideoTrackingParameters
    ): AmaliaVideoPlayable = AmaliaVideoPlayable(
        mediaId = production.id,
        title = production.title,
        subtitle = production.description,
        imageUrl = production.image?.buildUrl(),
        isLive = production.live,
        type = PlaybackType.Video,
        playableContent = PlayableContent.Video(
            videoUrl = production.getPreferredStreamUrl(),
            adTagUrl = adTagUrl
        ),
        playbackOptions = production.options,
        duration = production.durationMs,
        skinType = production.playerSkinType,
        authLevel = AuthLevel.fromName(production.authLevel),
        production = production,
        trackingParameters = trackingParameters
    )

    /**
     * The ad tag URL also serves as the media id, so two calls with the same URL give the same id.
     * The auth level is fixed to AuthLevel.Free.
     */
    fun mapToAdPlayable(
        adTagUrl: String,
        playbackOptions: PlaybackOptions
    ): AmaliaVideoPlayable = AmaliaVideoPlayable(
        mediaId = adTagUrl,
        playableContent = PlayableContent.AdPlayableContent(adTagUrl),
        playbackOptions = playbackOptions,
        authLevel = AuthLevel.Free()
    )

    /**
     * The URL is both the media id and the stream. Title, ad tag and auth level are not passed, so
     * they take AmaliaVideoPlayable's defaults.
     */
    fun mapToUrlPlayable(
        videoUrl: String,
        playbackOptions: PlaybackOptions
    ): AmaliaVideoPlayable = AmaliaVideoPlayable(
        mediaId = videoUrl,
        playableContent = PlayableContent.Video(
            videoUrl = videoUrl
        ),
        playbackOptions = playbackOptions
    )

    /**
     * Returns null when no source provider is registered. Otherwise it invokes the provider on
     * every call, so each ad request reads the current value.
     */
    private fun getTcfString(): String? = TextSourceHolder.getSourceProvider()?.invoke()

    /**
     * The ad tag URL is taken from production.origin. Nullable option flags default to false; for
     * example, autoPlay null is sent as autoPlay false. Missing ad properties leave the segments
     * and user ids null.
     */
    fun mapToAdRequest(
        production: ProductionInfo,
        trackingParameters: AmaliaVideoTrackingParameters
    ) = AmaliaVideoAdTagRequest(
        adTagUrl = production.origin,
        playerPlaybackMode = trackingParameters.playerPlaybackMode.id,
        playerSessionId = trackingParameters.playerSessionId,
        startingMethod = trackingParameters.startingMethod.id,
        tcString = getTcfString(),
        contentUrl = production.shareUrl,
        contentDuration = production.durationMs,
        contentAdsEnabled = production.adsEnabled,
        contentLive = production.live,
        contentChannel = production.channel?.let {
            // A channel becomes a resource only when present. Its id is turned into a string, and
            // a missing title becomes an empty name.
            AmaliaVideoAdTagRequest.Resource(
                id = it.id.toString(),
                name = it.title.orEmpty()
            )
        },
        contentShow = production.show?.let {
            // Same as the channel: when there is no show, contentShow stays null.
            AmaliaVideoAdTagRequest.Resource(
                id = it.id.toString(),
                name = it.title.orEmpty()
            )
        },
        contentProduction = AmaliaVideoAdTagRequest.Resource(
            id = production.id,
            name = production.title
        ),
        playerOptions = AmaliaVideoAdTagRequest.PlayerOptions(
            autoMute = production.options.autoMute ?: false,
            autoPlay = production.options.autoPlay ?: false,
            supportsStickyAds = production.options.sticky ?: false
        ),
        properties = AmaliaVideoAdTagRequest.AdTagProperties(
            segment1 = trackingParameters.adProperties?.cxsenseSeg,
            segment2 = trackingParameters.adProperties?.cxsenseSegM,
            subsequentPlay = trackingParameters.subsequentPlay,
            user = AmaliaVideoAdTagRequest.AdTagProperties.User(
                advertisingId = trackingParameters.adProperties?.advertisingId,
                dmpId = trackingParameters.adProperties?.dmpId
            )
        )
    )
}
