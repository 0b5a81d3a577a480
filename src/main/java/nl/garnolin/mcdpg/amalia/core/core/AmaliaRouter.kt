/*
 * Sends SDK navigation to the host's current activity: back presses, and opening the host's
 * fullscreen screen for a pooled player. requestFullscreen looks up the player by key and picks a
 * startup mode from whether the player is in picture-in-picture. It then hands off to
 * startFullscreen, which builds the intent through fullscreenIntentCreator. If there is no
 * activity, creator or source, nothing happens.
 */
package nl.garnolin.mcdpg.amalia.core.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy
import nl.garnolin.mcdpg.amalia.core.ui.IVideoViewContainer

object AmaliaRouter {
    var activeActivity: (() -> Activity?)? = null

    var pendingVideoViewContainer: IVideoViewContainer? = null

    var notificationIntentCreator: ((context: Context?) -> Intent?)? = null
    var fullscreenIntentCreator: ((context: Context?) -> Intent?)? = null

    fun onBackPressed() {
        // Uses AmaliaSdk.activeActivityLambda, so the activity comes from the lifecycle default or
        // from what setRnContext supplied.
        AmaliaSdk.activeActivityLambda()?.onBackPressed()
    }

    fun requestFullscreen(key: String) {
        // An empty key returns before the pool is consulted.
        if (key.isEmpty()) return

        val player = PlayerManagerPoolLegacy.getPlayer(requester = this, key)
        player.src?.let {
            val startupMode = if (player.uiState.isPip)
                "STARTUP_MODE_FROM_PIP"
            else
                "STARTUP_MODE_FROM_CONTROLS"
            startFullscreen(player.key, it, startupMode)
        }
    }

    fun startFullscreen(playerKey: String, mediaSource: AmaliaMediaSource, startupMode: String) {
        AmaliaSdk.activeActivityLambda()?.let { activity ->
            fullscreenIntentCreator?.invoke(activity)?.let { intent ->
                intent.putExtra("ARG_STARTUP_MODE", startupMode)
                // The fullscreen screen reads the source back with getSerializableExtra.
                intent.putExtra("ARG_MEDIASOURCE", mediaSource)
                intent.putExtra("ARG_PLAYER_KEY", playerKey)
                // The flag and overridePendingTransition(0, 0) together suppress the transition
                // animation on both sides.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

                activity.overridePendingTransition(0, 0)

                activity.startActivity(intent)
            }
        }
    }
}
