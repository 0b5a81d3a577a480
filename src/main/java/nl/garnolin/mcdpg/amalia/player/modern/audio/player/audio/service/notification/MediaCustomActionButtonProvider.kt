/*
 * Builds one notification CommandButton for each MediaCustomAction, in enum order. Each button
 * carries the action's display name and icon and is tied to the same session command the mapper
 * makes for the session, so pressing it sends that custom command.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.notification

import androidx.media3.session.CommandButton
import com.google.common.collect.ImmutableList
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.command.MediaCustomAction
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.command.MediaCustomActionSessionCommandMapper

/**
 * The notification's buttons of the custom actions, rewind first.
 */
internal class MediaCustomActionButtonProvider(
    private val mediaCustomActionSessionCommandMapper: MediaCustomActionSessionCommandMapper,
) {
    /**
     * New buttons are built on each call; nothing is kept between notifications.
     */
    fun getButtons(): ImmutableList<CommandButton> =
        ImmutableList.copyOf(
            MediaCustomAction.entries.map { action ->
                CommandButton.Builder()
                    .setDisplayName(action.displayName)
                    .setIconResId(action.iconResId)
                    .setSessionCommand(mediaCustomActionSessionCommandMapper.toSessionCommand(action))
                    .build()
            }
        )
}
