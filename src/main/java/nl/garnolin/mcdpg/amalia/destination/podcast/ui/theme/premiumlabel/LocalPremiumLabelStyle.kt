/*
 * Static composition local whose default style comes from PremiumLabelStyleProvider.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.premiumlabel

import androidx.compose.runtime.staticCompositionLocalOf

val LocalPremiumLabelStyle = staticCompositionLocalOf {
    PremiumLabelStyleProvider.create()
}
