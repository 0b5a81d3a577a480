/*
 * Shows a dialog for choosing among the AppDarkMode values, with one radio row per entry in
 * declaration order and the row equal to activeMode marked selected. Each row's label is the
 * string resource named by that mode's preferenceKey. Tapping a row or its radio closes the dialog
 * first, then reports the tapped mode through onUpdateNightMode only when it differs from
 * activeMode. The single button just closes the dialog.
 */
package profilemenu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theming.AppDarkMode

/**
 * The dialog keeps no state of its own, so the selected radio moves only when the caller passes a
 * new activeMode on recomposition.
 */
@Composable
fun NightModeDialog(
    activeMode: AppDarkMode,
    onUpdateNightMode: (AppDarkMode) -> Unit,
    onDismiss: () -> Unit
) {

    // Dismiss requests from the dialog go straight to onDismiss and leave the mode unchanged.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Exit is the only action button and does the same as a dismiss request; no
                // dismissButton slot is supplied.
                TextButton(
                    onClick = onDismiss,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    content = {
                        Text(
                            stringResource(R.string.dialog_exit_btn_text)
                                .uppercase(),
                            color = colorResource(R.color.md_red_A700)
                        )
                    }
                )
            }
        },
        title = {
            Text(
                stringResource(R.string.dialog_title_night_mode)
            )
        },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    AppDarkMode.entries.forEach { currentMode ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Dismiss runs before the update, so the caller is told the
                                    // dialog is closing before it receives the new mode, all
                                    // within the same click.
                                    onDismiss.invoke()
                                    // Tapping the mode that is already active only closes the
                                    // dialog. Example: if activeMode equals the first entry,
                                    // tapping the first row calls onDismiss once and skips
                                    // onUpdateNightMode, while tapping the second row calls both.
                                    if (currentMode != activeMode) {
                                        onUpdateNightMode(currentMode)
                                    }
                                },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                            content = {
                                RadioButton(
                                    selected = currentMode == activeMode,
                                    onClick = {
                                        onDismiss.invoke()
                                        if (currentMode != activeMode) {
                                            // Repeats the row's handler, because the radio handles
                                            // its own clicks; this way a tap on the radio behaves
                                            // exactly like a tap elsewhere in the row.
                                            onUpdateNightMode(currentMode)
                                        }
                                    }
                                )
                                Text(
                                    stringResource(currentMode.preferenceKey),
                                    style = TextStyle(
                                        color = colorResource(R.color.colorTextSecondary)
                                    )
                                )
                            }
                        )
                    }
                }
            )
        }
    )
}
