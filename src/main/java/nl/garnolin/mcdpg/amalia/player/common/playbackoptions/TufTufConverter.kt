package nl.garnolin.mcdpg.amalia.player.common.playbackoptions

import android.util.Base64
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions

/**
 * Writes playback options in the form the embed API takes as its `options` query parameter:
 * the options as JSON, Base64 (URL-safe, unwrapped, unpadded).
 */
object TufTufConverter {
    fun toTufTuf(options: PlaybackOptions): String =
        Base64.encodeToString(
            Json.encodeToString(options).toByteArray(Charsets.UTF_8),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
}
