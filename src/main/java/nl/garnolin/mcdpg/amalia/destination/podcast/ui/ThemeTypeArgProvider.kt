/*
 * Supplies an optional theme type that is read lazily from a fragment's argument bundle under the
 * given key. It is resolved once, when the delegated property is first used.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType
import nl.garnolin.mcdpg.amalia.util.platform.arguments.LazyProvider

internal class ThemeTypeArgProvider(private val key: String, private val fragment: Fragment) : LazyProvider<Any?, MCDPGPodcastDestinationThemeType?> {
    override fun provideDelegate(
        thisRef: Any?,
        prop: KProperty<*>
    ): Lazy<MCDPGPodcastDestinationThemeType?> = lazy {
        // The bundle itself is still required even though the theme is optional.
        val arguments = requireNotNull(fragment.arguments) { "No arguments passed" }
        try {
            // The cast is to a nullable type, so an absent key yields null. Only a value of some
            // other type reaches the catch below.
            arguments[key] as MCDPGPodcastDestinationThemeType?
        } catch (e: ClassCastException) {
            throw IllegalArgumentException("$key argument is required.")
        }
    }
}
