/*
 * Draws a horizontal orange divider with an optional bold grey label laid over its start.
 */
package app.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun TeaserDivider(modifier: Modifier = Modifier, text: String? = null) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart
    ) {
        // Box children stack in declaration order, so the label drawn next sits on top of this
        // line.
        Box(contentAlignment = Alignment.Center) {
            Divider(color = colorResource(id = R.color.orange))
        }
        text?.let {
            Box(contentAlignment = Alignment.CenterStart) {
                // Background comes before padding in the chain, so the light grey fill also covers
                // the 10dp padding and masks the line on both sides of the label.
                Text(
                    modifier = Modifier.align(alignment = Alignment.CenterStart)
                        .background(color = colorResource(id = R.color.grey_super_light))
                        .padding(10.dp),
                    text = it,
                    style = TextStyle(
                        color = colorResource(id = R.color.grey_medium),
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }
}
