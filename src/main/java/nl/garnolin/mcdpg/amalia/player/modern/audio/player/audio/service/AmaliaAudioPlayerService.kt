package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.AudioPlayerFactory
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.command.MediaCustomActionSessionCommandMapper
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.command.MediaSessionAvailableCommandProvider
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.notification.MediaNotificationProvider

/**
 * The media session of the shared audio player, which shows it in the system's media controls and
 * notification and keeps playback going in the background. Its custom commands skip back or
 * forward.
 */
public class AmaliaAudioPlayerService : MediaSessionService() {

    private var mediaSession: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        val koin = AmaliaKoinContext.getInstance().requireKoin("Inject koin instances")
        val player = koin.get<AudioPlayerFactory>().sharedPlayer
        val sessionActivity = koin.get<SessionActivityHolder>().createIntent()?.let { intent ->
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        setMediaNotificationProvider(koin.get<MediaNotificationProvider>())
        mediaSession = MediaSession.Builder(this, player)
            .setCallback(SessionCallback(koin.get(), koin.get()))
            .apply { sessionActivity?.let(::setSessionActivity) }
            .build()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    /**
     * Leaves with the app's task unless it still plays.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        val player = mediaSession?.player
        if (player == null || !player.playWhenReady) stopSelf()
    }

    override fun onDestroy() {
        mediaSession?.release()
        mediaSession = null
        super.onDestroy()
    }

    private class SessionCallback(
        private val availableCommandProvider: MediaSessionAvailableCommandProvider,
        private val sessionCommandMapper: MediaCustomActionSessionCommandMapper,
    ) : MediaSession.Callback {

        override fun onConnect(session: MediaSession, controller: MediaSession.ControllerInfo): MediaSession.ConnectionResult =
            MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                .setAvailableSessionCommands(availableCommandProvider.getSessionCommands())
                .build()

        override fun onCustomCommand(
            session: MediaSession,
            controller: MediaSession.ControllerInfo,
            customCommand: SessionCommand,
            args: Bundle,
        ): ListenableFuture<SessionResult> {
            val action = sessionCommandMapper.toCustomAction(customCommand)
                ?: return Futures.immediateFuture(SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED))
            val player = session.player
            player.seekTo((player.currentPosition + action.skipMillis).coerceAtLeast(0L))
            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
        }
    }
}
