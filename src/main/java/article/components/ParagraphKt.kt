/*
 * Shows one article body paragraph by handing the HTML, weight style and link callback to
 * HtmlText. It uses 15dp side and bottom padding, 18sp text on a 26sp line height and the app's
 * link colour. It keeps no state and adds no heading or indent.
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
fun Paragraph(
    text: String,
    style: HeaderStyle = HeaderStyle.Regular,
    onHyperLinkClicked: (String) -> Unit
) {
    HtmlText(
        modifier = Modifier.padding(start = 15.dp, end = 15.dp, bottom = 15.dp),
        html = text,
        fontWeight = style,
        textStyle = TextStyle(
            color = colorResource(id = R.color.color_212121),
            fontSize = 18.sp,
            lineHeight = 26.sp
        ),
        hyperlinkTextColor = colorResource(id = R.color.color_25bde9),
        onHyperLinkClicked = onHyperLinkClicked
    )
}
