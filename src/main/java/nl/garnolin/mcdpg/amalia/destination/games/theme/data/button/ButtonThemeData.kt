package nl.garnolin.mcdpg.amalia.destination.games.theme.data.button

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * Groups data related to button styling.
 *
 * @param colors is most easily constructed with a [ButtonThemeData.Colors] constructor.
 * @param cornerRadius for the button.
 * @param capitalisation determines the capitalisation that will be applied to button label strings.
 * @param textStyle for the button label.
 */
@Stable
data class ButtonThemeData(
    val colors: Colors,
    val cornerRadius: Float,
    val capitalisation: Capitalisation,
    val textStyle: TextStyle
) {

    /** Color namespace. */
    @Stable
    data class Colors(
        val background: Color,
        val border: Color,
        val label: Color
    )

    /** Capitalisation namespace. */
    enum class Capitalisation {
        /**
         * AllCaps transforms button label strings; NoTransformation shows them exactly as supplied
         * by the string source.
         */
        AllCaps,
        NoTransformation
    }
}
