package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.command

import android.os.Bundle
import androidx.media3.session.SessionCommand

/**
 * Turns the custom actions into the media session's custom commands, and a command back into its
 * action.
 */
internal class MediaCustomActionSessionCommandMapper {

    fun toSessionCommand(action: MediaCustomAction): SessionCommand = SessionCommand(action.action, Bundle.EMPTY)

    fun toCustomAction(command: SessionCommand): MediaCustomAction? =
        MediaCustomAction.entries.firstOrNull { it.action == command.customAction }
}
