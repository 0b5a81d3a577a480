/*
 * Draws a pull quote: an opening-quotation icon, the quote text at 26 sp and an optional author
 * line, stacked top-down in a padded column. The whole block sits in a SelectionContainer so
 * readers can select and copy its text. The header style changes only the quote's font, which
 * fontFamily below picks.
 */
package article.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.defaultFont

@Composable
fun Quote(
    text: String,
    author: String?,
    style: HeaderStyle = HeaderStyle.Regular
) {
    SelectionContainer {
        // Merging descendants makes accessibility services treat icon, quote and author as one
        // node, so the icon's content description is read together with the text.
        Column(
            modifier = Modifier.padding(horizontal = 45.dp, vertical = 20.dp).semantics(
                mergeDescendants = true,
            ) {},
            verticalArrangement = Arrangement.Top,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_quote),
                contentDescription = stringResource(id = R.string.open_quotations),
                tint = colorResource(id = R.color.tertiary),
            )

            // The 10 dp vertical padding separates the quote from both the icon above and the
            // author line below.
            Text(
                text = text,
                modifier = Modifier.padding(vertical = 10.dp),
                style = TextStyle(
                    color = colorResource(R.color.primary),
                    fontSize = 26.sp,
                    fontFamily = fontFamily(style),
                    lineHeight = 30.sp
                ),
            )

            // A null author drops the line entirely, while an empty string still adds an empty
            // Text to the column.
            if (author != null) {
                Text(
                    text = author,
                    style = TextStyle(
                        color = colorResource(R.color.quoteAuthor),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal
                    ),
                )
            }
        }
    }
}

/**
 * Only the Advertorial style switches the quote to the glacial_indifference font. Every other
 * style uses defaultFont.
 */
@Composable
private fun fontFamily(style: HeaderStyle) =
    if (style == HeaderStyle.Advertorial)
        FontFamily(
            Font(
                resId = R.font.glacial_indifference,
            )
        )
    else
        FontFamily(defaultFont())
