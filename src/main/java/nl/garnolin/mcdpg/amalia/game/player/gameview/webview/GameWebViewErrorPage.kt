/*
 * Shows a centred error screen for the game web view with a title, a network error message, a
 * retry button with an icon and label, and the given error code. The text comes from string keys,
 * and the colours and text styles come from the game container theme locals. Tapping retry only
 * calls onRetry, so any reload is up to the caller.
 */
package nl.garnolin.mcdpg.amalia.game.player.gameview.webview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.game.player.R
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.LocalGameContainerColors
import nl.garnolin.mcdpg.amalia.game.player.gameview.theme.LocalGameContainerTypography

/**
 * errorCode appears only in the last line, inside the ErrorCode string. onRetry is passed straight
 * to the button, so it runs on every tap.
 */
@Suppress("LongMethod")
@Composable
fun GameWebViewErrorPage(
    errorCode: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both values come from the nearest provider above this composable, so callers change the look
    // by providing other values, not through parameters.
    val colors = LocalGameContainerColors.current
    val typography = LocalGameContainerTypography.current
    // The caller's modifier comes first and the 20 dp padding is added after it, so the padding
    // sits inside whatever size the caller sets. The children are centred both ways within the
    // padded area.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.padding(20.dp)
    ) {
        // Title
        Text(
            text = StringKey.GamePlayer.Error.Title.provideString(),
            style = typography.errorTitle
        )

        Spacer(modifier = Modifier.height(10.dp))

        // Description
        Text(
            text = StringKey.GamePlayer.Error.NetworkMessage.provideString(),
            style = typography.errorMessage
        )

        // There are 20 dp above and below the retry button, double the 10 dp gap between the title
        // and the description.
        Spacer(modifier = Modifier.height(20.dp))

        // Retry Button
        Button(
            onClick = onRetry,
            colors = ButtonDefaults.buttonColors(
                containerColor = colors.errorRetryButton
            )
        ) {
            // The icon uses the retry label as its content description and is tinted with the
            // button text colour, so it matches the label beside it, with a 10 dp gap between
            // them.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.mcdpg_ic_replay),
                contentDescription = StringKey.GamePlayer.Error.Retry.provideString(),
                tint = colors.errorRetryButtonText
            )
            Spacer(
                modifier = Modifier.width(10.dp)
            )

            Text(
                text = StringKey.GamePlayer.Error.Retry.provideString(),
                style = typography.errorRetry
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        // Error Code
        Text(
            text = StringKey.GamePlayer.Error.ErrorCode(
                errorCode
            ).provideString(),
            style = typography.errorCode
        )
    }
}
