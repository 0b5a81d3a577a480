package net.pellatix.pipoidcsdk.dialogs

import androidx.compose.runtime.Composable

internal object PopupTheme {
    /**
     * This reads a composition local, so it is only readable during composition and returns the
     * nearest provided value.
     */
    val colors: ExtendedColors
        @Composable
        get() = LocalExtendedColors.current
}
