/*
 * Renders an HTML string as a bold subheading through HtmlText, which handles the markup and link
 * taps. The text is 18sp on a 26sp line height, with 15dp side padding and blue links. The
 * HeaderStyle, Regular by default, goes to HtmlText as its fontWeight alongside the bold
 * TextStyle.
 */
package article.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import html.HtmlText

@Composable
fun SubHeader(
    text: String,
    style: HeaderStyle = HeaderStyle.Regular,
    onHyperLinkClicked: (String) -> Unit
) {
    HtmlText(
        html = text,
        fontWeight = style,
        textStyle = TextStyle(
            color = colorResource(id = R.color.default_text_color),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 26.sp,
        ),
        modifier = Modifier.padding(horizontal = 15.dp),
        hyperlinkTextColor = colorResource(id = R.color.blue),
        onHyperLinkClicked = onHyperLinkClicked
    )
}
