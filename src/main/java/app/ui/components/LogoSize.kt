/*
 * Gives logo size options a Dp value; Standard is the only one.
 */
package app.ui.components

import androidx.compose.ui.unit.Dp
import ui.theme.LogoSizeTokens

sealed class LogoSize(val size: Dp) {
    object Standard : LogoSize(size = LogoSizeTokens.standardSize)
}
