/*
 * Looks up the podcast UI settings from Koin and passes their feature set down through a
 * composition local. Outside the provider, readers get an empty set.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.local

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiFeature
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiSettings
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

/**
 * An empty default means any read outside the provider sees no features enabled.
 */
internal val LocalPodcastDestinationFeatures = compositionLocalOf<Set<AmaliaDestinationPodcastUiFeature>> {
    setOf()
}

@Composable
internal fun PodcastDestinationFeatureProvider(content: @Composable () -> Unit) {
    // The lookup runs each time this composable executes; its result is not remembered across
    // recompositions.
    val settings = AmaliaKoinContext.instance
        .requireKoin("Inject koin instances")
        .get<AmaliaDestinationPodcastUiSettings>()
    val features = settings.features.all()

    CompositionLocalProvider(LocalPodcastDestinationFeatures provides features) {
        content()
    }
}
