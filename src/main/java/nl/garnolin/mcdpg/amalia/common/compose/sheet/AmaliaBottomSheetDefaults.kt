package nl.garnolin.mcdpg.amalia.common.compose.sheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

/**
 * Callers override single parameters and keep the rest; both dismiss flags are on by default.
 */
object AmaliaBottomSheetDefaults {

    /**
     * Represents the shape which will be used by the BottomSheet in its expanded state.
     */
    val ExpandedShape: Shape = RectangleShape

    /**
     * The default [colors][AmaliaBottomSheetColors] used by Amalia Bottom Sheets
     */
    fun colors(
        backgroundColor: Color = AmaliaColors.White,
        dragHandleColor: Color = AmaliaColors.GrayDark
    ) = AmaliaBottomSheetColors(backgroundColor, dragHandleColor)

    /**
     * The default [properties][AmaliaBottomSheetProperties] used by Amalia Bottom Sheets
     */
    fun properties(
        dismissOnBackPress: Boolean = true,
        dismissOnBackgroundPress: Boolean = true
    ) = AmaliaBottomSheetProperties(dismissOnBackPress, dismissOnBackgroundPress)

    /**
     * The default [AmaliaBottomSheetTopBar] for Amalia Bottom Sheets
     */
    @Composable
    fun TopBar(
        colors: AmaliaBottomSheetColors = colors(),
        actions: @Composable RowScope.() -> Unit = {}
    ) {
        // Passes colors through unchanged; actions run in a RowScope and are empty by default.
        AmaliaBottomSheetTopBar(
            colors,
            actions
        )
    }
}
