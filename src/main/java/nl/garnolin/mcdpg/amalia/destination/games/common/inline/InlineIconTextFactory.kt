/*
 * Builds an AnnotatedString that ends in one inline icon slot, plus the map Compose text needs to
 * draw an icon in that slot. create appends the caller's text, optionally two spaces, then an
 * inline-content marker, and registers an InlineTextContent under the same key. Both halves are
 * returned together as InlineIconTextData, to be passed as a Text composable's text and
 * inlineContent. The marker and the map entry must keep the same key, or the icon slot cannot be
 * matched to its content.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common.inline

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.TextUnit

object InlineIconTextFactory {
    private object Placeholders {
        /**
         * Serves as both the inline-content id and its alternate text. Because it is fixed, each
         * result holds exactly one icon.
         */
        const val inlineIcon = "{INLINE_ICON}"
    }

    /**
     * iconSize sets both the width and the height of the placeholder, so the slot is always
     * square. With an em value it scales with the surrounding font size.
     */
    fun create(
        text: String,
        icon: ImageVector,
        iconColor: Color,
        iconSize: TextUnit,
        includeSpacing: Boolean = true
    ): InlineIconTextData {
        // Build text with placeholder
        val annotatedText = buildAnnotatedString {
            // Add the text
            append(text)

            // Add spaces if requested
            if (includeSpacing) append("  ")

            // Placeholder that is replaced by the inline icon
            appendInlineContent(Placeholders.inlineIcon, Placeholders.inlineIcon)
        }

        // Create inline content mapping
        val inlineContent = mapOf(
            Placeholders.inlineIcon to InlineTextContent(
                Placeholder(
                    width = iconSize,
                    height = iconSize,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                )
            ) {
                // Fills the placeholder box, and the tint draws the icon in iconColor. Having no
                // content description leaves the icon out of accessibility labels.
                Image(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    colorFilter = ColorFilter.tint(iconColor)
                )
            }
        )

        return InlineIconTextData(
            text = annotatedText,
            inlineContent = inlineContent
        )
    }
}
