/*
 * Holds composable lambdas as reusable singleton fields for the bundle page. One is a list item
 * that only renders a platform-sized spacer. The other is a preview that gives BundlePageContent a
 * Ready state built from the skeleton items, with no-op callbacks.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.bundle

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.amaliaPlatformSpacing

internal object ComposableSingletonsBundlePageContentKt {
    // List item that only adds the platform spacing
    @JvmField
    var lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.amaliaPlatformSpacing())
    }

    // Preview content built from the skeleton items
    @JvmField
    var lambda2: @Composable () -> Unit = {
        BundlePageContent(
            BundleViewState.BundleState.Ready(
                bundle = GameBundleDetails(
                    "Bundle title",
                    "Bundle subtitle",
                    items = BundleSkeletonData.items,
                    trackingVariables = GameBundleDetails.TrackingVariables(
                        slug = "slug",
                    ),
                ),
            ),
            {},
            {},
            {},
        )
    }
}
