package ui.util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable

// Last scroll position of each list, stored when the list leaves the composition.
private val stateCache = mutableMapOf<Int, KeyParams>()

@Composable
fun rememberSavableLazyListState(
    key: Int,
    params: String = "",
    index: Int = 0,
    scrollOffset: Int = 0
): LazyListState {
    // init runs only when rememberSaveable has no saved state.
    val listState = rememberSaveable(saver = LazyListState.Saver, init = {
        // A cached position only applies while the params are unchanged.
        val cached = stateCache[key].takeIf { it?.params == params }
        LazyListState(cached?.index ?: index, cached?.scrollOffset ?: scrollOffset)
    })

    // Keyed on Unit, so the position is stored once, when this call leaves the composition.
    DisposableEffect(Unit) {
        onDispose {
            // Entries are never removed, and a later dispose overwrites the earlier entry for the
            // key.
            stateCache[key] = KeyParams(params, listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
        }
    }

    return listState
}
