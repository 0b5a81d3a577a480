/*
 * Defines a closed set of three article badge variants. Each is a singleton that fixes a type key
 * and the ThemeColors entries for its background and icon, so a when over ArticleBadge needs no
 * else branch.
 */
package app.ui.components

import ui.theme.ThemeColors

sealed class ArticleBadge(
    private val type: String,
    val backgroundColor: Int,
    val iconColor: Int
) {
    object DefaultBadge : ArticleBadge(
        type = "default",
        backgroundColor = ThemeColors.defaultBadgeBackground,
        iconColor = ThemeColors.defaultBadgeIcon
    )

    object LiveBadge : ArticleBadge(
        type = "live",
        backgroundColor = ThemeColors.liveBadgeBackground,
        iconColor = ThemeColors.liveBadgeIcon
    )

    object PlayBadge : ArticleBadge(
        type = "play",
        backgroundColor = ThemeColors.playBadgeBackground,
        iconColor = ThemeColors.playBadgeIcon
    )
}
