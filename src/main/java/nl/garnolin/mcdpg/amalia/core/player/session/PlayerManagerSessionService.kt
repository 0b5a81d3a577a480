/*
 * Keeps one pooled legacy player playing as a foreground service, with a media2 session and a
 * player notification. start packs a player key into an intent, and onStartCommand goes foreground
 * at once with a placeholder notification. It then looks up the player in the pool by that key,
 * registers as its state listener and builds the session and the notification manager. Content
 * state changes attach the player to the notification or detach it. Completion, errors, a
 * cancelled notification, task removal and destruction all go through stop, which closes the
 * session, removes the listener, stops the player and ends the service.
 */
package nl.garnolin.mcdpg.amalia.core.player.session

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media2.session.MediaSession
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.media2.SessionCallbackBuilder
import com.google.android.exoplayer2.ext.media2.SessionPlayerConnector
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import java.util.UUID
import java.util.concurrent.Executors
import nl.garnolin.mcdpg.amalia.core.assets.MCDPGAssetManager
import nl.garnolin.mcdpg.amalia.core.assets.MCDPGStringsManager
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.core.core.MCDPGConfiguration
import nl.garnolin.mcdpg.amalia.core.core.model.AnalyticsEvent
import nl.garnolin.mcdpg.amalia.core.core.model.Control
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.core.ext.log
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isLive
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy
import nl.garnolin.mcdpg.amalia.core.player.session.notification.PlayerManagerNotificationAdapter
import nl.garnolin.mcdpg.amalia.core.player.session.notification.PlayerManagerNotificationManager
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.player.state.StateMachine
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import nl.garnolin.mcdpg.amalia.player.state.VideoFormat

/**
 * Foreground service that ties one pooled PlayerManagerLegacy, chosen by key, to a media2 MediaSession
 * and a media notification. It listens to that player's state to attach or detach the notification
 * and to stop itself.
 */
internal class PlayerManagerSessionService : Service(), StateMachine.StateListener, PlayerNotificationManager.NotificationListener {

    companion object {

        // region Constants

        const val ARG_PLAYER_KEY = "ARG_PLAYER_KEY"

        // endregion

        // region Companion methods

        /**
         * Start the Player Manager session service.
         *
         * @param key The player manager key of the player manager to attach to the service.
         */
        fun start(key: String) {
            // The key travels as an intent extra, so onStartCommand can resolve the same pooled
            // player in the service instance.
            val intent = Intent(AmaliaSdk.context, PlayerManagerSessionService::class.java)
            intent.putExtra(ARG_PLAYER_KEY, key)
            // From Android O, a start from the background must use startForegroundService. That
            // obliges the service to call startForeground soon, which onStartCommand does as its
            // first step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                AmaliaSdk.context.startForegroundService(intent) else
                AmaliaSdk.context.startService(intent)
        }

        // endregion
    }

    // region Variables

    var sessionPlayerConnector: SessionPlayerConnector? = null
    /**
     * Closed in setupSession before a replacement is built, and closed again in stop.
     */
    var mediaSession: MediaSession? = null
    var sessionCallback: MediaSession.SessionCallback? = null
    var notificationManager: PlayerNotificationManager? = null
    /**
     * Runs the media session callbacks on one background thread; onDestroy shuts it down after
     * stop.
     */
    private val sessionExecutor by lazy { Executors.newSingleThreadExecutor() }
    /**
     * A random ID per service instance, used only to tell instances apart in the log lines.
     */
    val serviceId: String by lazy { UUID.randomUUID().toString() }
    /**
     * Set in onStartCommand; every read of playerManager uses it.
     */
    var playerKey = ""

    // endregion

    // region Properties

    val playerManager: PlayerManagerLegacy?
        get() = PlayerManagerPoolLegacy.getPlayer(this, playerKey)

    // endregion

    // region Override methods

    /**
     * @suppress
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each start command re-runs the whole setup, so a second start with a new key rebinds the
        // service to that player.
        log("[SERVICE] Start command ($serviceId)")
        // Goes foreground before the player lookup, so the foreground requirement is met even when
        // no player is found and the rest of setup is skipped.
        startForeground(MCDPGConfiguration.mediaNotificationId, createStartupNotification())
        // An intent without the extra gives "default", while a null intent gives an empty key. The
        // system passes a null intent when it recreates a sticky service.
        playerKey = intent?.extras?.getString(ARG_PLAYER_KEY, "default") ?: ""
        // The listener, session and notification are set up only when the pool holds the player
        // and it has an engine. Otherwise only the startup notification is shown.
        playerManager?.player?.exoPlayerEngine?.let {
            playerManager?.addStateListener(this)
            setupSession(it)
            setupNotification()
        }
        // START_STICKY asks the system to recreate the service after it is killed, which is how
        // the null-intent case above arises.
        return START_STICKY
    }

    /**
     * @suppress
     */
    override fun onBind(intent: Intent?): IBinder? {
        // Returning null makes the service start-only, so clients cannot bind to it.
        return null
    }

    /**
     * @suppress
     */
    override fun onDestroy() {
        stop()
        sessionExecutor.shutdown()
        super.onDestroy()
    }

    /**
     * @suppress
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        // Swiping the app's task away stops playback and the service, not just the UI.
        stop()
        super.onTaskRemoved(rootIntent)
    }

    /**
     * @suppress
     */
    fun onNotificationStarted(notificationId: Int, notification: Notification) {}

    /**
     * @suppress
     */
    override fun onNotificationPosted(
        notificationId: Int,
        notification: Notification,
        ongoing: Boolean
    ) {
        // The player notification replaces the startup one as the foreground notification. The
        // same startForeground call is made on every API level.
        log("[SERVICE] Start foreground  ($serviceId)")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(notificationId, notification)
        } else {
            startForeground(notificationId, notification)
        }
    }

    /**
     * @suppress
     */
    override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
        // A cancelled player notification ends the whole session, through the same teardown as a
        // completed stream.
        log("[SERVICE] notification cancelled  ($serviceId)")
        stop()
    }

    /**
     * @suppress
     */
    override fun onProgressChanged(progress: Progress) {}

    /**
     * @suppress
     */
    override fun onVideoFormatChanged(videoFormat: VideoFormat) {}

    /**
     * @suppress
     */
    override fun onStateChanged(state: ContentState) {
        // Ready attaches the engine so the notification shows live controls, and invalidate
        // redraws it. Idle only detaches, leaving the service running, while Completed and Error
        // tear everything down.
        when (state) {
            is ContentState.Ready -> {
                notificationManager?.setPlayer(playerManager?.player?.exoPlayerEngine)
                notificationManager?.invalidate()
            }
            is ContentState.Completed, is ContentState.Error -> {
                stop()
                notificationManager?.setPlayer(null)
            }
            is ContentState.Idle -> {
                notificationManager?.setPlayer(null)
            }
            else -> {}
        }
    }

    /**
     * @suppress
     */
    override fun onUiStateChanged(uiState: UIState) {}

    /**
     * @suppress
     */
    override fun onAdStateChanged(adState: AdState) {}

    /**
     * @suppress
     */
    override fun onAdProgressChanged(progress: Progress) {}

    /**
     * @suppress
     */
    override fun onAnalyticsEvent(event: AnalyticsEvent) {}

    /**
     * @suppress
     */
    override fun onControlClicked(control: Control) {}

    /**
     * @suppress
     */
    override fun onAppEnteredForeground() {}

    /**
     * @suppress
     */
    override fun onAppEnteredBackground() {}

    /**
     * @suppress
     */
    override fun onError(amaliaException: AmaliaException) {
        // Errors detach the notification from the player but leave the service and session alive;
        // only the Completed and Error content states stop it.
        notificationManager?.setPlayer(null)
    }

    // endregion

    // region Private methods

    private fun createNotificationChannel() {
        // Notification channels exist only from Android O. IMPORTANCE_LOW lets the media
        // notification appear without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = NotificationManagerCompat.from(AmaliaSdk.context)
            val notificationChannel = NotificationChannel(
                MCDPGConfiguration.mediaNotificationChannelId,
                MCDPGAssetManager.mediaNotificationChannelName,
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * A title-and-icon notification that meets the foreground requirement until the player
     * notification is first posted.
     */
    private fun createStartupNotification(): Notification {
        createNotificationChannel()
        val builder = NotificationCompat.Builder(
            this,
            MCDPGConfiguration.mediaNotificationChannelId
        ).apply {
            setContentTitle(MCDPGStringsManager.getString("PODCAST_STARTUP"))
            setSmallIcon(MCDPGAssetManager.mediaNotificationIcon)
        }
        return builder.build()
    }

    /**
     * Returns without a notification manager if either the session or the player is missing, so it
     * must run after setupSession.
     */
    private fun setupNotification() {
        createNotificationChannel()
        val session = mediaSession ?: return
        val playerManager = playerManager ?: return
        setupNotificationManager(session, playerManager)
    }

    private fun setupNotificationManager(session: MediaSession, playerManager: PlayerManagerLegacy) {
        val notificationAdapter = PlayerManagerNotificationAdapter(
            playerManager
        )
        notificationManager = PlayerManagerNotificationManager(
            playerManager,
            this,
            MCDPGConfiguration.mediaNotificationChannelId,
            MCDPGConfiguration.mediaNotificationId,
            notificationAdapter,
            this
        )
        // The adapter and the palette cache both need the manager, which exists only after the
        // adapter is passed to its constructor, so they are wired up afterwards.
        notificationAdapter.notificationManager = notificationManager
        NotificationBitmapPaletteCache.notificationManager = notificationManager
        val palette = NotificationBitmapPaletteCache.pallete
        // Colorizing depends on whether a palette is already cached when the manager is set up.
        // getDominantColor falls back to 0 when there is no dominant swatch.
        if (palette != null) {
            notificationManager?.setColorized(true)
            notificationManager?.setColor(palette.getDominantColor(0))
        }
        // Every built-in transport action is switched off here. Control handling goes through the
        // adapter's dispatcher instead.
        notificationManager?.setUseNextAction(false)
        notificationManager?.setUsePreviousAction(false)
        notificationManager?.setUseStopAction(false)
        notificationManager?.setUsePlayPauseActions(false)
        notificationManager?.setControlDispatcher(notificationAdapter.createControlDispatcher())
        notificationManager?.setUseChronometer(false)
        notificationManager?.setSmallIcon(MCDPGAssetManager.mediaNotificationIcon)
        // The session token is linked only for non-live sources. A null mediaSource gives null,
        // which is not true, so it also gets the token.
        if (playerManager.contentState.mediaSource?.isLive() != true) {
            notificationManager?.setMediaSessionToken(session.sessionCompatToken)
        }
    }

    private fun setupSession(player: Player) {
        // media2 rejects a second open session with the same ID. Closing the previous connector
        // and session first lets a repeated start with the same key build a new one.
        sessionPlayerConnector?.close()
        mediaSession?.close()
        val connector = SessionPlayerConnector(
            player,
            PlayerManagerItemConverter()
        )

        sessionCallback = SessionCallbackBuilder(AmaliaSdk.context, connector).build()

        // The session ID is the player manager's key. The `!!` relies on onStartCommand calling
        // this only after finding the player.
        var builder = MediaSession.Builder(AmaliaSdk.context, connector)
            .setId(playerManager!!.key)
        mediaSession = builder.setSessionCallback(sessionExecutor, sessionCallback!!).build()
        sessionPlayerConnector = connector
    }

    /**
     * @suppress
     */
    fun release() {
        // An alias for stop; it keeps no extra cleanup of its own.
        stop()
    }

    /**
     * @suppress
     */
    fun stop() {
        log("[SERVICE] Stopping $serviceId")
        // Passing true also removes the foreground notification.
        stopForeground(true)
        sessionPlayerConnector?.close()
        mediaSession?.close()

        // The listener is removed before the player is stopped, so the state change caused by
        // stopping does not call back into stop.
        playerManager?.removeStateListener(this)
        notificationManager?.setPlayer(null)
        playerManager?.stop()
        // Also reached from onDestroy, where the service is already shutting down.
        stopSelf()
    }

    // endregion
}
