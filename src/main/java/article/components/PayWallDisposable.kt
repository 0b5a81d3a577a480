/*
 * Empties the host FrameLayout of its views when the Compose effect that owns it leaves
 * composition.
 */
package article.components

import android.widget.FrameLayout
import androidx.compose.runtime.DisposableEffectResult

class PayWallDisposable(private val layout: FrameLayout) : DisposableEffectResult {
    override fun dispose() {
        layout.removeAllViews()
    }
}
