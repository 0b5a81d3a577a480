/*
 * Receives broadcast intents and only logs them, so no media button action reaches the player
 * here.
 */
package nl.garnolin.mcdpg.amalia.core.player.session

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import nl.garnolin.mcdpg.amalia.core.ext.log

internal class PlayerManagerButtonReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        log("on receive MEDIA_BUTTON and drop it") //TODO: implement this?
    }
}
