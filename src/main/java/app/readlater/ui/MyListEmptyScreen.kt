/*
 * Draws the empty state of a saved list: a brand-tinted list icon at the top, a centred title of
 * up to two lines, and a subtitle below it. When an icon resource is given, the subtitle string is
 * split at the `_icon_` marker and the icon is drawn inline between the two halves through an
 * inline-content placeholder. Otherwise the subtitle is plain text. Both subtitle variants use the
 * same style and 20 dp padding.
 */
package app.readlater.ui

import app.R
import app.compose.brandColor
import app.compose.defaultFont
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

/**
 * titleRes and subtitleRes are string resource ids. iconRes is a drawable id used only for the
 * inline subtitle icon, not for the fixed icon at the top.
 */
@Composable
fun MyListEmptyContent(titleRes: Int, subtitleRes: Int, iconRes: Int? = null) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This top icon is decorative and is always the same drawable whatever iconRes is, so it
        // has no content description.
        Icon(
            painter = painterResource(R.drawable.android_list_icon),
            contentDescription = null,
            modifier = Modifier.size(36.dp),
            tint = MaterialTheme.colors.brandColor
        )
        Spacer(modifier = Modifier.height(40.dp))
        // A long title is cut to two lines and ends with an ellipsis.
        Text(
            text = stringResource(titleRes),
            style = TextStyle(
                color = Color.DarkGray,
                fontSize = 22.sp,
                fontFamily = FontFamily(defaultFont()),
                textAlign = TextAlign.Center
            ),
            modifier = Modifier.padding(horizontal = 25.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        if (iconRes == null) {
            Text(
                text = stringResource(subtitleRes),
                style = TextStyle(
                    color = Color.DarkGray,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier.padding(all = 20.dp)
            )
        } else {
            // Splitting on the marker gives the text before and after it; for example, "Tap _icon_
            // to save" gives ["Tap ", " to save"]. Only the first two pieces are appended, so any
            // text after a second marker is not shown.
            val stringWords = stringResource(subtitleRes).split("_icon_")
            val textWithIcon = buildAnnotatedString {
                // If the string has no marker, the split gives a single piece, so the icon follows
                // the whole text. getOrNull then returns null for index 1 instead of throwing.
                append(stringWords.getOrNull(0))
                // This id must equal the key in the inlineContent map below, which is what ties
                // the placeholder to the Image.
                appendInlineContent(id = "_icon_")
                append(stringWords.getOrNull(1))
            }

            // iconRes is known to be non-null here because of the check above. This value is what
            // the inline composable captures.
            val iconId = iconRes
            // The placeholder reserves a 20 by 20 sp slot centred on the text line, so the icon
            // scales with the user's font size just like the text.
            val inlineContent = mapOf(
                Pair(
                    // This tells the [CoreText] to replace the placeholder string with the inline
                    // composable that is mapped to the same key in the `inlineContent` map.
                    "_icon_",
                    InlineTextContent(
                        Placeholder(
                            width = 20.sp,
                            height = 20.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                        )
                    ) {
                        // The icon is tinted dark gray to match the colour of the subtitle text.
                        Image(
                            painter = painterResource(iconId),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(Color.DarkGray)
                        )
                    }
                )
            )

            Text(
                text = textWithIcon,
                inlineContent = inlineContent,
                style = TextStyle(
                    color = Color.DarkGray,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier.padding(all = 20.dp)
            )
        }

    }
}
