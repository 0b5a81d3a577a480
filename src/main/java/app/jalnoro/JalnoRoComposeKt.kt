/*
 * Draws a full-width bordered column with its children centred horizontally: a share icon, a
 * message and an underlined text button. The caller supplies string resource ids for the message
 * and the button label, plus a callback that runs on each tap. Colours come from the app's colour
 * resources, so the composable holds no state of its own.
 */
package app.jalnoro

import androidx.annotation.StringRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.pritefen.R

/**
 * Bordered message with a button that calls [onConsentChange], shown instead of content that needs consent.
 */
@Composable
fun JalnoRoCompose(
    @StringRes messageId: Int,
    @StringRes buttonLabelId: Int,
    onConsentChange: () -> Unit,
) {
    // The padding before the border leaves a 16 dp gap outside the border, and the padding after
    // it insets the children 16 dp inside. Swapping the order changes where the border is drawn.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .border(width = 2.dp, color = colorResource(id = R.color.secondary_color))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The content description is localised so screen readers can announce the decorative icon.
        Icon(
            imageVector = Icons.Default.Share,
            contentDescription = stringResource(id = R.string.content_desc_ic_share),
            modifier = Modifier.size(60.dp),
            tint = colorResource(id = R.color.cro_teal_color)
        )

        // messageId must be a valid string resource, because it is resolved at composition time.
        Text(
            text = stringResource(id = messageId),
            color = colorResource(id = R.color.secondary_color),
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )

        // Each click calls whatever onConsentChange was passed in the latest composition.
        TextButton(
            onClick = { onConsentChange() }
        ) {
            Text(
                text = stringResource(id = buttonLabelId),
                color = colorResource(id = R.color.teal_blue),
                fontWeight = FontWeight.Normal,
                style = TextStyle(textDecoration = TextDecoration.Underline)
            )
        }
    }
}
