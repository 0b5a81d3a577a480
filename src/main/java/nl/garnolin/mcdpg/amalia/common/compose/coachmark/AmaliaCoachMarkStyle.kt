package nl.garnolin.mcdpg.amalia.common.compose.coachmark

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Styles for the coach mark.
 *
 * @property colors The [AmaliaCoachMarkStyle.Colors]
 * @property textStyles The [AmaliaCoachMarkStyle.TextStyles]
 */
@Stable
data class AmaliaCoachMarkStyle(val colors: Colors, val textStyles: TextStyles) {

    /**
     * Colors of the coach mark.
     *
     * @property background Background color.
     * @property icon Icon color.
     */
    @Stable
    data class Colors(val background: Color, val icon: Color)

    /**
     * Text styles of the coach mark.
     *
     * @property text Text style.
     */
    @Stable
    data class TextStyles(val text: TextStyle)
}
