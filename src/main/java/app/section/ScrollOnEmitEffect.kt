/*
 * Jumps the list to its first item at once, without animation.
 */
package app.section

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun ScrollOnEmitEffect(
    state: LazyListState,
    value: String
) {
    state.scrollToItem(0)
}
