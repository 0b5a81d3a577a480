package emojifont

import androidx.compose.runtime.State as y1_2

object EmojiReadySource: ReadinessSource {

    /**
     * One shared instance, so every caller sees the same cached readiness.
     */
    private var delegate: ReadinessSource = EmojiReadyState()

    override fun getReady(): y1_2<Boolean> {
        return delegate.getReady()
    }
}
