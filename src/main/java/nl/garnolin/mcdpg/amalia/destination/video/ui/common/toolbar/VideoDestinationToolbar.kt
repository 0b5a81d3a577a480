/*
 * Wraps the Material 3 TopAppBar as the video destination's toolbar. The caller's content becomes
 * the title slot and actions go to the trailing row. An optional back button fills the navigation
 * slot. The navigation and action icon tints, and the background used when the bar is not
 * transparent, are read from LocalVideoDestinationColors at the call site. A preview shows the bar
 * with a text title and a no-op back handler.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors

@Preview
@Composable
internal fun PreviewVideoDestinationToolbar() {
    // The sample title is tinted with toolbarIconTint by hand, because topAppBarColors below sets
    // no title colour.
    VideoDestinationPreview {
        VideoDestinationToolbar(
            onBack = {},
            modifier = Modifier.fillMaxWidth(),
            content = {
                Text(
                    text = "Toolbar Content",
                    color = LocalVideoDestinationColors.current.toolbarIconTint
                )
            }
        )
    }
}

/**
 * If [onBack] is null, the back button will not be shown at all.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoDestinationToolbar(
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null,
    transparent: Boolean = true,
    onBackIcon: ImageVector = Icons.AutoMirrored.Filled.ArrowBack,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable () -> Unit = {}
) {
    val colors = LocalVideoDestinationColors.current
    // The navigation slot always receives this lambda; when onBack is null it emits nothing, so
    // neither the back button nor its touch target appears.
    val back = @Composable {
        if (onBack != null) {
            // onBack is smart-cast to non-null here because it is a parameter; the icon's content
            // description is the shared Back string, for accessibility.
            IconButton(
                onClick = onBack,
                content = {
                    Icon(
                        imageVector = onBackIcon,
                        contentDescription =
                        provideString(
                            StringKey.Common.ContentDescription.Back
                        )
                    )
                }
            )
        }
    }

    TopAppBar(
        modifier = modifier,
        title = content,
        navigationIcon = back,
        actions = actions,
        colors =
            TopAppBarDefaults.topAppBarColors(
                containerColor =
                    when (transparent) {
                        // Default: the container is fully transparent, so whatever lies behind the
                        // toolbar shows through.
                        true -> Color.Transparent
                        // The opaque variant uses the destination's toolbarBackground colour.
                        false -> colors.toolbarBackground
                    },
                navigationIconContentColor = colors.toolbarIconTint,
                actionIconContentColor = colors.toolbarIconTint
            )
    )
}
