package nl.garnolin.mcdpg.amalia.common.compose.modifier

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Applies [modifier] on top of this modifier only when [condition] is true.
 */
@PublishedApi
internal fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier) =
    if (condition) {
        // The lambda runs on an empty Modifier, so only its elements are chained after this one.
        then(Modifier.modifier())
    } else {
        this
    }

/**
 * Clickable modifier without an indication, so no ripple is shown.
 */
internal fun Modifier.noRippleClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    onClick: () -> Unit
) = composed {

    // composed gives remember a composition, so each call site keeps its own interaction source
    // across recompositions.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClickLabel = onClickLabel,
        onClick = onClick
    )
}
