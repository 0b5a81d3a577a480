package app.push.notificationsuggestions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.app.NotificationManagerCompat
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale
import com.pritefen.R

/** Whether the app may post notifications (the system switch, and from API 33 the permission). */
fun areNotificationsEnabled(context: Context): Boolean =
    NotificationManagerCompat.from(context).areNotificationsEnabled()

/**
 * Asks again for [permissionState] where the system still lets the app ask; otherwise (no runtime
 * permission, or the reader refused it for good) opens the app's notification settings.
 */
@OptIn(ExperimentalPermissionsApi::class)
fun openNotificationSettings(permissionState: PermissionState?, context: Context) {
    if (permissionState != null && !permissionState.status.isGranted && permissionState.status.shouldShowRationale) {
        permissionState.launchPermissionRequest()
        return
    }
    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        .setData(Uri.fromParts("package", context.packageName, null))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/** Tells the reader that notifications are off, and offers the way to turn them on. */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionAlertDialog(permissionState: PermissionState?, context: Context, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.push_permission_dialog_title)) },
        text = { Text(stringResource(R.string.push_notification_warning)) },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                openNotificationSettings(permissionState, context)
            }) { Text(stringResource(R.string.pn_goto_settings_button_text)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.push_permission_dialog_dismiss)) }
        },
    )
}
