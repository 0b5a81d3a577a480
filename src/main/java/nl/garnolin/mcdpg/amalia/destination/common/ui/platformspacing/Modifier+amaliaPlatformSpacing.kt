/*
 * Turns the bottomOffset of the nearest LocalDestinationSpacing into bottom padding, read at each
 * place the modifier is used.
 */
package nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp

/**
 * Applies the bottom spacing of [LocalDestinationSpacing] as bottom padding.
 */
internal fun Modifier.amaliaPlatformSpacing(): Modifier = composed {
    val spacing = LocalDestinationSpacing.current
    // Keyed on bottomOffset alone, so the padding is rebuilt only when it changes; an offset of 16
    // becomes 16.dp.
    remember(spacing.bottomOffset) {
        this.padding(bottom = spacing.bottomOffset.dp)
    }
}
