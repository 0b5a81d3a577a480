package nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar.observablescroll

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * Observes how far the list below it has scrolled, without consuming any of the scroll: [offset]
 * is the distance from the top, in pixels, as Compose state.
 */
class ObservableScrollConnection : NestedScrollConnection {
    var offset by mutableFloatStateOf(0f)
        private set

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        offset = (offset - consumed.y).coerceAtLeast(0f)
        return Offset.Zero
    }
}

@Composable
fun rememberObservableScrollConnection(): ObservableScrollConnection = remember { ObservableScrollConnection() }
