/*
 * Makes the overlay's feature set available to nested composables through a static composition
 * local. Reads outside any provider get an empty set.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui.view.local

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry
import nl.garnolin.mcdpg.amalia.video.overlay.AmaliaVideoOverlayFeature

internal val LocalVideoOverlayFeatures = staticCompositionLocalOf<Set<AmaliaVideoOverlayFeature>> { emptySet() }

@Composable
fun VideoOverlayFeatureProvider(
    features: AmaliaModuleFeatureRegistry<AmaliaVideoOverlayFeature>,
    content: @Composable (() -> Unit)
) {
    // all() is read on each recomposition of the provider, and because the local is static a
    // changed set recomposes the whole content.
    CompositionLocalProvider(LocalVideoOverlayFeatures provides features.all()) {
        content()
    }
}
