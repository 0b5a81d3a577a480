/*
 * Exposes the system display metrics, read from Resources.getSystem() on first access and reused
 * on every later read.
 */
package app.display

import android.content.res.Resources
import android.util.DisplayMetrics

class ScreenMetrics {
    private val resourcesProvider: () -> Resources = { Resources.getSystem() }

    private val metricsLazy = lazy {
        resourcesProvider().displayMetrics
    }
    val displayMetrics: DisplayMetrics
        get() = metricsLazy.value
}
