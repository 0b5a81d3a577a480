/*
 * Shows at most one alert dialog for the upload state, and none for IdleState. The three alert
 * dialogs with an OK button share one private builder, and required-field keys become readable
 * labels before they are listed.
 */
package bralavio.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritefen.bralavio.UploadState

/**
 * The dialog of the report's current upload state. QueuedState is what an invalid form leaves: it
 * names the form's rule and the required fields. A finished upload closes the screen once its
 * dialog is confirmed; every other dialog only calls onDismiss.
 */
@Composable
fun BralaVioDialogs(
    state: UploadState,
    requiredFields: List<String>,
    onCloseScreen: () -> Unit,
    onDismiss: () -> Unit
) {
    when (state) {
        UploadState.IdleState -> Unit
        // The message holds the invalid text and then one label per non-blank field, each on its
        // own line. For example, fields ["name", "", "zip"] give the text, the localized name
        // label and "zip".
        UploadState.QueuedState -> BralaVioAlertDialog(
            title = stringResource(R.string.report_news_invalid_title),
            message = (listOf(stringResource(R.string.report_news_invalid_message)) +
                requiredFields.filter { it.isNotBlank() }.map { requiredFieldLabel(it) }).joinToString("\n"),
            onConfirm = onDismiss
        )
        // onDismissRequest does nothing and there are no buttons, so the user can't close this
        // dialog. It goes away only when the state changes.
        UploadState.InProgressState -> AlertDialog(
            onDismissRequest = {},
            text = {
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator()
                    Text(text = stringResource(R.string.uploading))
                }
            },
            buttons = {}
        )
        // Dismissing also runs onConfirm, so every way of closing this dialog closes the screen.
        UploadState.SuccessState -> BralaVioAlertDialog(
            title = stringResource(R.string.upload_done_title),
            message = stringResource(R.string.upload_done_message),
            onConfirm = {
                onDismiss()
                onCloseScreen()
            }
        )
        UploadState.FailureState -> BralaVioAlertDialog(
            title = stringResource(R.string.upload_failed_title),
            message = stringResource(R.string.upload_failed_message),
            onConfirm = onDismiss
        )
    }
}

/**
 * Maps the four known keys to localized labels; any other key is shown as it is.
 */
@Composable
private fun requiredFieldLabel(field: String): String = when (field) {
    "name" -> stringResource(R.string.name)
    "email" -> stringResource(R.string.email)
    "location" -> stringResource(R.string.location)
    "phone" -> stringResource(R.string.phone_number)
    else -> field
}

@Composable
private fun BralaVioAlertDialog(title: String, message: String, onConfirm: () -> Unit) {
    // A back press or outside tap runs onConfirm, the same as the OK button.
    AlertDialog(
        onDismissRequest = onConfirm,
        title = { Text(text = title) },
        text = { Text(text = message) },
        confirmButton = {
            TextButton(modifier = Modifier.padding(4.dp), onClick = onConfirm) {
                Text(text = stringResource(R.string.ok))
            }
        }
    )
}
