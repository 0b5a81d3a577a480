package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production

import kotlinx.collections.immutable.persistentListOf

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageData
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.previewVideoFeaturedMetaData
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.previewVideoGridListData
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.previewVideoPlayerData
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoStartingMethod
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrackingParameters

/**
 * Preview fixture with one stream and one featured item, so both page sections have content. It
 * reuses the player state below.
 */
internal fun getPreviewProductionOverlayContentState(): ProductionOverlayState.ContentState {
    return ProductionOverlayState.ContentState(
        pageData = AmaliaVideoPageData(
            title = "Production Page",
            streams = persistentListOf(
                previewVideoGridListData
            ),
            globalFeatured = persistentListOf(
                previewVideoFeaturedMetaData
            )
        ),
        playerState = getPreviewProductionOverlayPlayerState()
    )
}

/**
 * Preview player state tracked as an autoplay start in the destination overlay playback mode.
 */
internal fun getPreviewProductionOverlayPlayerState(): ProductionOverlayState.ContentState.PlayerState {
    return ProductionOverlayState.ContentState.PlayerState(
        videoPlayerData = previewVideoPlayerData,
        trackingParameters = AmaliaVideoTrackingParameters(
            startingMethod = AmaliaVideoStartingMethod.AutoPlay,
            playbackMode = AmaliaVideoPlayerPlaybackMode.DestinationOverlay
        )
    )
}

/**
 * Only ContentState can report a refresh in progress; every other state yields false.
 */
internal val ProductionOverlayState.isRefreshing: Boolean
    get() = this is ProductionOverlayState.ContentState && isRefreshing
