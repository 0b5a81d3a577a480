/*
 * Gives a property delegate that, on first read, takes the GamePlayerConfig stored under the given
 * key in the activity's intent extras, so the activity can use its launch argument as a plain
 * property.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui

import android.app.Activity
import kotlin.reflect.KProperty
import nl.garnolin.mcdpg.amalia.destination.games.player.ui.config.GamePlayerConfig
import nl.garnolin.mcdpg.amalia.util.platform.arguments.LazyProvider

/**
 * Lazily reads the [GamePlayerConfig] argument passed to [GamesDestinationPlayerActivity].
 */
internal class ActivityArgumentProvider(
    private val key: String,
    private val activity: Activity,
) : LazyProvider<Any?, GamePlayerConfig> {
    override fun provideDelegate(
        thisRef: Any?,
        prop: KProperty<*>,
    ): Lazy<GamePlayerConfig> = lazy {
        val extras = activity.intent?.extras ?: throw IllegalArgumentException("No arguments passed")
        try {
            // A value of another type fails this cast and is thrown again as
            // IllegalArgumentException naming the key.
            extras[key] as GamePlayerConfig
        } catch (e: ClassCastException) {
            throw IllegalArgumentException("$key argument is required.")
        }
    }
}
