/*
 * Wraps media3's DefaultMediaNotificationProvider and passes both notification creation and custom
 * command handling to it. For each notification it replaces the layout that media3 passes in with
 * the custom action buttons. It keeps only those buttons whose session command is among the
 * commands the session offers, so the buttons match what onConnect grants.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.notification

import android.content.Context
import android.os.Bundle
import androidx.media3.session.CommandButton
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaNotification
import androidx.media3.session.MediaSession
import com.google.common.collect.ImmutableList
import nl.garnolin.mcdpg.R
import nl.garnolin.mcdpg.amalia.player.modern.audio.AmaliaPlayerModernAudioModule
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.command.MediaSessionAvailableCommandProvider

/**
 * The audio session's notification: media3's default media notification with the SDK's icon and,
 * beside play and pause, the buttons of the custom actions that the session offers.
 */
internal class MediaNotificationProvider(
    context: Context,
    amaliaPlayerModernAudioModule: AmaliaPlayerModernAudioModule,
    private val mediaSessionAvailableCommandProvider: MediaSessionAvailableCommandProvider,
    private val mediaCustomActionButtonProvider: MediaCustomActionButtonProvider,
) : MediaNotification.Provider {

    /**
     * Built once for each provider, with the small icon set at construction, so every notification
     * it makes shares this configured default provider.
     */
    private val defaultProvider = DefaultMediaNotificationProvider.Builder(context).build().apply {
        setSmallIcon(R.drawable.mcdpg_ic_notification_icon)
    }

    override fun createNotification(
        mediaSession: MediaSession,
        customLayout: ImmutableList<CommandButton>,
        actionFactory: MediaNotification.ActionFactory,
        onNotificationChangedCallback: MediaNotification.Provider.Callback,
    ): MediaNotification {
        val sessionCommands = mediaSessionAvailableCommandProvider.getSessionCommands()
        // A button stays only if its session command is non-null and contained in sessionCommands;
        // the == true comparison turns a missing command into false.
        val buttons = mediaCustomActionButtonProvider.getButtons()
            .filter { button -> button.sessionCommand?.let(sessionCommands::contains) == true }
        return defaultProvider.createNotification(
            mediaSession,
            ImmutableList.copyOf(buttons),
            actionFactory,
            onNotificationChangedCallback
        )
    }

    /**
     * Custom notification actions are handled entirely by the default provider.
     */
    override fun handleCustomCommand(session: MediaSession, action: String, extras: Bundle): Boolean =
        defaultProvider.handleCustomCommand(session, action, extras)
}
