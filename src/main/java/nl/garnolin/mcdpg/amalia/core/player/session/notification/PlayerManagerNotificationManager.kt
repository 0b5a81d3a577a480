/*
 * Wraps the library notification manager around a PlayerManagerNotificationAdapter that supplies
 * both the media description and the custom actions. After the library builds the notification,
 * the adapter gets the builder to adjust. The compact-view indices also come from the adapter,
 * which reads positions it recorded during getCustomActions.
 */
package nl.garnolin.mcdpg.amalia.core.player.session.notification

import android.content.Context
import android.graphics.Bitmap

import com.google.android.exoplayer2.Player

import androidx.core.app.NotificationCompat.Builder as NotificationCompatBuilder

import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.ui.PlayerNotificationManager.NotificationListener

import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy

class PlayerManagerNotificationManager(
    val playerManager: PlayerManagerLegacy,
    val context: Context,
    channelId: String,
    notificationId: Int,
    private val notificationAdapter: PlayerManagerNotificationAdapter,
    notificationListener: NotificationListener?
) : PlayerNotificationManager(context, channelId, notificationId, notificationAdapter, notificationListener, notificationAdapter) {

    /**
     * The builder may be null; the adapter returns whatever it is given.
     */
    override fun createNotification(
        player: Player,
        builder: NotificationCompatBuilder?,
        ongoing: Boolean,
        largeIcon: Bitmap?
    ): NotificationCompatBuilder? {
        val notificationBuilderBase = super.createNotification(player, builder, ongoing, largeIcon)
        return notificationAdapter.createNotification(notificationBuilderBase)
    }

    /**
     * The actionNames argument is ignored; positions come from the adapter's last getCustomActions
     * call.
     */
    override fun getActionIndicesForCompactView(actionNames: MutableList<String>, player: Player): IntArray {
        return notificationAdapter.getActionIndicesForCompactView()
    }
}
