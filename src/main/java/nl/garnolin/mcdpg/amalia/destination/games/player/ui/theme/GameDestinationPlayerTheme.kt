/*
 * Bundles the player screen's styling into one immutable value: colors, icon resource ids, toolbar
 * height and bottom-sheet styling, split across nested data classes. The types hold data only and
 * have no behavior, so equality and copying come from the generated data-class methods.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

data class GameDestinationPlayerTheme(
    val colors: Colors,
    val icons: Icons,
    val dimens: Dimens,
    val bottomSheet: BottomSheet,
) {
    data class Dimens(
        val toolbarHeight: Dp,
    )

    data class Colors(
        val toolbar: Toolbar,
        val skeleton: Skeleton,
    ) {
        /**
         * Holds two full color sets, premium and default; nothing in this class chooses between
         * them.
         */
        data class Toolbar(
            val premium: ToolbarColors,
            val default: ToolbarColors
        ) {
            data class ToolbarColors(
                val isDarkStatusBarIcons: Boolean,
                val icons: Color,
                val background: Color,
            )
        }

        /**
         * Separate from the top-level BottomSheet class, which carries its own background color.
         */
        data class BottomSheet(
            val background: Color,
            val text: Color,
        )

        data class Skeleton(
            val background: Color,
            val highlight: Color,
        )
    }

    data class Icons(
        val closeIconRes: Int,
        val shareIconRes: Int,
        val feedbackIconRes: Int,
        val premiumIconRes: Int
    )

    data class BottomSheet(
        val closeIconColor: Color,
        val background: Color,
        val title: TextStyle,
        val body: TextStyle,
        val ctaButton: Button,
        val secondaryButton: Button,
    )

    data class Button(
        val colors: Colors,
        val cornerRadius: Float,
        val capitalisation: Capitalisation,
    ) {
        /**
         * Inside Button, the name Colors refers to this nested class, not the theme-wide Colors.
         */
        data class Colors(
            val background: Color,
            val label: Color,
            val border: Color,
        )

        enum class Capitalisation {
            AllCaps,
            NoTransform,
        }
    }
}
