/*
 * Draws a circular video badge. VideoIndicator fills a box of indicatorSize dp with the badge's
 * background colour and centres a triangle icon in it. For the live badge it first places
 * PulsatingBackground behind the circle. The pulse and the layout read their sizes from the same
 * IndicatorSpec, so the pulse grows relative to the diameter the circle uses.
 */
package app.ui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.components.IconType

@Composable
fun PulsatingBackground(
    modifier: Modifier = Modifier,
    delayMillis: Int,
    color: Color,
    size: IndicatorSpec,
) {
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // Alpha and scale share this spec and one transition, so they stay in step: each cycle waits
    // delayMillis, then over 1500 ms the surface fades out while it grows, and it restarts from
    // the start values.
    val animationSpec =
        infiniteRepeatable<Float>(
            animation = tween(durationMillis = 1500, delayMillis = delayMillis),
            repeatMode = RepeatMode.Restart,
        )
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0.7f,
        targetValue = 0f,
        animationSpec = animationSpec,
        label = "",
    )
    // Grows the background by animationSize on every side of the indicator
    val scale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = (2 * size.animationSize + size.indicatorSize) / size.indicatorSize,
        animationSpec = animationSpec,
        label = "",
    )

    // Scaling acts from the centre of the full-size surface, so with indicatorSize 24 and
    // animationSize 8 the target is (16 + 24) / 24 ≈ 1.67, and the 24 dp circle grows to 40 dp.
    Surface(
        modifier =
        modifier
            .fillMaxSize()
            .scale(scale)
            .alpha(alpha),
        shape = CircleShape,
        color = color,
    ) {}
}

@Composable
fun VideoIndicator(
    modifier: Modifier = Modifier,
    badge: ArticleBadge = ArticleBadge.DefaultBadge,
    size: IndicatorSpec,
) {
    Box(
        modifier = modifier,
    ) {
        val color = colorResource(id = badge.backgroundColor)
        Box(
            modifier = Modifier.size(size.indicatorSize.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Only the live badge pulses; the pulse is declared before the solid circle, so it is
            // drawn underneath and shows only outside the circle's edge.
            if (badge == ArticleBadge.LiveBadge) {
                PulsatingBackground(
                    modifier = Modifier.align(Alignment.Center),
                    delayMillis = 1000, // 1 second delay before each pulse
                    color = color,
                    size,
                )
            }

            Box(
                modifier =
                Modifier
                    .fillMaxSize()
                    .drawBehind {
                        drawCircle(color = color)
                    },
                contentAlignment = Alignment.Center,
            ) {
                // The padded box is centred, so the triangle itself sits half of iconSpacingStart
                // toward the end side.
                TypeIcon(
                    modifier =
                    Modifier
                        .align(Alignment.Center)
                        .padding(start = size.iconSpacingStart.dp),
                    type = IconType.Triangle,
                    iconSize = size.iconSize,
                    tint = colorResource(id = badge.iconColor),
                )
            }
        }
    }
}
