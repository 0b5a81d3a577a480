/*
 * Builds two top bars for the video pages. The first is a logo toolbar that passes its optional
 * back action and the theme's toolbar image to VideoDestinationToolbar. The second is a
 * right-aligned row of share and full-screen buttons that sits above a video. Both take their look
 * from the destination's composition locals. The share button hands the link to a
 * ShareIntentRouter, which by default comes from the Amalia Koin context.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import nl.garnolin.mcdpg.amalia.destination.video.ui.R
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationIcons
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.ShareIntentRouter

/** The destination's toolbar with its logo, and a back button where [onBack] is given. */
@Composable
internal fun VideoDestinationLogoToolbar(onBack: (() -> Unit)?) {
    val icons = LocalVideoDestinationIcons.current
    VideoDestinationToolbar(
        onBack = onBack,
        content = { Image(painter = painterResource(icons.toolbar), contentDescription = null) },
    )
}

/** A video's navigation above it: share its link, and enter or leave full screen. */
@Composable
internal fun VideoDestinationVideoTopNavigation(
    shareLink: String,
    inFullScreen: Boolean,
    toggleFullScreen: () -> Unit,
    shareIntentRouter: ShareIntentRouter =
        AmaliaKoinContext.getInstance().requireKoin("Inject koin instances").get(),
) {
    val context = LocalContext.current
    val tint = LocalVideoDestinationColors.current.toolbarIconTint
    // Arrangement.End pushes both buttons to the right edge, and the share button comes first, so
    // the full-screen button is the outermost.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
        // The context is read during composition and captured, so the click lambda can start the
        // share without reading a composition local.
        IconButton(onClick = { shareIntentRouter.share(context, shareLink) }) {
            Icon(painter = painterResource(R.drawable.mcdpg_ic_share), contentDescription = null, tint = tint)
        }
        IconButton(onClick = toggleFullScreen) {
            // The icon only reflects the state it is given: exit while in full screen, enter
            // otherwise. The caller must pass the new inFullScreen back after toggleFullScreen for
            // the icon to change.
            Icon(
                painter = painterResource(
                    if (inFullScreen) R.drawable.mcdpg_ic_fullscreen_exit else R.drawable.mcdpg_ic_fullscreen_enter
                ),
                contentDescription = null,
                tint = tint,
            )
        }
    }
}
