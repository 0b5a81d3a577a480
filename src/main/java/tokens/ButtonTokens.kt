package tokens

import androidx.compose.ui.unit.dp

/** The design system's button shape and text. */
object ButtonTokens {
    val cornerRadius = 4.dp
    val borderWidth = 1.dp
    val contentSpacing = 8.dp
    const val textCase = "none"
    const val fontFamily = "Roboto"
    const val fontWeight = "Bold"
}
