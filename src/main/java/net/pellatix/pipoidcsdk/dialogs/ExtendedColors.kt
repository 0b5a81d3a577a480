package net.pellatix.pipoidcsdk.dialogs

import androidx.compose.ui.graphics.Color as y0_2

/**
 * Data class, so two instances with equal divider and hyperlink colours compare equal.
 */
internal data class ExtendedColors(
    val divider: y0_2,
    val hyperlink: y0_2,
)
