package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service

import android.app.PendingIntent
import android.content.Intent
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.AudioPlayerFactory

/**
 * The media session of the shared audio player, which shows it in the system's media controls and
 * notification and keeps playback going in the background.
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
        mediaSession = MediaSession.Builder(this, player)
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
}
