/*
 * Renders an author row with an optional circular avatar followed by the author title, vertically
 * centred and packed to the start. The avatar and the text are each drawn only when present. The
 * row's semantics are merged so accessibility sees one node.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import ui.theme.AuthorStyle
import ui.theme.ThemeColors
import ui.theme.ThemeStrings
import ui.util.AppFonts

@Composable
fun ArticleAuthor(
    title: String,
    avatar: Int?
) {
    // The label comes from a fixed string resource, so every author row gets the same description
    // whatever the title.
    val label = stringResource(id = ThemeStrings.authorLabel)

    Row(
        modifier = Modifier
            .semantics(mergeDescendants = true) {
                contentDescription = label
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null avatar skips both the image and its spacer, so the text then starts flush at the
        // row's start.
        avatar?.let {
            Logo(
                variant = LogoShape.Circle,
                size = LogoSize.Standard,
                logoSrc = it
            )
            Spacer(modifier = Modifier.width(width = AuthorStyle.avatarSpacing))
        }

        // An empty title draws no text, which leaves only the avatar, or an empty row if there is
        // no avatar either.
        if (title.isNotEmpty()) {
            val style = AuthorStyle
            val color = colorResource(
                id = ThemeColors.authorText
            )
            val fontFamily = AppFonts.fontFamily(
                font = style.font
            )
            val fontSize = style.fontSize
            // Line height scales the font size by the style's multiplier
            val lineHeight = style.fontSize * style.lineHeightMultiplier
            val fontWeight = AppFonts.fontWeight(
                weight = style.fontWeight
            )
            Text(
                text = title,
                style = TextStyle(
                    color = color,
                    fontSize = fontSize,
                    fontWeight = fontWeight,
                    fontFamily = fontFamily,
                    lineHeight = lineHeight
                )
            )
        }
    }
}
