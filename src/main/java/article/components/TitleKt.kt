/*
 * Renders a selectable, white 26 sp header with 15 dp side padding, where the HeaderStyle alone
 * picks the font family and weight. Title asks two private helpers for each value. A helper
 * returns null when a style should keep Text's default for that attribute. Regular uses the brand
 * live-label font, Advertorial a bundled font, and UAM the default family made bold.
 */
package article.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.BrandSpecificAttributes

@Composable
fun Title(text: String, style: HeaderStyle = HeaderStyle.Regular) {
    SelectionContainer {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 15.dp, vertical = 5.dp),
            style = TextStyle(
                color = colorResource(id = R.color.white),
                fontSize = 26.sp,
                fontFamily = FontFamily(style),
                fontWeight = FontWeight(style),
                lineHeight = 30.sp,
            ),
        )
    }
}

@Composable
private fun FontFamily(style: HeaderStyle): FontFamily? {
    // This is a when expression, so it must cover every HeaderStyle case; a new style needs a
    // branch here and in FontWeight.
    return when (style) {
        HeaderStyle.Regular -> FontFamily(BrandSpecificAttributes.getLiveLabelStyle())
        HeaderStyle.UAM -> null
        HeaderStyle.Advertorial -> FontFamily(Font(R.font.ubuntu_medium))
    }
}

@Composable
private fun FontWeight(style: HeaderStyle): FontWeight? {
    // Only UAM forces Bold because it gets no font family. Null leaves the other styles at the
    // weight of their chosen font.
    return when (style) {
        HeaderStyle.Regular -> null
        HeaderStyle.UAM -> FontWeight.Bold
        HeaderStyle.Advertorial -> null
    }
}
