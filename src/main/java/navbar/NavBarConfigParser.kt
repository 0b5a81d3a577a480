/*
 * Contract for turning raw config text into notification configs.
 */
package navbar

import com.pritefen.menu.notifications.NotificationConfig

interface NavBarConfigParser {
    fun parse(configText: String): List<NotificationConfig>
}
