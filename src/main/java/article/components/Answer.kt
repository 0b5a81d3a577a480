/*
 * Renders an answer's HTML body as horizontally padded text, passing the chosen HeaderStyle
 * through as the font weight and forwarding each link tap to the caller.
 */
package article.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import html.HtmlText

@Composable
fun Answer(text: String, style: HeaderStyle = HeaderStyle.Regular, onHyperLinkClicked: (String) -> Unit) {
    // Text and link colours are read from resources. The 26sp line height over 18sp type leaves
    // about 8sp of extra space per line.
    HtmlText(
        modifier = Modifier.padding(horizontal = 15.dp),
        html = text,
        fontWeight = style,
        textStyle = TextStyle(color = colorResource(id = R.color.artticle_answer_text), fontSize = 18.sp, lineHeight = 26.sp),
        hyperlinkTextColor = colorResource(id = R.color.artticle_answer_hyperlink),
        onHyperLinkClicked = onHyperLinkClicked
    )
}
