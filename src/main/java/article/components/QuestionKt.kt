/*
 * Renders a question as HTML-formatted text inside 15 dp horizontal padding, in the primary color
 * at 18 sp with 26 sp line height, colouring links and passing each tapped link's value to the
 * caller.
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
fun Question(
    text: String,
    style: HeaderStyle = HeaderStyle.Regular,
    onHyperLinkClicked: (String) -> Unit
) {
    // The chosen HeaderStyle is passed straight through as HtmlText's fontWeight argument, with
    // Regular as the default.
    HtmlText(
        modifier = Modifier.padding(horizontal = 15.dp),
        html = text,
        fontWeight = style,
        textStyle = TextStyle(
            color = colorResource(R.color.primary),
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 26.sp,
        ),
        hyperlinkTextColor = colorResource(R.color.link),
        onHyperLinkClicked = onHyperLinkClicked,
    )
}
