/*
 * Singleton entry point that forwards every readiness query to one shared EmojiReadyState.
 */
package emojifont

import androidx.compose.runtime.State

object EmojiReadySource: ReadinessSource {

    private var delegate: ReadinessSource = EmojiReadyState()

    override fun getReady(): State<Boolean> {
        return delegate.getReady()
    }
}
