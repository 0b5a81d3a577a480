/*
 * Renders a settings panel of app and device diagnostics as title/value rows, each of which can be
 * copied with a long press. AppInfoView lays out eight AppInfoItem rows in a fixed order,
 * separated by dividers. Callers must pass every value as a ready-made string. AppInfoItem takes
 * the clipboard and context from composition locals, then copies its value and shows a toast.
 */
package app.settings.views

import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.components.Divider2
import com.pritefen.R

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppInfoItem(title: String, value: String) {
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    // This is read during composition because stringResource is composable and cannot be called
    // inside the click lambda. The empty spread supplies no format arguments. The empty onClick
    // keeps plain taps doing nothing.
    val toastMsg = stringResource(R.string.app_saved_clipboard_message, *arrayOf<Any>())

    // A long press copies the value to the clipboard
    Column(modifier = Modifier
        .fillMaxWidth()
        .combinedClickable(
            onLongClick = {
                clipboardManager.setText(AnnotatedString(value))
                Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show()
            },
            onClick = {}
        )
        .padding(horizontal = 20.dp, vertical = 10.dp)) {

        // The title is drawn in gray_04 above the value, which uses surface_01.
        Text(
            text = title, style = TextStyle(
                color = colorResource(id = R.color.gray_04),
            )
        )
        Text(
            text = value, style = TextStyle(
                color = colorResource(id = R.color.surface_01),
            )
        )
    }
}

@Composable
fun AppInfoView(
    appName: String,
    appVersion: String,
    pushToken: String,
    firebaseInstanceId: String,
    userId: String,
    deviceName: String,
    androidVersion: String,
    temptationTrackingId: String
) {
    // Background comes before padding in the chain, so the dimmed surface colour also fills the
    // 20dp vertical padding.
    Column(
        modifier = Modifier
            .background(color = colorResource(id = R.color.surface_01_dimmed))
            .padding(vertical = 20.dp)
    ) {
        AppInfoItem("App name", appName)
        // Dividers go only between items, so none follows the last row.
        Divider2.drawDivider()

        AppInfoItem("App version", appVersion)
        Divider2.drawDivider()

        AppInfoItem("Push token", pushToken)
        Divider2.drawDivider()

        AppInfoItem("Firebase Instance ID", firebaseInstanceId)
        Divider2.drawDivider()

        AppInfoItem("User ID", userId)
        Divider2.drawDivider()

        // The "TTID" label shows the temptationTrackingId parameter.
        AppInfoItem("TTID", temptationTrackingId)
        Divider2.drawDivider()

        AppInfoItem("Device name", deviceName)
        Divider2.drawDivider()

        AppInfoItem("Android version", androidVersion)
    }
}
