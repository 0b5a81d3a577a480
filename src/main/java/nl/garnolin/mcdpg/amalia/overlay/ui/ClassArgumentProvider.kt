/*
 * Lazily reads a Fragment class stored as an extra on the given activity's launching intent, for
 * use as a delegated property. The intent is read only on first access.
 */
package nl.garnolin.mcdpg.amalia.overlay.ui

import android.app.Activity
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import nl.garnolin.mcdpg.amalia.util.platform.arguments.LazyProvider

internal class ClassArgumentProvider(
    private val key: String,
    private val source: Activity
) :
    LazyProvider<Activity, Class<Fragment>> {

    override fun provideDelegate(thisRef: Activity, prop: KProperty<*>): Lazy<Class<Fragment>> = lazy {
        val arg = (source.intent?.extras ?: throw IllegalArgumentException("No arguments passed"))[key]

        try {
            // Because of type erasure the cast checks only that the value is a Class, not that it
            // extends Fragment.
            @Suppress("UNCHECKED_CAST")
            arg as Class<Fragment>
        } catch (e: ClassCastException) {
            throw IllegalArgumentException("$key argument is required.")
        }
    }
}
