/*
 * Draws a Material 3 top app bar for a destination. The same foreground colour tints both the back
 * arrow and the title over the given background. The arrow's click goes to the caller's callback,
 * so the caller decides what going back means. TopAppBar is an experimental Material 3 API, hence
 * the opt-in on the function.
 */
package nl.garnolin.mcdpg.amalia.destination.common.ui.component.toolbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString

/**
 * A destination's toolbar: a back button and a one-line text, in the colours the destination gives.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextToolbar(
    toolbarBackgroundColor: Color,
    toolbarText: String,
    toolbarForegroundColor: Color,
    toolbarTextStyle: TextStyle,
    onBackButtonPressed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A long title is cut to one line with an ellipsis, so the bar keeps its height whatever the
    // text. The back button carries the test tag BackButton so UI tests can find and click it.
    TopAppBar(
        title = { Text(text = toolbarText, style = toolbarTextStyle, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackButtonPressed, modifier = Modifier.testTag("BackButton")) {
                // The auto-mirrored arrow is flipped in right-to-left layouts. Its content
                // description comes from the shared string keys, so screen readers announce the
                // button in the app's language.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = provideString(StringKey.Common.ContentDescription.Back),
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = toolbarBackgroundColor,
            navigationIconContentColor = toolbarForegroundColor,
            titleContentColor = toolbarForegroundColor,
        ),
    )
}
