/*
 * Public composable entry point that hands its intent, listener, modifier and config unchanged to
 * VideoPlayerFrame. The listener defaults to null, and the config defaults to no rotation-driven
 * fullscreen with recommendations enabled.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.model.AmaliaVideoListener

@Composable
public fun AmaliaVideoPlayerFrame(
    intent: AmaliaVideoIntent,
    modifier: Modifier = Modifier,
    listener: AmaliaVideoListener? = null,
    config: AmaliaVideoPlayerFrameConfig = AmaliaVideoPlayerFrameConfig()
) {
    VideoPlayerFrame(
        intent = intent,
        config = config,
        listener = listener,
        modifier = modifier
    )
}
