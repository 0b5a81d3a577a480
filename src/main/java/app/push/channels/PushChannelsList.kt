/*
 * Shows a screen of push notification channels, each with an on/off switch, driven by a view
 * model's state flow. On first composition it asks the view model to load channels. If the
 * collected state has its error flag set, it shows an error screen whose button reloads. Otherwise
 * it shows a lazy list of rows. When permissionRequired is true and notifications are off, a
 * warning with a settings button heads the list, every switch shows off, and toggling one opens a
 * permission dialog instead of subscribing or unsubscribing. The notification check is redone
 * whenever the observed lifecycle state value changes.
 */
package app.push.channels

import android.Manifest
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.collectAsState
import app.compose.font as appFont
import app.compose.defaultTitleTextStyle
import app.settings.views.observeAsState
import app.ui.components.Button
import app.ui.components.ButtonVariant
import app.push.notificationsuggestions.PermissionAlertDialog
import app.push.notificationsuggestions.areNotificationsEnabled
import app.push.notificationsuggestions.openNotificationSettings
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.pritefen.R
import com.pritefen.push.Channels
import com.pritefen.push.PushChannelViewModel
import ui.error.ErrorScreen
import ui.error.ErrorType

@ExperimentalPermissionsApi
@Composable
fun PushChannelsListScreen(
    permissionRequired: Boolean,
    viewModel: PushChannelViewModel,
) {
    // Keyed on Unit, so loading runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadPushChannels()
    }
    val pushChannelsList = viewModel.state.collectAsState().value
    val context = LocalContext.current
    // Read once through remember, so later changes come only from the lifecycle effect below.
    val isNotificationPermissionGranted  = remember { mutableStateOf(areNotificationsEnabled(context.applicationContext)) }
    // Permission state exists only on API 33 and above when permissionRequired is true. Otherwise
    // null is passed to both the dialog and openNotificationSettings.
    val permissionState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permissionRequired) {
        rememberPermissionState(permission = Manifest.permission.POST_NOTIFICATIONS)
    } else null

    val showDenyAlert =  remember { mutableStateOf(false) }

    // The dialog stays while the flag is true. Its dismiss callback clears the flag, so it does
    // not reappear until a blocked toggle sets it again.
    if (showDenyAlert.value && permissionRequired) {
        PermissionAlertDialog(
            permissionState,
            context,
            onDismiss = {
                showDenyAlert.value = false
            }
        )
    }

    // Re-check the notification permission whenever the lifecycle state changes
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycleState = lifecycleOwner.lifecycle.observeAsState()
    // A new lifecycle state value restarts this effect, which refreshes the cached notification
    // check.
    LaunchedEffect(lifecycleState.value){
        isNotificationPermissionGranted.value = areNotificationsEnabled(context.applicationContext)
    }

    // With an error, the list is not composed at all. The retry button calls the same load used on
    // first composition.
    if (pushChannelsList.error) {
        ErrorScreen(
            onButtonTap = {
                viewModel.loadPushChannels()
            },
            errorType = ErrorType.GenericError()
        )
    } else {
        LazyColumn(modifier = Modifier.padding(10.dp)) {

            item {
                Spacer(modifier = Modifier.height(10.dp))
            }

            // Both conditions are needed. With permissionRequired false, the warning never
            // appears, even when notifications are off.
            if (!isNotificationPermissionGranted.value && permissionRequired) {
                item {
                    Column (
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(10.dp)
                    ) {
                        Text(
                            text = stringResource(id = R.string.push_notification_warning),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 10.dp),
                            textAlign = TextAlign.Center,
                            style = defaultTitleTextStyle().copy(
                                color = colorResource(id = R.color.error_red),
                                fontSize = 14.sp,
                                fontFamily = FontFamily(appFont),
                                lineHeight = 14.sp
                            )
                        )
                        Button(
                            text = stringResource(id = R.string.pn_goto_settings_button_text),
                            variant = ButtonVariant.Primary,
                            fullWidth = true,
                            onClick = {
                                openNotificationSettings(permissionState, context)
                            },
                        )
                    }
                }
            }

            // Rows are counted by size and read by index, so each row reads its channel from the
            // current list by position.
            items(pushChannelsList.allPushChannels.size) { index ->
                // Shown as unchecked while notifications are blocked and the permission is required
                val checkedState = remember(
                    isNotificationPermissionGranted.value,
                    pushChannelsList.allPushChannels[index].subscriptionState
                ) {
                    // Keyed on the permission and subscriptionState, so this value is recomputed
                    // when either changes; otherwise only the listener below changes it.
                    mutableStateOf(
                        (isNotificationPermissionGranted.value || !permissionRequired) &&
                            pushChannelsList.allPushChannels[index].subscriptionState
                    )
                }
                // The listener checks the same condition as the warning. When blocked, it only
                // sets showDenyAlert and leaves checkedState alone, so the switch stays off.
                PushChannelListItem(
                    pushChannelsList.allPushChannels[index],
                    checkedState.value,
                    onCheckedChangeListener = { categoryId, isChecked ->
                        if (!isNotificationPermissionGranted.value && permissionRequired) {
                            showDenyAlert.value = true
                        } else {
                            if (isChecked) {
                                viewModel.subscribeTo(categoryId)
                            } else {
                                viewModel.unSubscribeTo(categoryId)
                            }
                            // Set only after the view model call, so the switch reflects the
                            // choice at once. A later change to the channel's subscriptionState
                            // recreates this value from the keys above.
                            checkedState.value = isChecked
                        }
                    }
                )
                // One divider follows each row, including the last.
                Divider(
                    color = colorResource(id = R.color.divider),
                    thickness = 1.dp
                )
            }
        }
    }
}

/**
 * Draws one channel row: the name, an optional description and a switch. The row has no state of
 * its own; toggling only reports the channel's categoryId and the requested value to the caller.
 */
@Composable
fun PushChannelListItem(
    channel: Channels,
    subscriptionState: Boolean,
    onCheckedChangeListener: (String, Boolean) -> Unit,
    padding: Dp = 10.dp,
) {
    Row (
        modifier = Modifier
            .padding(horizontal = padding),
    ) {
        // Height is 60dp when the description has non-blank text, otherwise 48dp. Weight 1f lets
        // the text fill the space left beside the switch.
        Column (
            modifier = Modifier
                .height(
                    if(!channel.description.isNullOrBlank()) 60.dp else 48.dp
                )
                .weight(1f),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = channel.categoryName,
                color = colorResource(id = R.color.text_primary),
                fontSize = 16.sp
            )
            // Only a null description is skipped here. A blank one still adds an empty Text inside
            // the 48dp height.
            channel.description?.let {
                Text(
                    text = it,
                    color = colorResource(id = R.color.text_secondary),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 18.sp
                )
            }

        }
        val isEnabled = true
        // checked comes from the parameter, so the switch flips only when the caller passes a new
        // subscriptionState. Calling the listener alone does not change what is shown.
        Switch(
            checked = subscriptionState,
            onCheckedChange = {
                // Requests the switch's new value
                onCheckedChangeListener(channel.categoryId, it)

            },
            enabled = isEnabled,
            modifier = Modifier.align(Alignment.CenterVertically)
        )
    }
}
