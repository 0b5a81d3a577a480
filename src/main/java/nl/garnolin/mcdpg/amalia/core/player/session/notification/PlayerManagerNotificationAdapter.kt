/*
 * Builds the media notification for a legacy player manager. It supplies the title, subtitle,
 * poster and tap intent, and turns notification buttons into player commands. Each time
 * getCustomActions runs, it rebuilds the button list from the current source and playback state
 * and records each button's position in actionIndices. getActionIndicesForCompactView reads those
 * positions back, so it depends on getCustomActions having run first. Button presses arrive at
 * onCustomAction, which first reports the control to the state machine, then drives the player,
 * then calls invalidate on notificationManager so the buttons are rebuilt.
 */
package nl.garnolin.mcdpg.amalia.core.player.session.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.Player

import androidx.core.app.NotificationCompat.Action
import androidx.core.app.NotificationCompat.Builder

import com.google.android.exoplayer2.ControlDispatcher

import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.ui.PlayerNotificationManager.BitmapCallback
import com.google.android.exoplayer2.ui.PlayerNotificationManager.CustomActionReceiver
import com.google.android.exoplayer2.ui.PlayerNotificationManager.MediaDescriptionAdapter

import nl.garnolin.mcdpg.amalia.core.assets.MCDPGAssetManager
import nl.garnolin.mcdpg.amalia.core.core.AmaliaRouter
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk
import nl.garnolin.mcdpg.amalia.core.core.model.Control
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getForwardMs
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.isLive
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getPoster
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getRewindMs
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getSubtitle
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.ext.getTitle
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.core.player.session.NotificationBitmapPaletteCache
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.ui.ControlsClickListener

/**
 * Passed as both the MediaDescriptionAdapter and the CustomActionReceiver, so description and
 * buttons read the same contentState.
 */
class PlayerManagerNotificationAdapter(
    val playerManager: PlayerManagerLegacy
) : MediaDescriptionAdapter, CustomActionReceiver {

    /**
     * Next free position, reset to 0 by clearActionIndices at the start of every getCustomActions
     * call.
     */
    var currentActionIndex: Int = 0
    /**
     * Maps an action name to its position in the list last returned by getCustomActions; names
     * left out of that list have no entry.
     */
    val actionIndices = HashMap<String, Int>()

    /**
     * Set from outside; while it is null, onCustomAction cannot refresh or detach the
     * notification.
     */
    var notificationManager: PlayerNotificationManager? = null

    /**
     * Zero fast-forward and rewind increments, so seeking goes only through the custom rewind and
     * forward buttons.
     */
    fun createControlDispatcher(): ControlDispatcher = DefaultControlDispatcher(0L, 0L)

    @Suppress("MemberVisibilityCanBePrivate")
    fun createPendingIntent(context: Context): PendingIntent? {
        // Returns null when no intent creator is registered; the player key extra tells the opened
        // activity which player the notification belongs to.
        return AmaliaRouter.notificationIntentCreator?.invoke(context)?.let {
            it.putExtra(PENDINGINTENT_ARG_PLAYERKEY, playerManager.key)
            PendingIntent.getActivity(
                context,
                PENDINGINTENT_REQUEST_CODE,
                it,
                PENDINGINTENT_FLAGS
            )
        }
    }

    /**
     * Read fresh on every call, so all derived values follow the current media source.
     */
    fun getSource(): AmaliaMediaSource? = playerManager.contentState.mediaSource

    @Suppress("MemberVisibilityCanBePrivate")
    val state: ContentState
        get() = playerManager.contentState

    @Suppress("MemberVisibilityCanBePrivate")
    val rewindMs: Long
        get() = getSource()?.getRewindMs() ?: 0L

    @Suppress("MemberVisibilityCanBePrivate")
    val forwardMs: Long
        get() = getSource()?.getForwardMs() ?: 0L

    // Play/pause is hidden for live sources
    @Suppress("MemberVisibilityCanBePrivate")
    fun isPlayPauseActionsEnabled(): Boolean {
        // A null source gives null, which is not true, so play/pause stays enabled when there is
        // no source.
        return getSource()?.isLive() != true
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun isStopActionEnabled(): Boolean {
        return true
    }

    private fun addActionIndex(name: String) {
        actionIndices[name] = currentActionIndex
        currentActionIndex++
    }

    private fun clearActionIndices() {
        actionIndices.clear()
        currentActionIndex = 0
    }

    /**
     * Any exception from the state machine is swallowed, so the player command that follows in
     * onCustomAction still runs.
     */
    private fun notifyControlClicked(control: Control) {
        try {
            playerManager.stateMachine.onControlClicked(control)
        } catch (e: Exception) {
        }
    }

    // Custom method

    fun createNotification(notificationBuilderBase: Builder?): Builder? {
        // Returns the builder unchanged; it is the point where the manager subclass lets this
        // adapter adjust the notification.
        return notificationBuilderBase
    }

    // MediaDescriptionAdapter

    override fun getCurrentContentTitle(player: Player): CharSequence {
        // Falls back to an empty title because the interface needs a non-null value.
        return getSource()?.getTitle() ?: ""
    }

    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        return createPendingIntent(AmaliaSdk.context)
    }

    override fun getCurrentContentText(player: Player): CharSequence? {
        return getSource()?.getSubtitle()
    }

    override fun getCurrentLargeIcon(player: Player, callback: BitmapCallback): Bitmap? {
        // The callback lets the cache supply the poster later if it is not ready now.
        return NotificationBitmapPaletteCache.getBitmap(getSource()?.getPoster(), callback)
    }

    // CustomActionReceiver

    override fun createCustomActions(context: Context, instanceId: Int): MutableMap<String, Action> {
        // Each action has its own request code so the five broadcast PendingIntents stay distinct.
        // FLAG_CANCEL_CURRENT replaces any earlier intent with the same code. setPackage keeps the
        // broadcast inside this app.
        return mutableMapOf(
            CUSTOM_ACTION_REWIND to Action(
                MCDPGAssetManager.mediaNotificationRewindIcon,
                "Rewind",
                PendingIntent.getBroadcast(
                    context,
                    REQUEST_CODE_REWIND,
                    Intent(CUSTOM_ACTION_REWIND).setPackage(context.packageName),
                    PENDINGINTENT_FLAGS
                )
            ),
            CUSTOM_ACTION_PAUSE to Action(
                MCDPGAssetManager.mediaNotificationPauseIcon,
                "Pause",
                PendingIntent.getBroadcast(
                    context,
                    REQUEST_CODE_PAUSE,
                    Intent(CUSTOM_ACTION_PAUSE).setPackage(context.packageName),
                    PENDINGINTENT_FLAGS
                )
            ),
            CUSTOM_ACTION_PLAY to Action(
                MCDPGAssetManager.mediaNotificationPlayIcon,
                "Play",
                PendingIntent.getBroadcast(
                    context,
                    REQUEST_CODE_PLAY,
                    Intent(CUSTOM_ACTION_PLAY).setPackage(context.packageName),
                    PENDINGINTENT_FLAGS
                )
            ),
            CUSTOM_ACTION_FORWARD to Action(
                MCDPGAssetManager.mediaNotificationForwardIcon,
                "Forward",
                PendingIntent.getBroadcast(
                    context,
                    REQUEST_CODE_FORWARD,
                    Intent(CUSTOM_ACTION_FORWARD).setPackage(context.packageName),
                    PENDINGINTENT_FLAGS
                )
            ),
            CUSTOM_ACTION_DISMISS to Action(
                MCDPGAssetManager.mediaNotificationDismissIcon,
                "Cancel",
                PendingIntent.getBroadcast(
                    context,
                    REQUEST_CODE_CANCEL,
                    Intent(CUSTOM_ACTION_DISMISS).setPackage(context.packageName),
                    PENDINGINTENT_FLAGS
                )
            )
        )
    }

    override fun getCustomActions(player: Player): MutableList<String> {
        // Clearing first keeps positions in step with this call's list, since buttons appear and
        // vanish as state changes.
        clearActionIndices()

        // Example: rewindMs 10000, forwardMs 0, a playing non-live source gives [REWIND, PAUSE,
        // DISMISS] with indices 0, 1 and 2.
        val actions = ArrayList<String>()
        if (rewindMs > 0) {
            actions.add(CUSTOM_ACTION_REWIND)
            addActionIndex(CUSTOM_ACTION_REWIND)
        }
        if (isPlayPauseActionsEnabled()) {
            // Only one of pause or play is added, chosen by the current isPlaying state.
            if (state.isPlaying) {
                actions.add(CUSTOM_ACTION_PAUSE)
                addActionIndex(CUSTOM_ACTION_PAUSE)
            } else {
                actions.add(CUSTOM_ACTION_PLAY)
                addActionIndex(CUSTOM_ACTION_PLAY)
            }
        }
        if (forwardMs > 0) {
            actions.add(CUSTOM_ACTION_FORWARD)
            addActionIndex(CUSTOM_ACTION_FORWARD)
        }
        if (isStopActionEnabled()) {
            actions.add(CUSTOM_ACTION_DISMISS)
            addActionIndex(CUSTOM_ACTION_DISMISS)
        }
        return actions
    }

    /**
     * Every action name from getCustomActions is handled; any other action only triggers the final
     * invalidate.
     */
    override fun onCustomAction(player: Player, action: String, intent: Intent) {
        when (action) {
            CUSTOM_ACTION_REWIND -> {
                notifyControlClicked(ControlsClickListener.CONTROL_NOTIFICATION_REWIND)
                playerManager.rewind(rewindMs)
            }
            CUSTOM_ACTION_PAUSE -> {
                notifyControlClicked(ControlsClickListener.CONTROL_NOTIFICATION_PAUSE)
                playerManager.pause()
            }
            CUSTOM_ACTION_PLAY -> {
                notifyControlClicked(ControlsClickListener.CONTROL_NOTIFICATION_PLAY)
                playerManager.play()
            }
            CUSTOM_ACTION_FORWARD -> {
                notifyControlClicked(ControlsClickListener.CONTROL_NOTIFICATION_FORWARD)
                playerManager.forward(forwardMs)
            }
            CUSTOM_ACTION_DISMISS -> {
                notifyControlClicked(ControlsClickListener.CONTROL_NOTIFICATION_DISMISS)
                // The notification is detached from the player before it stops, so stopping does
                // not rebuild it.
                notificationManager?.setPlayer(null)
                notificationManager?.invalidate()
                playerManager.stop()
            }
        }
        // Rebuilds the buttons, for example swapping pause for play after a pause.
        notificationManager?.invalidate()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun getActionIndicesForCompactView(): IntArray {
        val indices = mutableListOf<Int>()

        // If isPlaying changed since getCustomActions ran, the looked-up action may be missing and
        // is skipped.
        if (state.isPlaying) {
            actionIndices[CUSTOM_ACTION_PAUSE]?.let {
                indices.add(it)
            }
        } else {
            actionIndices[CUSTOM_ACTION_PLAY]?.let {
                indices.add(it)
            }
        }

        actionIndices[CUSTOM_ACTION_DISMISS]?.let {
            indices.add(it)
        }

        return indices.toIntArray()
    }

    companion object {
        const val PENDINGINTENT_REQUEST_CODE = 8888
        const val PENDINGINTENT_FLAGS = PendingIntent.FLAG_CANCEL_CURRENT
        const val PENDINGINTENT_ARG_PLAYERKEY = "ARG_PLAYERKEY"

        const val CUSTOM_ACTION_REWIND = "com.google.android.exoplayer.amalia.rewind"
        const val CUSTOM_ACTION_PAUSE = "com.google.android.exoplayer.amalia.pause"
        const val CUSTOM_ACTION_PLAY = "com.google.android.exoplayer.amalia.play"
        const val CUSTOM_ACTION_FORWARD = "com.google.android.exoplayer.amalia.forward"
        const val CUSTOM_ACTION_DISMISS = "com.google.android.exoplayer.amalia.dismiss"

        private const val REQUEST_CODE_REWIND = 111
        private const val REQUEST_CODE_PAUSE = 112
        private const val REQUEST_CODE_PLAY = 113
        private const val REQUEST_CODE_FORWARD = 114
        private const val REQUEST_CODE_CANCEL = 115
    }
}
