/*
 * Fills the available space with a linear gradient built from the model's color stops and optional
 * start and end points. The points are given in dp and converted to pixels with the current
 * density.
 */
package ad.banner.viewmodel

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import be.pellatix.advertising.banner.privivan.model.NativeAdModel

internal class LinearGradientViewModel(private val nativeAdModel: NativeAdModel.LinearGradient) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(modifier: Modifier) {
        val density = LocalDensity.current

        // For example, a start of (10, 20) at density 2 becomes Offset(20f, 40f) in pixels. A
        // missing start uses the top-left corner.
        val start = nativeAdModel.start?.let { start -> Offset(
            with(density) { start.x.dp.toPx() },
            with(density) { start.y.dp.toPx() }
        ) } ?: Offset.Zero

        // A missing end uses Offset.Infinite, which the linear gradient brush treats as the
        // bottom-right corner of the drawing area.
        val end = nativeAdModel.end?.let { end -> Offset(
            with(density) { end.x.dp.toPx() },
            with(density) { end.y.dp.toPx() }
        ) } ?: Offset.Infinite

        // Each stop pairs its position with a theme-resolved color, and the spread operator below
        // needs the result as an array.
        val colors = nativeAdModel.colorStops.map { color ->
            Pair(color.position, buildColor(color.color))
        }.toTypedArray()

        // The gradient is painted by the background modifier, so the canvas itself draws nothing.
        Canvas(modifier
            .background(Brush.linearGradient(
                colorStops = *colors,
                start = start,
                end = end
            ))
            .fillMaxSize()
        ) { }
    }
}
