/*
 * Ends a lifecycle observation when a Compose DisposableEffect leaves composition, by removing the
 * given observer from its lifecycle.
 */
package app.settings.views

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.compose.runtime.DisposableEffectResult

internal class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
