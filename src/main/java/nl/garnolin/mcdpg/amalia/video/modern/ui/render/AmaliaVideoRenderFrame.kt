package nl.garnolin.mcdpg.amalia.video.modern.ui.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.model.AmaliaVideoListener

/**
 * Renders a video frame for the given [intent].
 *
 * @param intent The [AmaliaVideoIntent] to render.
 * @param modifier The modifier for the frame.
 * @param listener The listener for handling video events.
 */
@Composable
fun AmaliaVideoRenderFrame(intent: AmaliaVideoIntent, modifier: Modifier = Modifier, listener: AmaliaVideoListener? = null) {
    // The internal function takes the listener before the modifier. The module and view model fall
    // back to their Koin-resolved defaults.
    VideoRenderFrame(intent, listener, modifier)
}
