/*
 * Supplies a required route that is read lazily from a fragment's argument bundle under the given
 * key, for use with property delegation. The lookup runs once, on first access.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationRoute
import nl.garnolin.mcdpg.amalia.util.platform.arguments.LazyProvider

internal class RouteArgProvider(private val key: String, private val fragment: Fragment) : LazyProvider<Any?, MCDPGPodcastDestinationRoute> {
    override fun provideDelegate(
        thisRef: Any?,
        prop: KProperty<*>
    ): Lazy<MCDPGPodcastDestinationRoute> = lazy {
        // Fails with IllegalArgumentException when the fragment has no argument bundle at all.
        val arguments = requireNotNull(fragment.arguments) { "No arguments passed" }
        try {
            // A stored value of another type raises ClassCastException, which is rethrown below as
            // a missing-argument error naming the key.
            arguments[key] as MCDPGPodcastDestinationRoute
        } catch (e: ClassCastException) {
            throw IllegalArgumentException("$key argument is required.")
        }
    }
}
