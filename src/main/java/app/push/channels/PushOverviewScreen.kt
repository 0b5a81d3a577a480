/*
 * Builds a notification preferences screen: it loads push channels from a view model, shows them
 * as sections of toggle rows, and sends each toggle back to the view model as a subscribe or
 * unsubscribe call. PushOverviewScreen owns the shared state. That state is the view model's
 * collected state, a remembered enabled flag taken from areNotificationsEnabled and refreshed when
 * the observed lifecycle value changes, and a flag that opens PermissionAlertDialog.
 * NotificationPreferences and TagPushPreferences receive the enabled flag as permissionGranted.
 * They show a row as checked only when that flag is true and the channel or tag is subscribed or
 * followed. A toggle made while the flag is false still reaches the view model, and it also raises
 * the dialog.
 */
package app.push.channels

import android.annotation.SuppressLint
import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.defaultFont
import app.compose.defaultTitleTextStyle
import app.push.notificationsuggestions.PermissionAlertDialog
import app.push.notificationsuggestions.areNotificationsEnabled
import app.push.notificationsuggestions.openNotificationSettings
import app.settings.views.NavigationItem
import app.settings.views.Preferences
import app.settings.views.observeAsState
import app.ui.components.Button
import app.ui.components.ButtonVariant
import app.ui.components.Divider2
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.dallania.module.network.model.TagPushTag
import com.pritefen.push.Channels
import com.pritefen.push.PushChannelViewModel
import ui.error.ErrorScreen
import androidx.compose.material3.Text
import com.pritefen.R
import ui.error.ErrorType

/**
 * Renders one section of Channels rows followed by a fixed news navigation row. Each row keeps its
 * own checked state, so a tap moves the switch at once without waiting for new channel data from
 * the caller.
 */
@Composable
fun NotificationPreferences(
    primaryChannels: List<Channels>,
    permissionGranted: Boolean,
    title: String = stringResource(id = R.string.title_notifications),
    onToggle: (String, Boolean) -> Unit,
    onNavigate: (NotificationType, String, String) -> Unit
) {
    Preferences(
        title = title,
        content = {
            primaryChannels.forEach { channel ->
                val checked = remember { mutableStateOf(permissionGranted && channel.subscriptionState) }
                // A remember without a key would keep its first value for good, so this effect,
                // keyed on permissionGranted, recomputes checked whenever the flag flips. For
                // example, when the flag goes from false to true, a row whose subscriptionState is
                // true goes from unchecked to checked. A change to subscriptionState alone does
                // not reset the row.
                LaunchedEffect(permissionGranted) {
                    checked.value = permissionGranted && channel.subscriptionState
                }
                // The local checked value is set before onToggle runs, so the switch shows the tap
                // even while permissionGranted is false, until the next change of
                // permissionGranted overwrites it.
                PushChannelListItem(
                    channel,
                    checked.value,
                    onCheckedChangeListener = { id, toggle ->
                        checked.value = toggle
                        onToggle(id, toggle)
                    },
                    0.dp
                )
                Divider2(thickness = 1.dp)
            }

            val newsTitle = stringResource(id = R.string.push_notifications_news)
            NavigationItem(
                text = newsTitle,
                onClick = {
                    onNavigate(NotificationType.NOTIFICATIONS_NEWS, newsTitle, newsTitle)
                },
            )
        },
    )
}

/**
 * The InlinedApi suppression covers the POST_NOTIFICATIONS reference, which is only reached on API
 * 33 and above through the version check below.
 */
@SuppressLint("InlinedApi")
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PushOverviewScreen(viewModel: PushChannelViewModel, onNavigate:  (NotificationType, String, String) -> Unit) {
    // The effect is keyed on Unit, so loading runs once when the screen enters composition, not on
    // every recomposition; only the error screen's retry calls it again.
    LaunchedEffect(key1 = Unit) { viewModel.loadPushChannels() }
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    // The onToggle lambdas below read this MutableState at tap time, so they see the current
    // enabled value rather than the one from when they were built.
    var notificationsEnabled = remember { mutableStateOf(areNotificationsEnabled(context.applicationContext)) }
    // Below Tiramisu this is null, and that null is what PermissionAlertDialog and
    // openNotificationSettings receive.
    val notificationsPermissionState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        rememberPermissionState(android.Manifest.permission.POST_NOTIFICATIONS)
    } else {
        null
    }
    val openAlertDialog = remember { mutableStateOf(false) }
    // The dialog stays shown while the flag is true; in this screen only its onDismiss callback
    // clears the flag.
    if (openAlertDialog.value) {
        PermissionAlertDialog(notificationsPermissionState, context, onDismiss = { openAlertDialog.value = false })
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    val stateObs by lifecycleOwner.lifecycle.observeAsState()
    // Re-check the system setting whenever the lifecycle state changes (e.g. returning from settings)
    LaunchedEffect(stateObs) {
        notificationsEnabled.value = areNotificationsEnabled(context.applicationContext)
    }
    // When state.error is set, the error screen replaces the whole list, and its retry button
    // reloads the channels.
    if (state.error) {
        ErrorScreen(onButtonTap = {
            viewModel.loadPushChannels()
        }, errorType = ErrorType.GenericError())
    } else {
        LazyColumn(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
            content = {
                item {
                }
                if (!notificationsEnabled.value) {
                    // The notice and its button appear above all sections, and only while the
                    // enabled flag is false.
                    item {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(10.dp)
                        ) {
                            Text(
                                stringResource(id = R.string.push_notifications_no_permission),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 10.dp),
                                textAlign = TextAlign.Center,
                                style = defaultTitleTextStyle().copy(
                                    color = colorResource(id = 2131099731),
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(defaultFont()),
                                    lineHeight = 14.sp,
                                ),
                            )
                            Button(
                                text = stringResource(id = R.string.push_notifications_no_permission_allow),
                                variant = ButtonVariant.Primary,
                                onClick = {
                                    openNotificationSettings(notificationsPermissionState, context)
                                }
                            )
                        }
                    }
                }
                item {
                    // The rows come from getMainCategories(), which is called during composition.
                    // A new emission of viewModel.state recomposes the screen and may call it
                    // again.
                    NotificationPreferences(
                        primaryChannels = viewModel.getMainCategories(),
                        permissionGranted = notificationsEnabled.value,
                        title = stringResource(id = R.string.title_my_subscriptions),
                        onToggle = { id, toggle ->
                            if (!notificationsEnabled.value) {
                                // Opening the dialog does not cancel the toggle: the subscribe or
                                // unsubscribe call below still runs.
                                openAlertDialog.value = true
                            }
                            if (toggle) {
                                viewModel.subscribeTo(id)
                            } else {
                                viewModel.unSubscribeTo(id)
                            }
                        },
                        onNavigate = onNavigate,
                    )
                }
                if (state.regionPushChannels.isNotEmpty()) {
                    // The regions section is keyed on state.regionPushChannels being non-empty,
                    // even though its rows come from getRegionCategories().
                    item {
                        NotificationPreferences(
                            primaryChannels = viewModel.getRegionCategories(),
                            permissionGranted = notificationsEnabled.value,
                            title = stringResource(id = R.string.title_push_notification_regions),
                            onToggle = { id, toggle ->
                                if (!notificationsEnabled.value) {
                                    openAlertDialog.value = true
                                }
                                if (toggle) {
                                    viewModel.subscribeTo(id)
                                } else {
                                    viewModel.unSubscribeTo(id)
                                }
                            },
                            onNavigate = onNavigate,
                        )
                    }
                }
                state.allTags?.namespaces?.let { namespaces ->
                    namespaces.forEach { namespace ->
                        item {
                            /**
                             * One section is built per namespace, and only when allTags and its
                             * namespaces are non-null. Tag toggles go to subscribeTag and
                             * unSubscribeTag rather than the channel calls.
                             */
                            TagPushPreferences(
                                primaryChannels = namespace.highlightedTags,
                                permissionGranted = notificationsEnabled.value,
                                title = namespace.title,
                                moreLabel = namespace.moreLabel,
                                nameSpaceId = namespace.namespaceId,
                                onToggle = { id, toggle ->
                                    if (!notificationsEnabled.value) {
                                        openAlertDialog.value = true
                                    }
                                    if (toggle) {
                                        viewModel.subscribeTag(id)
                                    } else {
                                        viewModel.unSubscribeTag(id)
                                    }
                                },
                                onNavigate = onNavigate,
                            )
                        }
                    }
                }
            })
    }
}

/**
 * Tag version of NotificationPreferences: its rows use isFollowed, and its trailing row navigates
 * with NOTIFICATIONS_TAG_NAMESPACE, passing nameSpaceId and the section title. The channel version
 * passes the news title twice instead.
 */
@Composable
fun TagPushPreferences(
    primaryChannels: List<TagPushTag>,
    permissionGranted: Boolean,
    title: String = stringResource(id = R.string.title_notifications),
    moreLabel: String,
    nameSpaceId: String,
    onToggle: (String, Boolean) -> Unit,
    onNavigate: (NotificationType, String, String) -> Unit
) {
    Preferences(
        title = title,
        content = {
            primaryChannels.forEach { channel ->
                val checked = remember { mutableStateOf(permissionGranted && channel.isFollowed) }
                // Same reset rule as the channel rows: checked is recomputed from isFollowed only
                // when permissionGranted changes.
                LaunchedEffect(permissionGranted) {
                    checked.value = permissionGranted && channel.isFollowed
                }
                // isEnabled is fixed at true, so rows stay tappable even while notifications are
                // off, which is how the dialog path above gets triggered.
                TagPushListItem(
                    tag = channel,
                    isChecked = checked.value,
                    isEnabled = true,
                    onCheckedChangeListener = { id, toggle ->
                        checked.value = toggle
                        onToggle(id, toggle)
                    },
                    0.dp
                )
                Divider2(thickness = 1.dp)
            }

            NavigationItem(
                text = moreLabel,
                onClick = {
                    onNavigate(NotificationType.NOTIFICATIONS_TAG_NAMESPACE, nameSpaceId, title)
                },
            )
        },
    )
}
