/*
 * Reports whether the EmojiCompat font is usable, as a Compose State that is cached once
 * EmojiCompat is configured. Before that, getReady returns the shared false state without caching
 * it, so a later call can still notice configuration. Once cached, the state is either a static
 * true or a mutable false that the registered EmojiLoadListener sets to true, after which the
 * listener replaces the cache with a static state.
 */
package emojifont

import androidx.emoji2.text.EmojiCompat
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/**
 * Tracks whether the emoji font is ready, caching the resulting state once [EmojiCompat] is configured.
 */
internal class EmojiReadyState: ReadinessSource {

    private var cached: State<Boolean>? = when {
        EmojiCompat.isConfigured() -> createState()
        else -> null
    }

    override fun getReady(): State<Boolean> {
        cached?.let {
            return it
        }

        return when {
            EmojiCompat.isConfigured() -> {
                val state = createState()
                this.cached = state

                state
            }

            else -> ReadyStates.falseState
        }
    }

    private fun createState(): State<Boolean> {
        val compat = EmojiCompat.get()

        return when {
            // Load state 1: the emoji font has already loaded
            compat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED -> StaticBooleanState(true)

            else -> {
                val writable: MutableState<Boolean> = mutableStateOf(false)

                compat.registerInitCallback(EmojiLoadListener(writable, this))

                writable
            }
        }
    }

    class EmojiLoadListener(private val state: MutableState<Boolean>, private val owner: EmojiReadyState): EmojiCompat.InitCallback() {

        /**
         * Later getReady calls return the shared false state, while any mutable state handed out
         * earlier keeps its false value.
         */
        override fun onFailed(throwable: Throwable?) {
            owner.cached = ReadyStates.falseState
        }

        override fun onInitialized() {
            state.value = true
            owner.cached = StaticBooleanState(true)
        }
    }
}
