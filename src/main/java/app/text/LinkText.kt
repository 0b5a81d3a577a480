package app.text

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration

/**
 * A text that is one link: drawn underlined in [linkColor] on [style], and [onClick] on a tap.
 */
@Composable
fun LinkText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    linkColor: Color,
    onClick: () -> Unit
) {
    Text(
        text = text,
        modifier = modifier.clickable(onClick = onClick),
        style = style.copy(color = linkColor, textDecoration = TextDecoration.Underline)
    )
}
