package nl.garnolin.mcdpg.amalia.video.modern.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoStartingMethod
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoTrackingParameters
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.AmaliaVideoPlayerFrame

/**
 * The Video embed is used for playing Video Productions that are to be played inline.
 *
 * @param productionId The id of the production
 * @param options The playback settings for the player
 * @param modifier A [Modifier] to apply to the player view
 *
 */
@Composable
public fun MCDPGVideoEmbed(
    productionId: String,
    modifier: Modifier = Modifier,
    options: PlaybackOptions = PlaybackOptions()
) {
    // Always NativeEmbedded, because this entry point only plays inline.
    val playbackMode = AmaliaVideoPlayerPlaybackMode.NativeEmbedded
    // Only an explicit true counts as AutoPlay. Null and false both report ClickToPlay.
    val startingMethod = if (options.autoPlay == true) {
        AmaliaVideoStartingMethod.AutoPlay
    } else {
        AmaliaVideoStartingMethod.ClickToPlay
    }
    // Rebuilt on each recomposition from the current options.
    val parameters = AmaliaVideoTrackingParameters(
        startingMethod = startingMethod,
        playerPlaybackMode = playbackMode,
    )
    AmaliaVideoPlayerFrame(
        intent = AmaliaVideoIntent.ProductionIdIntent(
            productionId = productionId,
            playbackOptions = options,
            trackingParameters = parameters
        ),
        modifier = modifier
    )
}
