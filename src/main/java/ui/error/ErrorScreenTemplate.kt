/*
 * Lays out an error screen from resource ids as a horizontally centred column: an image, a bold
 * title, a grey description and, when a tap handler is given, a full-width primary button. The
 * image and strings are resolved during composition through painterResource and stringResource, so
 * each id must name an existing resource of the matching kind.
 */
package ui.error

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.defaultFont
import app.compose.primaryTextColor
import app.ui.components.Button
import app.ui.components.ButtonVariant

@Composable
fun ErrorScreenTemplate(
    modifier: Modifier,
    @DrawableRes imageRes: Int,
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    @StringRes buttonTextRes: Int?,
    onButtonTap: (() -> Unit)?
) {

    // The caller's modifier comes first and fillMaxSize is appended to it. The column therefore
    // always fills its parent, while outer modifiers such as padding still apply. Arrangement.Top
    // stacks the content from the top instead of centring it vertically.
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The image is 150dp tall with 50dp of padding above and below, so it takes 250dp of
        // vertical space before the title.
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = "error_screen_image",
            modifier = Modifier
                .padding(vertical = 50.dp)
                .size(150.dp))

        Text(
            text = stringResource(id = titleRes),
            modifier = Modifier.padding(horizontal = 40.dp, vertical = 10.dp),

            style = TextStyle(
                color = MaterialTheme.colors.primaryTextColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(defaultFont()),
                textAlign = TextAlign.Center
            )
        )

        Text(
            text = stringResource(id = descriptionRes),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
            style = TextStyle(
                color = Color.Gray,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        )
        // Only onButtonTap decides whether the button appears; a buttonTextRes on its own adds
        // nothing. If a handler is given with a null buttonTextRes, Button receives null text.
        onButtonTap?.let {
            val buttonText = buttonTextRes?.let { stringResource(it) }
            Button(
                modifier = Modifier.padding(horizontal = 10.dp),
                text = buttonText,
                variant = ButtonVariant.Primary,
                fullWidth = true,
                onClick = { onButtonTap() }
            )
        }
    }
}
