package components

import androidx.compose.runtime.Composable
import app.ui.components.IconSize
import app.ui.components.IconType
import app.ui.components.TypeIcon

/**
 * The chevron at the end of a tappable list row, drawn only when [show] is true.
 */
@Composable
fun TrailingIcon(show: Boolean) {
    if (show) {
        TypeIcon(type = IconType.ChevronRight, iconSize = IconSize.XSmall)
    }
}
