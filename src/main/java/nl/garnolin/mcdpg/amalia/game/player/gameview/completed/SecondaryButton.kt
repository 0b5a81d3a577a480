/*
 * Draws a Material 3 button that fills the available width and sends clicks straight to onClick.
 * The caller chooses the fill colour and the text style. Every instance gets a white 1dp outline,
 * corners rounded to 15 percent and 15dp of vertical padding.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.completed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Composable
fun SecondaryButton(
    backgroundColor: Color,
    textStyle: TextStyle,
    text: String,
    onClick: () -> Unit
) {
    // PaddingValues(vertical = 15.dp) sets the horizontal padding to zero, so the label can use
    // the full button width.
    Button(
        modifier = Modifier
            .fillMaxWidth(),
        onClick = onClick,
        // corner size given as a percentage of the button size
        shape = RoundedCornerShape(15),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor
        ),
        border = BorderStroke(1.dp, Color.White),
        contentPadding = PaddingValues(vertical = 15.dp)
    ) {
        // Only textStyle is passed here, so the label colour comes from that style or, failing
        // that, from the button's default content colour.
        Text(
            text = text,
            style = textStyle
        )
    }
}
