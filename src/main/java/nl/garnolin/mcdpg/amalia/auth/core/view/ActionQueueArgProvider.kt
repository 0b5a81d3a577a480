/*
 * Provides a lazily read activity property that takes the action queue from the host activity's
 * intent extras under the given key, on first access rather than at construction. A missing intent
 * or extras bundle fails with "No arguments passed".
 */
package nl.garnolin.mcdpg.amalia.auth.core.view

import android.app.Activity
import kotlin.reflect.KProperty
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthActionQueue
import nl.garnolin.mcdpg.amalia.util.platform.arguments.LazyProvider

internal class ActionQueueArgProvider(private val key: String, private val hostActivity: Activity) : LazyProvider<Any?, AmaliaAuthActionQueue> {
    override fun provideDelegate(thisRef: Any?, prop: KProperty<*>): Lazy<AmaliaAuthActionQueue> =
        lazy {
            // The delegate may only be owned by an activity
            thisRef as Activity
            val value = requireNotNull(hostActivity.intent?.extras) { "No arguments passed" }.get(key)

            try {
                // A value of the wrong type becomes an IllegalArgumentException naming the key,
                // while a non-Activity owner already fails on the cast above with a
                // ClassCastException.
                value as AmaliaAuthActionQueue
            } catch (e: ClassCastException) {
                throw IllegalArgumentException("$key argument is required.")
            }
        }
}
