/*
 * Lazily reads an AmaliaOverlayStyle extra from the given activity's launching intent, for use as
 * a delegated property. The lookup happens on first access and not when the delegate is created.
 */
package nl.garnolin.mcdpg.amalia.overlay.ui

import android.app.Activity
import kotlin.reflect.KProperty
import nl.garnolin.mcdpg.amalia.overlay.ui.style.AmaliaOverlayStyle
import nl.garnolin.mcdpg.amalia.util.platform.arguments.LazyProvider

internal class StyleArgumentProvider(
    private val key: String,
    private val source: Activity
) :
    LazyProvider<Activity, AmaliaOverlayStyle> {

    override fun provideDelegate(thisRef: Activity, prop: KProperty<*>): Lazy<AmaliaOverlayStyle> = lazy {
        val arg = (source.intent?.extras ?: throw IllegalArgumentException("No arguments passed"))[key]

        // A value of another type becomes an IllegalArgumentException that names the key.
        try {
            arg as AmaliaOverlayStyle
        } catch (e: ClassCastException) {
            throw IllegalArgumentException("$key argument is required.")
        }
    }
}
