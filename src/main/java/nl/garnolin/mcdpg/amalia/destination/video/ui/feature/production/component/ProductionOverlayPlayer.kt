/*
 * Shows the video player for a production overlay and picks one of two paths: a modern player
 * frame when the MODERN_PLAYER feature is in the local feature set, otherwise a legacy Android
 * view. Both paths report playback start and completion back through onAction as
 * ProductionOverlayAction values. The legacy path keeps the player manager, mute flag, fullscreen
 * permission and auth icon visibility in remembered state. A state listener drives that state; it
 * is attached to the view's player manager in the AndroidView update block and detached and
 * released when the composable leaves composition. The modern path hands playback to
 * AmaliaVideoPlayerFrame and only tracks mute from config changes.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.component

import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import nl.garnolin.mcdpg.amalia.common.compose.device.LocalAmaliaDeviceInfo
import nl.garnolin.mcdpg.amalia.common.compose.device.RotatedEffect
import nl.garnolin.mcdpg.amalia.common.compose.preview.DevicePreviews
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoAuthType
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationFeature
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.auth.VideoAuthIcon
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.component.VideoContainer
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.ProductionOverlayAction
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.production.ProductionOverlayState
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.LocalVideoDestinationFeatures
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.PlayerManager
import nl.garnolin.mcdpg.amalia.player.compat.router.AmaliaRouter
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.contentId
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.state.ext.isShowingAd
import nl.garnolin.mcdpg.amalia.player.legacy.state.listener.DefaultStateListener
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerConfigState
import nl.garnolin.mcdpg.amalia.util.platform.orientation.OrientationLocker
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.model.AmaliaVideoListener
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.AmaliaVideoPlayerFrame
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.AmaliaVideoPlayerFrameConfig
import nl.garnolin.mcdpg.amalia.video.ui.view.combined.AmaliaAuthGateControlledVideoView

/**
 * Legacy path that wraps AmaliaAuthGateControlledVideoView in an AndroidView and turns the
 * player's ContentState changes into overlay actions, fullscreen requests and auth icon
 * visibility.
 */
@Composable
private fun ProductionOverlayLegacyPlayer(
    state: ProductionOverlayState.ContentState.PlayerState,
    onAction: (ProductionOverlayAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val data = state.data
    val hasAuthMarker = data.authMarkerType != AmaliaVideoAuthType.None
    val deviceInfo = LocalAmaliaDeviceInfo.current
    val isPreviewMode = LocalInspectionMode.current
    val colors = LocalVideoDestinationColors.current

    // Holds the player manager of the source currently set on the view, so the update block and
    // the dispose effect can remove the listener from it and release it; it is null before the
    // first source is set and after disposal.
    val playerManagerRef = remember {
        mutableStateOf<PlayerManager?>(null)
    }

    val videoAuthIconIsVisible = remember {
        mutableStateOf(false)
    }

    // reset every time when fetchTimestamp changes
    val lastPlayerKeyFirstFrameDisplayed = remember(data.fetchTimestamp) {
        // Stores the playerKey for which VideoStarted was last sent; a new fetchTimestamp resets
        // it to null, so the same key may report a start again after a refetch.
        mutableStateOf<String?>(null)
    }

    // Becomes true only when a Ready state reports playing and goes back to false on Fetching; it
    // gates the fullscreen rotation effect below.
    val isAllowedToRotateToFullscreen = remember {
        mutableStateOf(false)
    }

    // Mirrors the player's mute flag on every state change; it is read only when a new source is
    // built, so the next production starts with the last known mute setting.
    val isMuted = remember {
        mutableStateOf(false)
    }

    // Rebuilt only when productionId changes; keeping the same instance lets the update block see
    // a matching mcId and skip setting the source again.
    val source = remember(data.productionId) {
        MyChannelsMediaSource(data.productionId).apply {
            playbackOptions = PlaybackOptions(true, isMuted.value)
        }
    }

    // Remembered once so that the same listener instance is added to each new player manager and
    // removed from it later.
    val stateListener = remember {
        object : DefaultStateListener {
            override fun onStateChanged(state: ContentState) {
                when (state) {
                    is ContentState.Fetching -> {
                        isAllowedToRotateToFullscreen.value = false
                    }

                    is ContentState.Ready -> {
                        if (state.isPlaying) {
                            isAllowedToRotateToFullscreen.value = true
                        }
                        // Sends VideoStarted only for content, not ads, and once per playerKey:
                        // Ready with key A sends it and stores A; a later Ready with A is skipped;
                        // Ready with key B sends it again.
                        if (!state.isShowingAd() && lastPlayerKeyFirstFrameDisplayed.value != state.playerKey) {
                            onAction(ProductionOverlayAction.VideoStarted)
                            lastPlayerKeyFirstFrameDisplayed.value = state.playerKey
                        }
                    }

                    is ContentState.Completed -> {
                        onAction(ProductionOverlayAction.VideoCompleted)
                    }

                    else -> Unit
                }
                isMuted.value = state.isMuted
                // The auth icon is visible only before playback (Idle or Fetching) and never while
                // an ad is showing.
                videoAuthIconIsVisible.value = !state.isShowingAd() && (state is ContentState.Idle || state is ContentState.Fetching)
            }
        }
    }

    // Only phones, and only after playback has started, get the RotatedEffect that asks the router
    // for fullscreen with the current player manager; tablets never take this path.
    if (!deviceInfo.isTablet && isAllowedToRotateToFullscreen.value) {
        RotatedEffect(lockOrientation = OrientationLocker.LockOrientation.Portrait) {
            AmaliaRouter.requestFullscreen(
                playerManagerRef.value,
                "STARTUP_MODE_FROM_CONTROLS_OR_ROTATION",
            )
        }
    }

    // Keyed on Unit, so it is set up once and its onDispose runs only when the composable leaves
    // composition; it detaches and releases the last player manager and clears the reference.
    DisposableEffect(Unit) {
        onDispose {
            playerManagerRef.value?.removeStateListener(stateListener)
            playerManagerRef.value?.release()
            playerManagerRef.value = null
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Keying on fetchTimestamp recreates the container and its AndroidView after a refetch, so
        // the fresh view has no source and goes through the update block again.
        key(data.fetchTimestamp) {
            VideoContainer {
                // In inspection mode the native view is replaced by a skeleton box.
                if (isPreviewMode) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colors.skeletonBackground),
                    )
                } else {
                    AndroidView(
                        modifier = Modifier.fillMaxSize(),
                        factory = { context ->
                            AmaliaAuthGateControlledVideoView(context)
                                .apply {
                                    layoutParams = FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                    )
                                }
                        },
                        update = { authGateControlledVideoView ->
                            // only update source if this isn't already the source that is being shown.
                            if (authGateControlledVideoView.source?.contentId == source.mcId) return@AndroidView

                            // dispose player from previous source if exists
                            playerManagerRef.value?.removeStateListener(stateListener)
                            playerManagerRef.value?.release()

                            // assign new source
                            authGateControlledVideoView.setSource(source)

                            // attach the stateListener to the new playerManager
                            val playerManager = authGateControlledVideoView.playerManager
                            playerManager?.addStateListener(stateListener)
                            playerManagerRef.value = playerManager
                        },
                    )
                }

                // The icon needs both an auth marker other than None and a pre-playback state
                // reported by the listener.
                if (hasAuthMarker && videoAuthIconIsVisible.value) {
                    VideoAuthIcon(
                        data.authMarkerType,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(4.dp),
                    )
                }
            }
        }
    }
}

// region ModernProductionOverlayPlayer
@Composable
private fun ProductionOverlayModernPlayer(
    state: ProductionOverlayState.ContentState.PlayerState,
    onAction: (ProductionOverlayAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Updated from config changes; a change recomposes and builds a new intent that carries the
    // new mute option.
    val isMuted = remember { mutableStateOf(false) }

    // Created anew on each recomposition; it forwards start and completion straight to onAction
    // without the per-key deduplication that the legacy path does.
    val listener = object : AmaliaVideoListener {
        override fun onVideoStarted() {
            onAction(ProductionOverlayAction.VideoStarted)
        }

        override fun onVideoCompleted() {
            onAction(ProductionOverlayAction.VideoCompleted)
        }

        override fun onConfigChanged(config: AmaliaVideoPlayerConfigState) {
            // Muted means the volume is exactly 0f; any other volume counts as unmuted.
            isMuted.value = config.volume.value == 0f
        }
    }

    VideoContainer {
        AmaliaVideoPlayerFrame(
            AmaliaVideoIntent.ProductionIntent(
                state.data.productionInfo,
                PlaybackOptions(true, isMuted.value),
                state.trackingParameters,
            ),
            modifier,
            listener,
            AmaliaVideoPlayerFrameConfig(
                true,
                false,
            ),
        )
    }
}
// endregion

@Composable
fun ProductionOverlayPlayer(
    state: ProductionOverlayState.ContentState.PlayerState,
    onAction: (ProductionOverlayAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val features = LocalVideoDestinationFeatures.current
    // If the MODERN_PLAYER flag is absent from the feature set, the legacy player is used.
    val isEnabled = features.contains(MCDPGVideoDestinationFeature.MODERN_PLAYER)

    if (isEnabled) {
        ProductionOverlayModernPlayer(
            state = state,
            onAction = onAction,
            modifier = modifier,
        )
    } else {
        ProductionOverlayLegacyPlayer(
            state = state,
            onAction = onAction,
            modifier = modifier,
        )
    }
}

// region Preview

@DevicePreviews
@Composable
fun PreviewProductionOverlayPlayer() {
    VideoDestinationPreview {
    }
}
