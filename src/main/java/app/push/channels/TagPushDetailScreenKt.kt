/*
 * Shows the tags of the selected namespace as checkbox rows and subscribes or unsubscribes each
 * one through the view model. The view model's state drives the screen: its error flag replaces
 * the list with an error screen whose retry reloads the channels. A flag that says whether
 * notifications are enabled is read again on every resume. While it is false, the screen shows a
 * hint with a settings button, disables every checkbox and shows every tag as unchecked.
 * TagPushListItem draws one row from the values it is given and passes the tag id and the new
 * checked value back to its caller.
 */
package app.push.channels

import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Checkbox
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.compose.defaultFont as defaultFontFamily
import app.compose.defaultTitleTextStyle
import app.push.notificationsuggestions.areNotificationsEnabled
import app.push.notificationsuggestions.openNotificationSettings
import app.ui.components.Button
import app.ui.components.ButtonVariant
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.pritefen.R
import com.dallania.module.network.model.TagPushTag
import com.pritefen.push.PushChannelViewModel
import ui.error.ErrorScreen
import ui.error.ErrorType

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun TagPushDetailScreen(viewModel: PushChannelViewModel) {
    val pushChannelsUiState by viewModel.state.collectAsState()
    val context = LocalContext.current
    // Read on first composition and again on every resume, so the hint and disabled checkboxes
    // follow changes made in the system settings.
    val notificationsEnabledState = remember { mutableStateOf(areNotificationsEnabled(context.applicationContext)) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keying the effect on lifecycleOwner registers the observer again if the owner changes, and
    // onDispose removes it so it stops writing to this screen's state once the screen leaves
    // composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                notificationsEnabledState.value = areNotificationsEnabled(context.applicationContext)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices get
    // null here and that null is passed unchanged to openNotificationSettings.
    val notificationPermissionState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        rememberPermissionState(android.Manifest.permission.POST_NOTIFICATIONS)
    } else null

    // Any error hides the whole list, including the hint, until a reload through loadPushChannels
    // brings back a state without the error flag.
    if (pushChannelsUiState.error) {
        ErrorScreen(onButtonTap = { viewModel.loadPushChannels() }, errorType = ErrorType.GenericError())
    } else {
        LazyColumn(
            Modifier.padding(horizontal = 20.dp, vertical = 10.dp)
        ) {
            item {
                Column {
                }
            }
            // Hint with a settings shortcut while notifications are disabled
            if (!notificationsEnabledState.value) {
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(10.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.notification_settings_disabled_title),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 10.dp),
                            textAlign = TextAlign.Center,
                            style = defaultTitleTextStyle().copy(
                                color = colorResource(id = R.color.LaRed),
                                fontSize = 14.sp,
                                fontFamily = FontFamily(defaultFontFamily()),
                                lineHeight = 14.sp
                            )
                        )

                        Button(
                            text = stringResource(R.string.notification_settings_action_title),
                            variant = ButtonVariant.Primary,
                            fullWidth = true,
                            onClick = {
                                openNotificationSettings(
                                    notificationPermissionState,
                                    context
                                )
                            }
                        )
                    }
                }
            }

            // Nothing after the hint is drawn when there is no selected namespace or its tags are
            // null. The items get no key, so the state remembered inside each item belongs to its
            // position in the list.
            pushChannelsUiState.selectedNamespace?.tags?.forEach { tag ->
                item {
                    // Local checked state lets the checkbox flip at once on a tap. It starts as
                    // checked only if notifications are enabled and the tag is followed, so a
                    // followed tag shows unchecked while notifications are off.
                    val isFollowedInternally = remember { mutableStateOf(notificationsEnabledState.value && tag.isFollowed) }
                    // Runs again whenever the enabled flag changes and resets the box from
                    // tag.isFollowed. For example, with notifications turned off in settings,
                    // every box clears on resume; once they are turned back on, the followed tags
                    // show as checked again.
                    LaunchedEffect(notificationsEnabledState.value) {
                        isFollowedInternally.value =  notificationsEnabledState.value && tag.isFollowed
                    }

                    // The local state is set before the view model call, and nothing here waits
                    // for that call or rolls the box back.
                    val onSubscriberCheckedChange: (String, Boolean) -> Unit = { tagId, isChecked ->
                        isFollowedInternally.value = isChecked
                        if (isChecked) {
                            viewModel.subscribeTag(tagId)
                        } else {
                            viewModel.unSubscribeTag(tagId)
                        }
                    }

                    // The horizontal padding is zero because the LazyColumn already pads its
                    // content by 20dp on each side.
                    TagPushListItem(
                        tag = tag,
                        isChecked = isFollowedInternally.value,
                        isEnabled = notificationsEnabledState.value,
                        onCheckedChangeListener = onSubscriberCheckedChange,
                        horizontalPadding = 0.dp
                    )

                    // A divider follows every row, including the last one.
                    Divider(
                        thickness = 1.dp,
                        color = colorResource(id = R.color.LaLineGray)
                    )
                }
            }
        }
    }
}

@Composable
fun TagPushListItem(
    tag: TagPushTag,
    isChecked: Boolean,
    isEnabled: Boolean,
    onCheckedChangeListener: (String, Boolean) -> Unit,
    horizontalPadding: Dp = 10.dp
) {
    Row(
        modifier = Modifier.padding(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The column is 48dp tall without a description and 60dp with one. weight(1f) gives it all
        // the width the checkbox leaves, which keeps the checkbox at the right edge.
        Column(
            modifier = Modifier
                .height(if (tag.description.isNullOrBlank()) 48.dp else 60.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = tag.name,
                color = colorResource(id = R.color.LaTextPrimary),
                fontSize = 16.sp,
            )
            // A description that is null, empty or only whitespace is not drawn at all.
            if (!tag.description.isNullOrBlank()) {
                Text(
                    text = tag.description ?: "",
                    color = colorResource(id = R.color.LaHelperText),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 18.sp
                )
            }
        }

        // The caller controls the checked state. A tap reports tag.tagId with the new value, and a
        // disabled checkbox ignores taps, so no callback fires while notifications are off.
        Checkbox(
            checked = isChecked,
            onCheckedChange = { onCheckedChangeListener(tag.tagId, it) },
            modifier = Modifier.align(Alignment.CenterVertically),
            enabled = isEnabled
        )
    }
}
