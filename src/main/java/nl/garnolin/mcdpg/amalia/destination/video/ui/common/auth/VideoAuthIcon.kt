/*
 * Draws a small badge for a video's access type. Colors and icons come from composition locals, so
 * the surrounding theme decides how the badge looks. VideoAuthIcon branches on
 * AmaliaVideoAuthType, and each preview function renders one visible case inside
 * VideoDestinationPreview.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoAuthType
import nl.garnolin.mcdpg.amalia.destination.video.ui.R
import nl.garnolin.mcdpg.amalia.destination.video.ui.preview.VideoDestinationPreview
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.VideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.VideoDestinationIcons
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationIcons

@Composable
fun VideoAuthIcon(type: AmaliaVideoAuthType, modifier: Modifier) {
  // Both locals are read on every call, but colors is used only by the Authenticated branch and
  // icons only by the Subscribed branch.
  val colors: VideoDestinationColors = LocalVideoDestinationColors.current
  val icons: VideoDestinationIcons = LocalVideoDestinationIcons.current
  when (type) {
    // None draws nothing, and neither does the else branch, so the caller's modifier is ignored
    // and nothing takes up space.
    AmaliaVideoAuthType.None -> {}
    // The order of modifiers matters here. Size comes first, so the background circle fills the
    // full 20dp, and the padding then leaves a 12dp area (20 minus 4 on each side) for the lock.
    AmaliaVideoAuthType.Authenticated -> Image(
      painter = painterResource(R.drawable.mcdpg_video_destination_ic_lock),
      contentDescription = null,
      modifier = modifier
        .size(20.dp)
        .background(color = colors.authIconBackground, shape = CircleShape)
        .padding(4.dp),
    )
    // Unlike the lock, this keeps the caller's modifier unchanged and gives a content description.
    // Its size therefore comes from that modifier or from the drawable.
    AmaliaVideoAuthType.Subscribed -> Image(
      painter = painterResource(icons.premium),
      contentDescription = provideString(StringKey.Common.ContentDescription.Premium),
      modifier = modifier,
    )
    else -> {}
  }
}

@Preview
@Composable
fun PreviewAuthenticatedIcon() {
  VideoDestinationPreview {
    VideoAuthIcon(AmaliaVideoAuthType.Authenticated, Modifier)
  }
}

@Preview
@Composable
fun PreviewSubscribedIcon() {
  VideoDestinationPreview {
    VideoAuthIcon(AmaliaVideoAuthType.Subscribed, Modifier)
  }
}
