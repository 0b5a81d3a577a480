package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.defaultFont
import com.pritefen.R

/**
 * [CollectionsQuote] is a specific composable that displays a quote with an optional attribution.
 * The quote is displayed in a large font with a quote mark icon above it.
 *
 * @param text The text of the quote.
 * @param attribution The attribution (i.e. author) of the quote.
 *                    If no author should be displayed, pass null.
 */
@Composable
fun CollectionsQuote(text: String, attribution: String?) {
    SelectionContainer {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_quote),
                contentDescription = stringResource(R.string.reward_resource_drill_is_play_button_description),
                tint = colorResource(R.color.dnc_divider_color)
            )
            // Color.Unspecified lets Text fall back to the current content color instead of a
            // fixed one.
            Text(
                text,
                modifier = Modifier.padding(vertical = 32.dp),
                style = TextStyle(
                    color = Color.Unspecified,
                    fontSize = 24.sp,
                    fontFamily = FontFamily(defaultFont()),
                    textAlign = TextAlign.Start,
                    lineHeight = 28.sp
                )
            )
            // A null attribution omits the second Text entirely; an empty string still renders an
            // empty, padded line.
            if (attribution != null) {
                // This 32dp horizontal padding adds to the column's 16dp, so the attribution
                // starts 48dp from the edge and also stops 48dp short of the end.
                Text(
                    text = attribution,
                    modifier = Modifier.padding(horizontal = 32.dp),
                    style = TextStyle(
                        color = colorResource(R.color.dnc_text_2),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 20.sp
                    )
                )
            }
        }
    }
}
