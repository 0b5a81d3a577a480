/*
 * Holds the four colours the snackbar uses for its body and action button.
 */
package nl.garnolin.mcdpg.amalia.common.compose.snackbar

import androidx.compose.ui.graphics.Color

data class AmaliaSnackbarColors(
    val background: Color,
    val text: Color,
    val buttonBackground: Color,
    val buttonText: Color,
)
