/*
 * Renders a centred login prompt: a brand-tinted lock icon, a title clipped to two lines, a
 * message, and a full-width primary button that calls onLoginButtonTap. When iconRes is given, the
 * message string is split at the "_icon_" marker and the drawable is drawn inline at that point.
 * Without iconRes the message is shown as plain text. Title and message come from resource ids, so
 * callers only pass ids.
 */
package app.readlater.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.compose.TitleTextStyle
import app.compose.brandColor
import app.ui.components.Button
import app.ui.components.ButtonVariant

/**
 * iconRes defaults to null, which selects the plain-message layout below.
 */
@Composable
public fun MyListLoginWallScreen(
  @StringRes titleRes: Int,
  @StringRes messageRes: Int,
  @DrawableRes iconRes: Int? = null,
  onLoginButtonTap: () -> Unit,
) {
  Column(Modifier.fillMaxWidth(), Arrangement.Top, Alignment.CenterHorizontally) {
    Icon(
      painter = painterResource(R.drawable.lock),
      contentDescription = null,
      modifier = Modifier.size(36.dp),
      tint = MaterialTheme.colors.brandColor,
    )
    Spacer(Modifier.height(40.dp))
    Text(
      text = stringResource(titleRes),
      modifier = Modifier.padding(horizontal = 25.dp),
      overflow = TextOverflow.Ellipsis,
      maxLines = 2,
      style = TextStyle(
        color = Color.Black,
        fontSize = 22.sp,
        fontFamily = FontFamily(TitleTextStyle),
        textAlign = TextAlign.Center,
      ),
    )
    // Without an icon the message is shown unchanged, so any "_icon_" marker in it would appear as
    // literal text.
    if (iconRes == null) {
      Text(
        text = stringResource(messageRes),
        modifier = Modifier.padding(20.dp),
        style = TextStyle(color = Color.Black, fontSize = 14.sp, textAlign = TextAlign.Center),
      )
    } else {
      // The map key must equal the id passed to appendInlineContent. The placeholder reserves a
      // 20sp by 20sp box, centred vertically on the line, and the image is tinted black to match
      // the message text.
      val inlineContent = mapOf(
        Pair(
          "_icon_",
          InlineTextContent(
            Placeholder(20.sp, 20.sp, PlaceholderVerticalAlign.Center)
          ) {
            Image(
              painter = painterResource(iconRes),
              contentDescription = null,
              colorFilter = ColorFilter.tint(Color.Black),
            )
          }
        )
      )
      // The message holds an "_icon_" marker where the inline icon is placed
      val texts = stringResource(messageRes).split("_icon_")
      Text(
        text = buildAnnotatedString {
          // getOrNull keeps a short split result from throwing an index error. Only the first two
          // pieces are used, so any text after a second "_icon_" marker is not shown.
          append(texts.getOrNull(0))
          appendInlineContent("_icon_")
          append(texts.getOrNull(1))
        },
        modifier = Modifier.padding(20.dp),
        inlineContent = inlineContent,
        style = TextStyle(color = Color.Black, fontSize = 14.sp, textAlign = TextAlign.Center),
      )
    }
    // The button label is a fixed string, whatever title and message the caller passes.
    Button(
      modifier = Modifier.padding(horizontal = 30.dp),
      text = stringResource(R.string.profileLoginButton),
      variant = ButtonVariant.Primary,
      fullWidth = true,
      onClick = onLoginButtonTap,
    )
  }
}
