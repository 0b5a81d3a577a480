/*
 * Fatal audio error that wraps an ExoPlayer playback failure. toMap adds two keys to the base map:
 * the failure's localized message and a nested map built from its player-error conversion.
 */
package nl.garnolin.mcdpg.amalia.core.exception

import com.google.android.exoplayer2.ExoPlaybackException
import java.util.HashMap
import nl.garnolin.mcdpg.amalia.core.ext.toPlayerError

public class AmaliaAudioExoException(val exoException: ExoPlaybackException) : AmaliaException(
    "AmaliaAudioExoException",
    ERROR_CODE_AUDIO_EXOPLAYER,
    isFatal = true
) {
    override fun toMap(): HashMap<String, Any> {
        val m = super.toMap()
        m["exoException"] = exoException.localizedMessage
        m["playerError"] = exoException.toPlayerError().toMap()

        return m
    }
}
