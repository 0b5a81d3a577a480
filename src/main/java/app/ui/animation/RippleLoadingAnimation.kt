/*
 * Compose loading indicator made of three filled circles stacked in one box. Each circle grows
 * from nothing to full size while fading out, over and over. The three loops start a third of the
 * duration apart, so the rings are always at different sizes and read as ripples spreading
 * outward.
 */
package app.ui.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

@Composable
fun RippleLoadingAnimation(
    color: Color = Color.White,
    duration: Int = 2400,
    size: Dp = 18.dp
) {

    // Each Animatable is remembered on its own, so its value survives recomposition; the list is
    // rebuilt each time but holds the same three objects.
    val animatables = listOf(
        remember { Animatable(initialValue = 0f) },
        remember { Animatable(initialValue = 0f) },
        remember { Animatable(initialValue = 0f) },
    )

    // LaunchedEffect(Unit) starts each loop once when the composable enters and cancels it when it
    // leaves, so a later change of duration does not restart the loops.
    animatables.forEachIndexed { index, animatable ->

        LaunchedEffect(Unit) {

            // stagger each ring by a third of the duration
            delay(duration / 3L * (index + 1))

            // With duration 2400, the delays are 800, 1600 and 2400 ms; each loop then runs
            // linearly from 0 to 1 in 2400 ms and jumps back to 0.
            animatable.animateTo(
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = duration,
                        easing = LinearEasing,
                    ),
                    repeatMode = RepeatMode.Restart,
                ),
            )
        }

    }

    Box(
        modifier = Modifier
            .size(size)
            .background(Color.Transparent)
    ) {

        // Alpha is 1 minus the scale, so a ring is opaque while it has no size and invisible at
        // full size.
        animatables.forEachIndexed { index, animatable ->

            Box(
                modifier = Modifier
                    .scale(animatable.value)
                    .size(size)
                    .clip(CircleShape)
                    .background(
                        color.copy(alpha = 1 - animatable.value)
                    )
            )

        }

    }

}
