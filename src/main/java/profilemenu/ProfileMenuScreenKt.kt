/*
 * Renders the profile menu inside a toolbar with a back action, and redraws whenever the view
 * model's uiState flow emits. The state's profileMenuData picks the body: a loading screen, an
 * error screen whose button asks the view model to reload, or the sectioned menu. In the menu,
 * each item's destination string is resolved to a ProfileDestination, which chooses the icon, tint
 * and subtitle for the shared MenuItem row. Every row tap goes to onNavigate with that destination
 * and the raw item. Two dialogs are held as local Compose state: a log-out confirmation that calls
 * logOutAction only after OK, and a dark-mode picker that reports through onUpdateNightMode.
 */
package profilemenu

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.primaryBackgroundColor
import app.ui.components.Button
import app.ui.components.Divider2
import app.ui.components.ButtonVariant
import app.ui.components.IconSize
import app.ui.components.IconType
import app.ui.components.TypeIcon
import app.profilemenu.ProfileDestination
import app.profilemenu.ProfileMenuViewModel
import app.profilemenu.ProfileMenuViewModel.ProfileMenuData
import app.theming.AppDarkMode
import com.pritefen.toolbar.Toolbar
import com.dallania.module.network.model.ProfileMenuItem
import ui.error.ErrorScreen
import ui.loading.LoadingScreen

/**
 * The caller supplies the active dark mode and every action as callbacks, so this function neither
 * stores preferences nor navigates. Its only local state is the dialog flags.
 */
@Composable
internal fun ProfileMenuScreen(
    activeNightMode: AppDarkMode,
    onUpdateNightMode: (AppDarkMode) -> Unit,
    profileMenuViewModel: ProfileMenuViewModel,
    onNavigate: (ProfileDestination, ProfileMenuItem) -> Unit,
    logOutAction: () -> Unit,
    navigateBackAction: () -> Unit
) {
    Toolbar(title = stringResource(id = R.string.profile_title), onBack = navigateBackAction) {
        // Reading .value of the collected state during composition means each new emission
        // recomposes this block and re-runs the branch selection below.
        val uiState = profileMenuViewModel.uiState.collectAsState().value

        // Loading, error and menu bodies all render inside this one padded, scrollable column, so
        // they share its background and 16dp horizontal inset.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.primaryBackgroundColor)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The branches below cast profileMenuData explicitly rather than relying on a smart
            // cast from this check. Any value other than the three handled types falls to the
            // empty else branch and renders nothing.
            when (uiState.profileMenuData) {
                is ProfileMenuData.Loading -> LoadingScreen()
                is ProfileMenuData.Success -> {
                    // This flag is remembered inside the Success branch, so it resets to false
                    // (and any open dialog disappears) whenever the state moves to Loading or
                    // Error.
                    var showConfirmDialog by remember { mutableStateOf(false) }
                    if (showConfirmDialog) {
                        // Tapping outside and Cancel both just clear the flag. OK clears it before
                        // calling logOutAction, so the dialog is closed whatever the log-out does
                        // next.
                        AlertDialog(
                            onDismissRequest = { showConfirmDialog = false },
                            confirmButton = {
                                TextButton(onClick = {
                                    showConfirmDialog = false
                                    logOutAction()
                                }) {
                                    Text(text = stringResource(id = android.R.string.ok))
                                }
                            },
                            dismissButton = {
                                TextButton(onClick = { showConfirmDialog = false }) {
                                    Text(text = stringResource(id = android.R.string.cancel))
                                }
                            },
                            title = {
                                Text(text = stringResource(id = R.string.btn_log_out))
                            },
                            text = {
                                Text(text = stringResource(id = R.string.log_out_confirmation))
                            }
                        )
                    }
                    // Top gap before the first section, which may add its own 32dp header spacing
                    // on top of this.
                    Spacer(modifier = Modifier.height(16.dp))
                    (uiState.profileMenuData as ProfileMenuData.Success).sections.forEach { section ->
                        // Section header if exists

                        section.title?.let { title ->
                            SectionHeader(title)
                        }

                        // Section items
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            // The index is used only to decide whether a divider follows the item.
                            section.items.forEachIndexed { index, item ->
                                // Menu item
                                val destination = ProfileDestination.findByDestination(item.destination.orEmpty())
                                // False both when userInfo is null and when it reports a
                                // logged-out user, so a missing user is treated as logged out.
                                val isLoggedIn = uiState.userInfo?.isLoggedIn == true
                                // Each branch passes the same destination and item to onNavigate.
                                // Destinations not listed here, whatever findByDestination returns
                                // for them, get the else branch: a plain row with no icon.
                                when (destination) {
                                    // The account icon switches between a checkmark and a warning
                                    // variant depending on login state, and is left untinted so
                                    // the drawable's own colors show.
                                    ProfileDestination.MY_ACCOUNT -> MenuItem(
                                        icon = if (isLoggedIn) R.drawable.ic_checkmark_user else R.drawable.ic_warning_user,
                                        title = item.title,
                                        iconTint = null,
                                        subtitle = when {
                                            // A logged-in user named "Ana" sees "Ana" here. If
                                            // logged in with a null name, the subtitle is null and
                                            // MenuItem shows no second line, rather than falling
                                            // back to item.subtitle.
                                            isLoggedIn -> uiState.userInfo?.name
                                            else -> item.subtitle
                                        },
                                        onClick = { onNavigate(destination, item) }
                                    )

                                    ProfileDestination.MY_LIST -> MenuItem(
                                        icon = R.drawable.ic_plus_sign,
                                        title = item.title,
                                        subtitle = item.subtitle,
                                        iconTint = colorResource(id = R.color.main_theme_color),
                                        onClick = { onNavigate(destination, item) }
                                    )

                                    // This flag is remembered at its position inside the loop, so
                                    // each dark-mode row keeps its own open or closed state across
                                    // recompositions.
                                    ProfileDestination.DARK_MODE -> {
                                        var showNightModeDialog by remember {
                                            mutableStateOf(
                                                false
                                            )
                                        }
                                        if (showNightModeDialog) {
                                            // The current mode and the update callback go straight
                                            // through. The trailing lambda clears the flag, which
                                            // removes the dialog on the next composition.
                                            NightModeDialog(
                                                activeNightMode,
                                                onUpdateNightMode
                                            ) {
                                                showNightModeDialog = false
                                            }
                                        }
                                        // The subtitle comes from the active mode's preferenceKey
                                        // string resource, not from item.subtitle, so it follows
                                        // activeNightMode as passed in. A tap both opens the
                                        // dialog and reports the navigation.
                                        MenuItem(
                                            icon = R.drawable.ic_night_mode,
                                            iconTint = colorResource(id = R.color.main_theme_color),
                                            title = item.title,
                                            subtitle = stringResource(id = activeNightMode.preferenceKey),
                                            onClick = {
                                                showNightModeDialog = true
                                                onNavigate(destination, item)
                                            }
                                        )
                                    }

                                    // Same layout as the list row, differing only in the bell
                                    // icon.
                                    ProfileDestination.NOTIFICATIONS -> MenuItem(
                                        icon = R.drawable.ic_notification_bell,
                                        title = item.title,
                                        subtitle = item.subtitle,
                                        iconTint = colorResource(id = R.color.main_theme_color),
                                        onClick = { onNavigate(destination, item) }
                                    )

                                    else -> MenuItem(
                                        icon = null,
                                        iconTint = null,
                                        title = item.title,
                                        subtitle = item.subtitle,
                                        onClick = { onNavigate(destination, item) }
                                    )
                                }


                                // No divider after the last item of a section
                                if (index < section.items.size - 1) {
                                    // With three items, dividers are drawn after indexes 0 and 1
                                    // only. A one-item section gets none.
                                    Divider2.drawDivider()
                                }
                            }
                        }
                    }
                    // The log-out button is shown only for a logged-in user. It opens the
                    // confirmation dialog rather than logging out directly.
                    if (uiState.userInfo?.isLoggedIn == true) {
                        Spacer(modifier = Modifier.height(34.dp))

                        Button(
                            modifier = Modifier.padding(vertical = 10.dp),
                            text = stringResource(R.string.btn_log_out),
                            variant = ButtonVariant.Secondary,
                            fullWidth = true,
                            onClick = { showConfirmDialog = true }
                        )
                    }
                    // Bottom gap before the colophon, which ends every success body.
                    Spacer(modifier = Modifier.height(16.dp))

                    Colophon()
                }

                is ProfileMenuData.Error -> {
                    // The error value is passed through to ErrorScreen to choose its presentation.
                    val errorType = (uiState.profileMenuData as ProfileMenuData.Error).error
                    // Retrying only calls loadSectionsData. The screen changes when the view model
                    // emits a new state through uiState, not from anything done here.
                    ErrorScreen(
                        onButtonTap = { profileMenuViewModel.loadSectionsData() },
                        errorType = errorType
                    )
                }

                else -> {}
            }
        }
    }
}

/**
 * Draws a bold section title in dark grey. It is used only for sections whose title is non-null.
 */
@Composable
private fun SectionHeader(title: String) {
    // Gives each titled section 32dp of space above its header. Untitled sections start directly
    // after the previous one.
    Spacer(modifier = Modifier.height(32.dp))
    Text(
        text = title,
        modifier = Modifier.padding(vertical = 8.dp),
        style = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            color = colorResource(id = R.color.dark_grey)
        )
    )
}

/**
 * Shared row layout used for every destination: an optional leading icon, one or two single-line
 * texts, and a trailing chevron. The whole row is clickable with a 44dp minimum height.
 */
@Composable
private fun MenuItem(
    @DrawableRes icon: Int? = null,
    iconTint: Color? = null,
    title: String?,
    subtitle: String?,
    onClick: () -> Unit
) {
    Box {
        Row(
            modifier = Modifier
                .defaultMinSize(minHeight = 44.dp)
                .clickable { onClick() },
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null icon leaves out the leading slot entirely, so the text starts at the row's
            // edge.
            if (icon != null) {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    tint = iconTint ?: Color.Unspecified
                )
            }

            Column(
                modifier = Modifier.padding(vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null title still produces an empty text line, so the row keeps its title slot
                // and height.
                Text(
                    text = title.orEmpty(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        color = colorResource(id = R.color.text_color_primary)
                    )
                )

                // The second line appears only for a non-null subtitle. An empty string still adds
                // the line.
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            color = colorResource(id = R.color.text_color_subtitle)
                        )
                    )
                }

            }

            // The weighted spacer takes the leftover width so the chevron sits after the text
            // toward the row's end.
            Spacer(modifier = Modifier.weight(1f))
            // The chevron is purely decorative, drawn the same for every row regardless of
            // destination.
            TypeIcon(
                type = IconType.ChevronRight,
                iconSize = IconSize.XSmall,
                tint = colorResource(id = R.color.caret_color)
            )
        }
    }
}
