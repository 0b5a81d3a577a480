package nl.garnolin.mcdpg.amalia.overlay.ui

import android.app.Activity

import androidx.fragment.app.Fragment

import kotlin.reflect.KProperty

import nl.garnolin.mcdpg.amalia.util.platform.arguments.LazyProvider

/**
 * Reads a Class extra from the activity's intent on first property access, then caches it.
 */
class ClassArgumentProvider(
    private val key: String,
    private val activity: Activity,
) : LazyProvider {

    override fun provideDelegate(
        thisRef: Any?,
        prop: KProperty<*>,
    ) = lazy {
        // A null intent or no extras yields "No arguments passed".
        activity.intent?.extras?.let {
            try {
                it[key] as Class<Fragment>
            } catch (e: ClassCastException) {
                throw IllegalArgumentException("$key argument is required.")
            }
        } ?: throw IllegalArgumentException("No arguments passed")
    }
}
