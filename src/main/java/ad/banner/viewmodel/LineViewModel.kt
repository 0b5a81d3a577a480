/*
 * Draws a thin line in a theme-dependent color across the full width, inset by the model's
 * padding.
 */
package ad.banner.viewmodel

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import be.pellatix.advertising.banner.privivan.model.NativeAdModel

internal class LineViewModel(private val nativeAdModel: NativeAdModel.Line) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(modifier: Modifier) {
        val color = buildColor(nativeAdModel.color)

        // Padding comes after fillMaxWidth, so it shrinks the canvas inside the full width rather
        // than adding to it.
        val modifier = modifier
            .fillMaxWidth()
            .padding(
                start = nativeAdModel.padding.start.dp,
                top = nativeAdModel.padding.top.dp,
                end = nativeAdModel.padding.end.dp,
                bottom = nativeAdModel.padding.bottom.dp
            )

        // The canvas height comes only from the caller's modifier and is zero when none is given.
        Canvas(modifier) {
            // The line runs from the canvas's top-left to its bottom-right corner, so it is
            // horizontal only when the canvas height is zero. The 1f stroke width is in pixels,
            // not dp.
            drawLine(
                color = color,
                start = Offset(0f, 0f),
                end = Offset(size.width, size.height),
                strokeWidth = 1f
            )
        }
    }
}
