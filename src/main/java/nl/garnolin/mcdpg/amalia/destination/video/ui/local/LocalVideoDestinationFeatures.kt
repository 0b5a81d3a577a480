/*
 * Makes the host app's enabled video destination features readable anywhere below a provider in
 * the composition. The provider puts the registry's set into the composition local, and code
 * underneath reads it; with no provider above, the empty default means that no feature counts as
 * on.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.local

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationFeature
import nl.garnolin.mcdpg.amalia.module.definition.feature.AmaliaModuleFeatureRegistry

/**
 * The video destination features that the host app turned on; none outside a
 * [VideoDestinationFeatureProvider].
 */
internal val LocalVideoDestinationFeatures = compositionLocalOf<Set<MCDPGVideoDestinationFeature>> {
    setOf()
}

/**
 * Everything composed in content sees features.all() when it reads LocalVideoDestinationFeatures.
 */
@Composable
internal fun VideoDestinationFeatureProvider(
    features: AmaliaModuleFeatureRegistry<MCDPGVideoDestinationFeature>,
    content: @Composable () -> Unit,
) {
    // all() is called again each time this provider recomposes.
    CompositionLocalProvider(LocalVideoDestinationFeatures provides features.all()) {
        content()
    }
}
