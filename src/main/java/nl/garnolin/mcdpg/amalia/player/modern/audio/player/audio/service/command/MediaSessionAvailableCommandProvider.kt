package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.command

import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommands

/**
 * The session commands a connecting controller may send: the default session and library (browsing)
 * ones and every custom action.
 */
internal class MediaSessionAvailableCommandProvider(
    private val mediaCustomActionSessionCommandMapper: MediaCustomActionSessionCommandMapper,
) {
    fun getSessionCommands(): SessionCommands =
        MediaSession.ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS.buildUpon()
            .apply {
                MediaCustomAction.entries.forEach { action ->
                    add(mediaCustomActionSessionCommandMapper.toSessionCommand(action))
                }
            }
            .build()
}
