/*
 * Two disclaimer variants, each holding the color resource id that ArticleDisclaimer resolves with
 * colorResource for its background.
 */
package app.ui.components

import ui.theme.ThemeColors

sealed class DisclaimerType(
    val backgroundColor: Int
) {
    object NeutralType : DisclaimerType(
        backgroundColor = ThemeColors.disclaimerNeutralBackground
    )

    object WarningType : DisclaimerType(
        backgroundColor = ThemeColors.disclaimerWarningBackground
    )
}
