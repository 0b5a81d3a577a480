package app.compact

import B0.y0_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Icon lambdas are held as object properties, so every caller reuses the same instances.
 */
object ComposableSingletonsSearchView {
    val submitQueryIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Search, "submit query", tint = y0_2.b.d())
    }

    val clearTextIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Clear, "clear text", tint = y0_2.b.d())
    }
}
