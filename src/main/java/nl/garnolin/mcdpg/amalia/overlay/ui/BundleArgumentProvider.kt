/*
 * Lazily reads a Bundle extra from the given activity's launching intent for a delegated property,
 * and ignores thisRef.
 */
package nl.garnolin.mcdpg.amalia.overlay.ui

import android.app.Activity
import android.os.Bundle
import kotlin.reflect.KProperty
import nl.garnolin.mcdpg.amalia.util.platform.arguments.LazyProvider

internal class BundleArgumentProvider(private val key: String, private val source: Activity) :
    LazyProvider<Activity, Bundle> {

    override fun provideDelegate(thisRef: Activity, prop: KProperty<*>): Lazy<Bundle> = lazy {
        val arg = (source.intent?.extras ?: throw IllegalArgumentException("No arguments passed"))[key]

        // A value of another type becomes an IllegalArgumentException that names the key.
        try {
            arg as Bundle
        } catch (e: ClassCastException) {
            throw IllegalArgumentException("$key argument is required.")
        }
    }
}
