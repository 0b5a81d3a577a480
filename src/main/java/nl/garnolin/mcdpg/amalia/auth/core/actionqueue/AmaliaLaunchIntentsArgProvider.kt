/*
 * Supplies a property delegate that lazily pulls an AmaliaAuthActionQueue out of an activity's
 * intent extras by key.
 */
package nl.garnolin.mcdpg.amalia.auth.core.actionqueue

import android.app.Activity
import nl.garnolin.mcdpg.amalia.auth.core.actionqueue.model.AmaliaAuthActionQueue
import nl.garnolin.mcdpg.amalia.util.platform.arguments.LazyProvider
import kotlin.reflect.KProperty

internal class AmaliaLaunchIntentsArgProvider(private val key: String, private val activity: Activity) : LazyProvider<Any?, AmaliaAuthActionQueue> {
    override fun provideDelegate(thisRef: Any?, prop: KProperty<*>): Lazy<AmaliaAuthActionQueue> = lazy {
        // If there is no intent or no extras bundle, this fails with IllegalArgumentException.
        val args = activity.intent?.extras ?: throw IllegalArgumentException("No arguments passed")
        val argument = args.get(key)
        try {
            // A value of the wrong type becomes an IllegalArgumentException that names the key.
            argument as AmaliaAuthActionQueue
        } catch (e: ClassCastException) {
            throw IllegalArgumentException("$key argument is required.")
        }
    }
}
