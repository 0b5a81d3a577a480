/*
 * Bundles the padding, icon size and text size that Counter reads. DefaultCounterSize is the only
 * preset, built from CounterTokens values and IconSize.XSmall.
 */
package app.ui.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import ui.theme.CounterTokens

sealed class CounterSize(
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val iconSize: IconSize,
    val textSize: TextUnit
) {

    object DefaultCounterSize: CounterSize(
        horizontalPadding = CounterTokens.horizontalPadding,
        verticalPadding = CounterTokens.verticalPadding,
        iconSize = IconSize.XSmall,
        textSize = CounterTokens.textSize
    )

}
