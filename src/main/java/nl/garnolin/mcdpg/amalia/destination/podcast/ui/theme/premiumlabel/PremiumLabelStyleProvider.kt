/*
 * Builds a premium label style from an optional drawable resource, falling back to the module's
 * inline premium drawable when none is given.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.premiumlabel

import androidx.annotation.DrawableRes
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.R

object PremiumLabelStyleProvider {
    fun create(
        @DrawableRes premiumLabelInlineImage: Int? = null,
    ) = PremiumLabelStyle(
        premiumLabelInlineImage = premiumLabelInlineImage
            ?: R.drawable.mcdpg_podcast_destination_inline_premium,
    )
}
