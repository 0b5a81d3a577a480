/*
 * Embeds the ad video view in Compose and turns its player state callbacks into
 * GameAdVideoViewEvent values and ad URL reports. A single listener is kept across recompositions.
 * Each update run sets the source, stores the view's player manager and registers that listener on
 * it. The stored player manager is released when the ad completes, when it fails, or when the view
 * leaves composition.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.ad

import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import nl.garnolin.mcdpg.amalia.player.compat.playermanager.PlayerManager
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AdMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.GameAdMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.state.listener.DefaultStateListener
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.player.legacy.state.model.ContentState
import nl.garnolin.mcdpg.amalia.util.platform.logging.log
import nl.garnolin.mcdpg.amalia.video.ui.view.ad.AdVideoView

@Composable
internal fun GameAdVideoView(
    adMediaSource: AdMediaSource, onAdUrlChange: (String) -> Unit, onEvent: (GameAdVideoViewEvent) -> Unit
) {
    // Null until update first runs; the listener and onRelease read it so they release whichever
    // player manager update stored last.
    var playerManager: PlayerManager? by remember { mutableStateOf(null) }
    // Created once per composition entry, so it keeps the onAdUrlChange and onEvent lambdas passed
    // the first time this composable ran.
    val stateListener = remember {
        object : DefaultStateListener {
            override fun onStateChanged(state: ContentState) {
                super.onStateChanged(state)
                // A URL is forwarded only when the source is a GameAdMediaSource and every link of
                // the extra, adResponse, result and url chain is non-null; otherwise nothing is
                // reported.
                log(state)
                (state.mediaSource as? GameAdMediaSource)?.extra?.adResponse?.result?.url()?.let { url -> onAdUrlChange(url) }
            }

            override fun onAdStateChanged(adState: AdState) {
                log(adState)
                // Buffering and Fetching both map to Loading, Idle sends nothing, and Ready is
                // sent on each Ready state.
                when (adState) {
                    is AdState.Buffering,
                    is AdState.Fetching -> onEvent(GameAdVideoViewEvent.Loading)

                    is AdState.Completed -> {
                        // On both completion and error, the player is released before the event
                        // reaches the caller.
                        playerManager?.release()
                        onEvent(GameAdVideoViewEvent.Completed)
                    }

                    is AdState.Error -> {
                        playerManager?.release()
                        onEvent(GameAdVideoViewEvent.Error)
                    }

                    is AdState.Idle -> Unit
                    is AdState.Ready -> onEvent(GameAdVideoViewEvent.Ready)
                }
            }
        }
    }
    AndroidView(
        factory = { context ->
            AdVideoView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
        },
        modifier = Modifier.fillMaxSize(),
        onReset = { },
        onRelease = {
            playerManager?.release()
        },
        update = { adVideoView: AdVideoView ->
            adVideoView.source = adMediaSource
            playerManager = adVideoView.playerManager
            adVideoView.playerManager.addStateListener(stateListener)
        },
    )
}
