/*
 * Pairs the divider and hyperlink colors as one immutable value.
 */
package net.pellatix.pipoidcsdk.dialogs

import androidx.compose.ui.graphics.Color

internal data class ExtendedColors(
    val divider: Color,
    val hyperlink: Color,
)
