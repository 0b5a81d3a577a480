/*
 * Supplies an activity property delegate that lazily reads an InitGameOverlayConfig from the
 * activity's intent extras under the given key, and fails with IllegalArgumentException when the
 * extras are absent.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui

import android.app.Activity
import kotlin.reflect.KProperty
import nl.garnolin.mcdpg.amalia.game.overlay.ui.config.InitGameOverlayConfig
import nl.garnolin.mcdpg.amalia.util.platform.arguments.LazyProvider

internal class InitConfigArgProvider(private val key: String, private val activity: Activity) : LazyProvider<Activity, InitGameOverlayConfig> {
    override fun provideDelegate(thisRef: Activity, prop: KProperty<*>): Lazy<InitGameOverlayConfig> =
        lazy {
            thisRef.let {
                val arguments = activity.intent?.extras ?: throw IllegalArgumentException("No arguments passed")

                try {
                    // A null value and a value of another type, through the caught
                    // ClassCastException, both end in the same required-argument error.
                    arguments[key] as InitGameOverlayConfig? ?: throw IllegalArgumentException("$key argument is required.")
                } catch (e: ClassCastException) {
                    throw IllegalArgumentException("$key argument is required.")
                }
            }
        }
}
