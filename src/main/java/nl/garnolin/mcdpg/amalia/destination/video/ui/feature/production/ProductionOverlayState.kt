/*
 * Models the production overlay's UI state as either a loading object or a content state with page
 * data, an optional player state and a refresh flag. Preview helpers build a filled-in content
 * state from shared preview data. An extension property lets callers read the refresh flag without
 * first checking which state they hold.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production

import kotlinx.collections.immutable.persistentListOf

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageData
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPlayerData
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.getPreviewVideoFeaturedMetaData
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.getPreviewVideoGridListData
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.preview.getPreviewVideoPlayerData
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoStartingMethod
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrackingParameters

/**
 * What the production overlay shows: its skeleton while the first page loads, then the page's widgets with the
 * player of its production (none when the page has no player).
 */
sealed interface ProductionOverlayState {
    /**
     * Carries no page data, so the isRefreshing extension below reads false for it.
     */
    data object LoadingState : ProductionOverlayState

    /**
     * isRefreshing defaults to false, so a content state built without it counts as settled. As a
     * data class, it compares by content, player state and flag together.
     */
    data class ContentState(
        val content: AmaliaVideoPageData,
        val playerState: PlayerState?,
        val isRefreshing: Boolean = false,
    ) : ProductionOverlayState {
        /** The production that the player plays, with the tracking parameters that it starts with. */
        data class PlayerState(
            val data: AmaliaVideoPlayerData,
            val trackingParameters: AmaliaVideoTrackingParameters,
        )
    }
}

/**
 * Preview content titled Production Page, with one grid list and one featured item and the player
 * state from the helper below; isRefreshing stays at its default false.
 */
internal fun getPreviewProductionOverlayContentState(): ProductionOverlayState.ContentState {
    return ProductionOverlayState.ContentState(
        content = AmaliaVideoPageData(
            title = "Production Page",
            content = persistentListOf(
                getPreviewVideoGridListData()
            ),
            featured = persistentListOf(
                getPreviewVideoFeaturedMetaData()
            )
        ),
        playerState = getPreviewProductionOverlayPlayerState()
    )
}

/**
 * Preview player state that starts by autoplay in the destination overlay playback mode.
 */
internal fun getPreviewProductionOverlayPlayerState(): ProductionOverlayState.ContentState.PlayerState {
    return ProductionOverlayState.ContentState.PlayerState(
        data = getPreviewVideoPlayerData(),
        trackingParameters = AmaliaVideoTrackingParameters(
            startingMethod = AmaliaVideoStartingMethod.AutoPlay,
            playerPlaybackMode = AmaliaVideoPlayerPlaybackMode.DestinationOverlay
        )
    )
}

/**
 * Inside the getter, the smart cast makes isRefreshing resolve to the ContentState member, because
 * members win over extensions, so this does not recurse.
 */
internal val ProductionOverlayState.isRefreshing: Boolean
    get() = this is ProductionOverlayState.ContentState && isRefreshing
