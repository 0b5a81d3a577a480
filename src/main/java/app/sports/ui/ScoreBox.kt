/*
 * Draws a score as large centred text on a rounded, filled tile, with an optional small dot marker
 * laid over the tile's top edge when `lastScored` is true. The caller's modifier sets the tile's
 * size and placement, and the theme colours come from resources and the Material theme.
 */
package app.sports.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.brandColor
import app.compose.defaultFont as defaultFontFamily
import com.pritefen.R

@Composable
fun ScoreBox(modifier: Modifier, score: String, lastScored: Boolean) {
    // This Box has no modifier of its own, so it takes the size of the Column tile; that lets the
    // marker be aligned against the tile's edges.
    Box(contentAlignment = Alignment.Center) {
        // The clip comes before the background so the fill follows the 5dp rounded corners instead
        // of a plain rectangle.
        Column(
            modifier = modifier
                .clip(RoundedCornerShape(5.dp))
                .background(colorResource(R.color.secondary)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = score,
                color = colorResource(R.color.primary_reverse),
                style = TextStyle(
                    fontSize = 27.sp,
                    textAlign = TextAlign.Center,
                    fontFamily = FontFamily(defaultFontFamily())
                )
            )
        }
        // The marker is a later child of the Box, so it is drawn over the tile rather than beside
        // it.
        if (lastScored) {
            // Small bordered circle marking the highlighted score
            Box(
                modifier = Modifier
                    .padding(vertical = 3.dp)
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colors.brandColor)
                    .border(BorderStroke(1.dp, Color.White), CircleShape)
                    .align(Alignment.TopCenter)
            )
        }
    }
}
