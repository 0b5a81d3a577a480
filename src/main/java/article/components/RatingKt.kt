/*
 * Shows a rating card with a one-line title, an optional subtitle and a row of star images. The
 * first count stars are tinted yellow and the rest keep the drawable's own color. The card fills
 * the available width and is drawn as a bordered box on the lowest surface color.
 */
package article.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.defaultTitleTextStyle
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.foundation.Image

@Composable
fun Rating(
    title: String,
    subtitle: String?,
    count: Int
) {
    // Padding comes before background and border in the modifier chain, so the 15 dp and 20 dp act
    // as an outer margin and the background and 1 dp outline are drawn inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 20.dp)
            .background(color = colorResource(id = R.color.surfaceLowest))
            .border(
                border = BorderStroke(
                    1.dp,
                    colorResource(id = R.color.outline),
                ),
            )
    ) {

        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            // The title is clipped to a single line.
            Text(
                text = title,
                maxLines = 1,
                style = defaultTitleTextStyle().copy(fontSize = 24.sp)
            )

            // When subtitle is null the Column skips it, and spacedBy leaves no gap for it.
            subtitle?.let {
                Text(
                    text = it,
                    style = TextStyle(
                        color = colorResource(R.color.subtitle),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 26.sp
                    ),
                )
            }

            Row(
                modifier = Modifier.padding(top = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Draws count tinted stars; for count 3 this gives three yellow stars, followed by
                // two plain ones from the loop below.
                repeat(count) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_star),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(
                            colorResource(id = R.color.yellow)
                        )
                    )
                }
                // repeat runs zero times for a negative argument, so a count above 5, say 7, draws
                // seven yellow stars and no plain ones, while a negative count draws more than
                // five plain stars.
                repeat(5 - count) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_star),
                        contentDescription = null
                    )
                }
            }
        }
    }
}
