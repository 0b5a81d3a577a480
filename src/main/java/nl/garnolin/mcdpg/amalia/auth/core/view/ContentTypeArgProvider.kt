/*
 * Provides a lazily read activity property that takes the content type from the host activity's
 * intent extras under the given key, on first access. A missing intent or extras bundle fails with
 * "No arguments passed".
 */
package nl.garnolin.mcdpg.amalia.auth.core.view

import android.app.Activity
import kotlin.reflect.KProperty
import nl.garnolin.mcdpg.amalia.auth.core.model.MCDPGAuthContent
import nl.garnolin.mcdpg.amalia.util.platform.arguments.LazyProvider

internal class ContentTypeArgProvider(
    private val key: String,
    private val hostActivity: Activity,
) : LazyProvider<Any?, MCDPGAuthContent> {
    override fun provideDelegate(
        thisRef: Any?,
        prop: KProperty<*>,
    ): Lazy<MCDPGAuthContent> =
        lazy {
            // The delegate may only be owned by an activity
            thisRef as Activity
            val value =
                requireNotNull(
                    hostActivity.intent?.extras,
                ) {
                    "No arguments passed"
                }.get(key)

            // A value of the wrong type is rethrown as an IllegalArgumentException naming the key;
            // the owner cast above sits outside this try, so a non-Activity owner still fails with
            // ClassCastException.
            try {
                (value as MCDPGAuthContent)
            } catch (e: ClassCastException) {
                throw IllegalArgumentException("$key argument is required.")
            }
        }
}
