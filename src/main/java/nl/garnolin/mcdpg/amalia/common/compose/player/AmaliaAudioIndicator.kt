/*
 * Draws a small indicator of rounded bars that pulse while audio plays and rest as round dots
 * otherwise. A ValueAnimator with randomized keyframes writes a completion fraction into Compose
 * state, and each Canvas redraw reads it to size the bars. The animator runs only while playing is
 * true.
 */
package nl.garnolin.mcdpg.amalia.common.compose.player

import android.animation.ValueAnimator
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

@Composable
@Suppress("LongMethod")
fun AmaliaAudioIndicator(
    playing: Boolean,
    modifier: Modifier = Modifier,
    bars: Int = DEFAULT_BARS,
    color: Color = Color.White
) {

    // Animated fraction read by the Canvas; each write from the animator triggers a redraw.
    var completion by remember { mutableFloatStateOf(0f) }

    var animator: ValueAnimator? = null

    if (playing) {
        // Keyed on Unit, so the animator starts once when playing becomes true and is cancelled
        // when playing turns false or the indicator leaves composition.
        DisposableEffect(Unit) {
            animator = createAnimator { value ->
                completion = value
            }

            animator?.start()

            onDispose {
                animator?.cancel()
                animator = null
            }
        }
    }

    Canvas(modifier = modifier.size(24.dp)) {

        val barSpacing = 2.dp.toPx()

        // Bars split the width left after the gaps; for example, a 24dp canvas with 4 bars gives
        // (24 - 3*2) / 4 = 4.5dp each.
        val barWidth =
            (size.width - (barSpacing * (bars - 1))) / bars

        for (i in 0 until bars) {

            val barSize = calculateBarSize(
                bars = bars,
                index = i,
                barWidth = barWidth,
                completion = completion,
                playing = playing
            )

            drawRoundRect(
                color = color,
                topLeft = calculateBarOffset(i, barSpacing, barSize),
                size = barSize,
                cornerRadius = CornerRadius(barSize.width / 2)
            )
        }
    }
}

@Composable
fun AudioIndicatorPreview(
    playing: Boolean
) {
    AmaliaAudioIndicator(
        playing = playing,
        modifier = Modifier.size(24.dp)
    )
}

private fun DrawScope.calculateBarOffset(
    index: Int,
    spacing: Float,
    barSize: Size
) = Offset(
    x = index * (barSize.width + spacing),
    y = center.y - barSize.height / 2f,
)

private fun DrawScope.calculateBarSize(
    bars: Int,
    index: Int,
    barWidth: Float,
    completion: Float,
    playing: Boolean
) = if (!playing) {
    // When idle, each bar is a barWidth square, which the half-width corner radius draws as a
    // circle.
    Size(barWidth, barWidth)
} else {
    val totalHeight = size.height

    // Even bars grow with completion while odd bars shrink, so neighbouring bars move in opposite
    // phase; barWidth sets the minimum height.
    val isEvenInverseOdd = index % 2 == 0
    val defaultHeight = when (isEvenInverseOdd) {
        true -> max(totalHeight * completion, barWidth)
        false -> max(totalHeight - (completion * totalHeight), barWidth)
    }

    // Scales each bar by its position along a sine curve; with 4 bars, index 0 gets sin(0.8π) ≈
    // 0.59.
    val fractionOfDefaultHeight = sin(
        bars * Math.PI * ((index + 1f) / (bars + 1f))
    )

    Size(
        width = barWidth,
        height = (defaultHeight * fractionOfDefaultHeight).toFloat()
    )
}

@Suppress("MagicNumber", "ComplexMethod", "LongMethod")
private fun createAnimator(onUpdate: (Float) -> Unit): ValueAnimator {
    // 30 keyframes at 200ms each make a 6-second pass.
    val cycles = 30

    val values = List(cycles) { cycle ->

        val base = if (cycle % 2 == 0) {
            0.1
        } else {
            -0.1
        }

        // A random ninth is shifted by plus or minus 0.1 and clamped to 0.1..0.8; a draw of 9 on
        // an even cycle gives 1.1, which clamps to 0.8.
        max(0.1, min(0.8, (1..9).random() / 9.0 + base))
            .toFloat()
    }

    return ValueAnimator.ofFloat(
        *values.toFloatArray()
    ).apply {
        duration = cycles * 200L
        // Plays forward and then backward, repeating until the effect cancels it.
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE

        addUpdateListener { animation ->
            onUpdate(animation.animatedValue as? Float ?: 0f)
        }
    }
}

/**
 * Default amount of bars.
 */
private const val DEFAULT_BARS = 4
