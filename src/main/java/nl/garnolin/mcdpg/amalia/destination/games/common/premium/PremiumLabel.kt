/*
 * Draws a vector resource as a premium badge only when isPremium is true; otherwise it emits
 * nothing and takes no layout space. showAsSkeleton is passed straight through as the skeleton
 * modifier's isVisible flag.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common.premium

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton

/**
 * Shows the premium label image when [isPremium] is true.
 */
@Composable
fun PremiumLabel(
    premiumLabelRes: Int,
    isPremium: Boolean,
    showAsSkeleton: Boolean
) {
    if (isPremium) {
        // The test tag lets UI tests find the badge.
        Image(
            imageVector = ImageVector.vectorResource(premiumLabelRes),
            contentDescription = "Premium Label",
            modifier =
                Modifier
                    .testTag("PremiumLabel")
                    .skeleton(
                        isVisible = showAsSkeleton
                    )
        )
    }
}
