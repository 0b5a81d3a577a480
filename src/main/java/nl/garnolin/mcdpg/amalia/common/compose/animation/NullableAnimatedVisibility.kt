package nl.garnolin.mcdpg.amalia.common.compose.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import cache.CachedValue

/**
 * [NullableAnimatedVisibility] is a composable that animates the visibility of its [content] and preserves
 * the last non-null [value] when the visibility is set to false.
 *
 * @param value can be of any type or a nullable type
 * @param enter defines how the [content] appears
 * @param exit defines how the [content] disappears
 * @param content defines the content that has to be animated and it depends on the provided [value]
 */
@Composable
public fun <T> NullableAnimatedVisibility(
    value: T?,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn() + expandIn(),
    exit: ExitTransition = shrinkOut() + fadeOut(),
    content: @Composable (T) -> Unit,
) {
    // remember keeps the cache across recompositions, so a null value does not erase the last
    // shown one.
    val cachedContext = remember { CachedValue<T>() }

    // If there's a new context, cache it, otherwise keep the old one
    cachedContext.value = value ?: cachedContext.value

    // Visibility follows the live value, but the content reads the cache. If value goes from "A"
    // to null, the exit animation still renders "A" instead of blank content.
    AnimatedVisibility(
        visible = value != null,
        modifier = modifier,
        enter = enter,
        exit = exit,
    ) {
        // Now take the cached context
        cachedContext.value?.let { context ->
            content(context)
        }
    }
}
