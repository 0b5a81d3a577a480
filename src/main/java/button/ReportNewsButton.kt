/*
 * Draws one full-width Material button in the theme's accent colour, filled or outlined by type.
 * Both styles share one content lambda, so the icon and title look the same either way.
 */
package button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.accentColor

/**
 * The report-news screen's full-width button. With additionalSymbolIsPainter, an add symbol is
 * drawn before the title.
 */
@Composable
fun ReportNewsButton(
    title: String,
    bralaVioButtonType: ReportNewsButtonType = ReportNewsButtonType.PRIMARY,
    additionalSymbolIsPainter: Boolean = false,
    onClick: () -> Unit,
) {
    // Read once so both button styles use the same theme accent.
    val accent = MaterialTheme.colors.accentColor
    // Passed into whichever button is chosen, so the icon and title layout is defined in one
    // place.
    val content: @Composable () -> Unit = {
        if (additionalSymbolIsPainter) {
            // With no content description, screen readers skip the icon and read only the title.
            Icon(Icons.Filled.Add, contentDescription = null, modifier = Modifier.padding(end = 8.dp))
        }
        Text(title)
    }
    when (bralaVioButtonType) {
        // White text on an accent fill.
        ReportNewsButtonType.PRIMARY -> Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(backgroundColor = accent, contentColor = Color.White),
        ) { content() }
        // Only the border and text take the accent; the background keeps the outlined button's
        // default.
        ReportNewsButtonType.SECONDARY -> OutlinedButton(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            border = BorderStroke(1.dp, accent),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = accent),
        ) { content() }
    }
}
