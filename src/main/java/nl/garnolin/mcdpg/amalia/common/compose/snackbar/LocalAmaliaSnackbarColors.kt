/*
 * Gives snackbar color readers a default palette of oxford blue and white, used wherever no other
 * value has been provided higher in the composition.
 */
package nl.garnolin.mcdpg.amalia.common.compose.snackbar

import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

internal val LocalAmaliaSnackbarColors = staticCompositionLocalOf {
    AmaliaSnackbarColors(
        AmaliaColors.oxfordBlue,
        AmaliaColors.white,
        AmaliaColors.white,
        AmaliaColors.oxfordBlue
    )
}
