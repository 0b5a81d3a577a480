/*
 * Opens the full-screen audio player from the miniplayer by starting an intent built by the audio
 * intent factory.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.router

import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.util.platform.lifecycle.AmaliaLifecycle

internal class MiniplayerMediaRouter(
    private val audioIntentFactory: MCDPGAudioIntentFactory,
    private val lifecycle: AmaliaLifecycle = AmaliaLifecycle,
) {

    fun openFullscreenPlayer() {
        // startActivity runs only inside the withActivity callback, on the activity that callback
        // passes in.
        lifecycle.withActivity { activity ->
            activity.startActivity(audioIntentFactory.createAudioPlayerIntent())
        }
    }
}
