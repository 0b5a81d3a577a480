package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.premiumlabel

import androidx.annotation.DrawableRes

/**
 * The premium label that episodes show inline, made by [PremiumLabelStyleProvider].
 */
data class PremiumLabelStyle(
    @DrawableRes val premiumLabelInlineImage: Int,
)
