/*
 * Parses JSON config text with Gson into a NavBarNotificationsConfig and returns its
 * notificationConfigurations list.
 */
package navbar

import com.google.gson.Gson
import com.pritefen.menu.notifications.NavBarNotificationsConfig
import com.pritefen.menu.notifications.NotificationConfig

class GsonNavBarConfigParser : NavBarConfigParser {
    private val gson = Gson()

    override fun parse(configText: String): List<NotificationConfig> {
        // Any exception, such as malformed JSON, is printed and gives an empty list; a config
        // without the list also gives an empty list.
        return try {
            gson
                .fromJson(configText, NavBarNotificationsConfig::class.java)
                .notificationConfigurations
                ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }
}
