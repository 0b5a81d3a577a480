package nl.garnolin.mcdpg.amalia.overlay.ui

import android.app.Activity
import android.os.Bundle

import kotlin.reflect.KProperty

import nl.garnolin.mcdpg.amalia.util.platform.arguments.LazyProvider

/**
 * Like ClassArgumentProvider, but for a Bundle extra; a value of another type fails with
 * IllegalArgumentException naming the key.
 */
class BundleArgumentProvider(
    private val key: String,
    private val activity: Activity,
) : LazyProvider {

    override fun provideDelegate(
        thisRef: Any?,
        prop: KProperty<*>,
    ) = lazy {
        activity.intent?.extras?.let {
            try {
                it[key] as Bundle
            } catch (e: ClassCastException) {
                throw IllegalArgumentException("$key argument is required.")
            }
        } ?: throw IllegalArgumentException("No arguments passed")
    }
}
