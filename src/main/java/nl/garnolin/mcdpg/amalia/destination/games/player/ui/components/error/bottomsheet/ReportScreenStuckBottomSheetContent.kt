/*
 * Renders a bottom sheet that asks whether the screen is stuck, and turns each of its three
 * controls into a ReportScreenStuckOption sent to the single onClick callback. Colors, text styles
 * and button looks come from the current theme's bottomSheet section. The close icon sends
 * No(false), the stop-asking button No(true), and the report button Yes followed by a confirmation
 * toast.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.error.bottomsheet

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.games.player.R
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.GamesDestinationPlayerViewModel
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.GameDestinationPlayerTheme
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.theme.LocalGameDestinationPlayerTheme

@Composable
internal fun ReportScreenStuckBottomSheetContent(
    onClick: (GamesDestinationPlayerViewModel.ReportScreenStuckOption) -> Unit,
    modifier: Modifier = Modifier,
    ) {
    val theme = LocalGameDestinationPlayerTheme.current
    val bottomSheet = theme.bottomSheet
    // The Report click handler uses this Context to build the toast.
    var context  = LocalContext.current
    // Resolved during composition so the Report click handler can show it without resolving
    // strings itself.
    val text: String = provideString(StringKey.Destination.Game.GameStuckDialog.ReportConfirmation)



    // Box overlays its children, so the close button stays pinned at the top-start corner while
    // the column is drawn over the full width.
    Box(modifier = modifier) {
        // Sends false, which tells a plain dismissal apart from the stop-asking button's No(true).
        IconButton(
            onClick = { onClick(GamesDestinationPlayerViewModel.ReportScreenStuckOption.No(false)) },
            ) {
            Icon(
                ImageVector.vectorResource(id = R.drawable.mcdpg_ic_close),
                contentDescription = provideString(StringKey.Common.ContentDescription.Close),
                tint = bottomSheet.closeIconColor,
                )
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(horizontal = 25.dp).padding(top = 20.dp).fillMaxWidth()) {
            Text(
                text = provideString(StringKey.Destination.Game.GameStuckDialog.Title),
                modifier = Modifier.padding(10.dp),
                style = bottomSheet.title,
                textAlign = TextAlign.Center,
            )
            Text(
                text = provideString(StringKey.Destination.Game.GameStuckDialog.Message),
                style = bottomSheet.body,
                textAlign = TextAlign.Center,
            )
            // Padding on an empty Spacer reserves a 20dp by 20dp gap.
            Spacer(modifier = Modifier.padding(10.dp))
            Row {
                CtaButton(
                    onClick = { onClick(GamesDestinationPlayerViewModel.ReportScreenStuckOption.No(true)) },
                    button = bottomSheet.secondaryButton,
                    textStyle = bottomSheet.title,
                    text = provideString(StringKey.Destination.Game.GameStuckDialog.StopAsking)

                )

                Spacer(modifier = Modifier.width(15.dp))
                CtaButton(
                    onClick = {
                        onClick(GamesDestinationPlayerViewModel.ReportScreenStuckOption.Yes)
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show() },
                    button = bottomSheet.ctaButton,
                    textStyle = bottomSheet.title,
                    text = provideString(StringKey.Destination.Game.GameStuckDialog.Report)

                )
            }
            Spacer(modifier = Modifier.padding(10.dp))
        }
    }
}

// The button always reports Yes; callers map the click to their own option.
@Composable
private fun CtaButton(
    onClick: (GamesDestinationPlayerViewModel.ReportScreenStuckOption) -> Unit,
    button: GameDestinationPlayerTheme.Button,
    textStyle: TextStyle,
    text: String,
    modifier: Modifier = Modifier,
) {
    // Only the container color is overridden; other button colors keep the Material defaults.
    Button(
        onClick = { onClick(GamesDestinationPlayerViewModel.ReportScreenStuckOption.Yes) },
        modifier = modifier,
        shape = RoundedCornerShape(button.cornerRadius.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = button.colors.background,
        ),
        border = BorderStroke(1.dp, button.colors.border),
    ) {
        // The explicit 14sp overrides any font size in textStyle, because Text gives its direct
        // parameters precedence over the style.
        Text(
            text = text,
            fontSize = 14.sp,
            style = textStyle,
        )
    }
}
