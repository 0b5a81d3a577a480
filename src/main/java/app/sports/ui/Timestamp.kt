/*
 * Stacks a primary time label over an optional smaller, lighter tiebreaker label in a fixed-width
 * centred column. The second line is only shown when the tiebreaker string has visible content.
 */
package app.sports.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.defaultFont as defaultFontFamily
import com.pritefen.R

@Composable
fun Timestamp(text: String, tiebreaker: String) {
    // The fixed 50dp width keeps this column the same size whatever the text length, so longer
    // text wraps inside it.
    Column(
        modifier = Modifier.width(50.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            style = TextStyle(
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                fontFamily = FontFamily(defaultFontFamily()),
                color = colorResource(R.color.secondary_text)
            )
        )
        // An empty or whitespace-only tiebreaker hides the second line entirely. Any other value
        // is wrapped in parentheses, so "7" is shown as "(7)".
        if (tiebreaker.isNotBlank()) {
            Text(
                text = "($tiebreaker)",
                style = TextStyle(
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                    fontFamily = FontFamily(defaultFontFamily()),
                    color = colorResource(R.color.secondary_text_light)
                )
            )
        }
    }
}
