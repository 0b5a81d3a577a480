/*
 * Supplies a property delegate that reads the GameOverlayConfig stored under a given key in a
 * fragment's arguments, reading once on first access.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui

import androidx.fragment.app.Fragment
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.GameOverlayConfig
import nl.garnolin.mcdpg.amalia.util.platform.arguments.LazyProvider
import kotlin.reflect.KProperty

// Lazily reads the overlay config from the fragment's arguments.
internal class GameOverlayFragmentArgs(
    private val key: String,
    private val fragment: Fragment
) : LazyProvider<Fragment, GameOverlayConfig> {
    /**
     * Reads from the fragment given to the constructor rather than thisRef, and defers all work to
     * the returned lazy.
     */
    override fun provideDelegate(
        thisRef: Fragment,
        prop: KProperty<*>
    ): Lazy<GameOverlayConfig> = lazy {
        val arguments = requireNotNull(fragment.arguments) { "No arguments passed" }
        val value = arguments.get(key)
        // A value of another type is rethrown as IllegalArgumentException naming the key.
        try {
            value as GameOverlayConfig
        } catch (e: ClassCastException) {
            throw IllegalArgumentException("$key argument is required.")
        }
    }
}
