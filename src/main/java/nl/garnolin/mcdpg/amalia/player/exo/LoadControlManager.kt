/*
 * Builds an ExoPlayer DefaultLoadControl from the minimum and target buffer durations in
 * MCDPGConfiguration.
 */
package nl.garnolin.mcdpg.amalia.player.exo

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.LoadControl
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration

/**
 * Builds the legacy ExoPlayer 2 engine's load control from the buffer amounts in MCDPGConfiguration.
 */
object LoadControlManager {
    fun createLoadControlFromConfig(): LoadControl {
        val minBufferMs = MCDPGConfiguration.minBufferMs.toInt()
        // The two start-playback thresholds keep the library defaults but are capped at the
        // minimum buffer, which DefaultLoadControl requires. For example, a minBufferMs of 3000
        // gives 2500 for playback and 3000 after a rebuffer.
        return DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                minBufferMs,
                MCDPGConfiguration.targetBufferMs.toInt(),
                minOf(DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS, minBufferMs),
                minOf(DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS, minBufferMs),
            )
            .build()
    }
}
