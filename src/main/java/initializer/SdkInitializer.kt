package initializer

import android.content.Context

/**
 * Starts one SDK when the app starts, after the initializers that it depends on.
 */
interface SdkInitializer<T> {
    fun initialize(context: Context): T

    fun dependencies(): List<Class<out SdkInitializer<*>>>
}
