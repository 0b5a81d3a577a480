package nl.garnolin.mcdpg.amalia.audio.playback.auth

import android.content.Context
import android.widget.Toast
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider

/**
 * The message shown when a podcast episode can't be opened for playback.
 */
internal class PodcastAuthGateToastFactory(
    private val context: Context,
    private val stringProvider: StringProvider,
) {
    fun createPlaybackErrorToast(): Toast =
        Toast.makeText(context, stringProvider(StringKey.Common.Error.AudioEpisodePlayback), Toast.LENGTH_LONG)
}
