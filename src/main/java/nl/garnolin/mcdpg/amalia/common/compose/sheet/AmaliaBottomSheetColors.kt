/*
 * Holds the background and drag handle colors of a bottom sheet.
 */
package nl.garnolin.mcdpg.amalia.common.compose.sheet

import androidx.compose.ui.graphics.Color

data class AmaliaBottomSheetColors(
    val backgroundColor: Color,
    val dragHandleColor: Color,
)
