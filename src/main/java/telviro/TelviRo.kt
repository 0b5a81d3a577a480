/*
 * Renders a weather teaser card: a fixed heading, a divider, one table row per day with its own
 * divider below it, and a full-width button. The button hands the model's clickout string to the
 * caller's onClickout. TableRow lays out each day as five weighted cells, using the RowScope
 * extensions ImageCell and TextCell. Those extensions can only be called inside a Row because they
 * rely on RowScope.weight.
 */
package telviro

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.defaultFont
import app.ui.components.Button
import app.ui.components.ButtonVariant
import com.pritefen.R
import com.pritefen.section.teasers.weather.telviro.Day
import com.pritefen.section.teasers.weather.telviro.TelviRoUiModel

@Composable
fun TelviRo(data: TelviRoUiModel, onClickout: (String) -> Unit) {
    // The 20dp padding is applied after the background, so the dividers and rows stop 20dp short
    // of the card's coloured edges.
    Column(
        modifier = Modifier
            .background(colorResource(R.color.page_background))
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(bottom = 20.dp),
            text = "Weer de komende dagen",
            style = TextStyle(
                fontSize = 16.sp,
                fontFamily = FontFamily(defaultFont()),
                color = colorResource(R.color.main_color),
            )
        )

        Divider(color = colorResource(R.color.line_delimiter_black))

        // Rows are emitted in list order; an empty days list leaves only the top divider above the
        // button.
        Column {
            for (day in data.days) {
                TableRow(day)
                Divider(color = colorResource(R.color.line_delimiter_black))
            }
        }

        // The clickout string is passed on unchanged and can be empty when the mapper found none.
        Button(
            modifier = Modifier.padding(top = 5.dp),
            text = stringResource(R.string.more),
            variant = ButtonVariant.Secondary,
            fullWidth = true
        ) {
            onClickout(data.clickout)
        }
    }
}

@Composable
private fun TableRow(day: Day) {
    // Cell weights sum to 1.0 (0.30 + 0.25 + 0.15 × 3), so the date takes 30% of the row width,
    // the icon 25% and each remaining value 15%.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextCell(text = day.date, textAlign = TextAlign.Start, fontWeight = FontWeight.Bold, weight = .30f)

        ImageCell(icon = day.icon, weight = .25f)

        // Maximum, minimum and wind are end-aligned so their values line up at the right edge of
        // their columns.
        TextCell(text = day.maximum, textAlign = TextAlign.End, fontWeight = FontWeight.Normal, weight = .15f)

        TextCell(text = day.minimum, textAlign = TextAlign.End, fontWeight = FontWeight.Bold, weight = .15f)

        TextCell(text = day.wind, textAlign = TextAlign.End, fontWeight = FontWeight.Normal, weight = .15f)
    }
}

@Composable
private fun RowScope.ImageCell(@DrawableRes icon: Int, weight: Float) {
    // The wrapping Row takes the icon's share of the width while the image itself stays a fixed
    // 30dp. Its 5dp vertical padding gives a 40dp minimum row height.
    Row (
        modifier = Modifier
            .padding(vertical = 5.dp)
            .weight(weight = weight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = "Deels bewolkt",
            modifier = Modifier.size(30.dp)
        )
    }
}

@Composable
private fun RowScope.TextCell(
    text: String,
    textAlign: TextAlign,
    fontWeight: FontWeight,
    weight: Float
) {
    // The weight gives the text its fraction of the parent row, and textAlign positions it within
    // that fraction.
    Text(
        modifier = Modifier
            .weight(weight = weight),
        text = text,
        style = TextStyle(
            fontSize = 14.sp,
            fontWeight = fontWeight,
            color = colorResource(R.color.text),
            textAlign = textAlign
        )
    )
}
