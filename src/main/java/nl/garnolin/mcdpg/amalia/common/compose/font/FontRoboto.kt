/*
 * Builds one shared Roboto FontFamily from six upright font resources, one per weight: Thin 100,
 * Light 300, Normal 400, Medium 500, Bold 700 and Black 900.
 */
package nl.garnolin.mcdpg.amalia.common.compose.font

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import nl.garnolin.mcdpg.amalia.common.compose.R

object FontRoboto {
    /**
     * Weights without a resource resolve to the nearest listed one under Compose's font matching,
     * so SemiBold at 600 uses roboto_bold at 700.
     */
    val fontFamily: FontFamily =
        FontFamily(
            listOf(
                Font(
                    R.font.roboto_thin,
                    FontWeight.Thin,
                ),
                Font(
                    R.font.roboto_light,
                    FontWeight.Light,
                ),
                Font(
                    R.font.roboto_regular,
                    FontWeight.Normal,
                ),
                Font(
                    R.font.roboto_medium,
                    FontWeight.Medium,
                ),
                Font(
                    R.font.roboto_bold,
                    FontWeight.Bold,
                ),
                Font(
                    R.font.roboto_black,
                    FontWeight.Black,
                ),
            ),
        )
}
