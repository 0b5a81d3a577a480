/*
 * Draws a column node of a native ad as a Compose Column whose look comes from the model: border,
 * rounded clip, background, padding and an optional fixed height and width are chained onto the
 * caller's modifier in that order. The content lambda is called on each composition, and each
 * child view model it returns is composed in list order inside the column.
 */
package ad.banner.viewmodel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import be.pellatix.advertising.banner.privivan.model.NativeAdModel

internal data class ColumnViewModel(
    private val nativeAdModel: NativeAdModel.Column,
    private val content: () -> List<Pair<NativeAdViewModel, NativeAdModel>>,
) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(modifier: Modifier) {
        val density = LocalDensity.current
        // The corner radius is given in dp but the shapes take it in pixels
        val cornerRadiusPx = density.run { nativeAdModel.cornerRadius.toInt().dp.toPx() }
        // The order matters: the border is drawn, then drawing is clipped to the same rounded
        // shape, so the background fills the rounded area only.
        var mod = modifier
            .border(
                width = nativeAdModel.borderWidth.dp,
                color = buildColor(nativeAdModel.borderColor),
                shape = RoundedCornerShape(cornerRadiusPx)
            )
            .clip(RoundedCornerShape(cornerRadiusPx))
            .background(color = buildColor(nativeAdModel.backgroundColor))

        // Padding comes after the background, so the background also covers the padded margin.
        mod = mod.padding(
            start = nativeAdModel.padding.start.dp,
            top = nativeAdModel.padding.top.dp,
            end = nativeAdModel.padding.end.dp,
            bottom = nativeAdModel.padding.bottom.dp
        )

        // Height is applied after padding, so it sizes the content inside the padding; a height of
        // 50 with top and bottom padding of 8 gives 66dp in total. toInt drops any fraction, so
        // 40.7 becomes 40dp, and a null height adds no constraint.
        mod = mod.then(
            nativeAdModel.height?.toInt()?.let {
                Modifier.height(it.dp)
            } ?: Modifier
        )

        mod = mod.then(
            nativeAdModel.width?.toInt()?.let {
                Modifier.width(it.dp)
            } ?: Modifier
        )

        Column(mod) {
            content().forEach { (childViewModel, childAdModel) ->
                if (childViewModel is SpaceViewModel) {
                    // A space child always gets weight 1, whatever its model says, so it takes a
                    // share of the column's leftover height.
                    childViewModel.ComposedView(Modifier.weight(1f))
                } else {
                    childViewModel.ComposedView(
                        childAdModel.weight?.let {
                            Modifier.weight(it.toFloat())
                        } ?: Modifier
                    )
                }
            }
        }
    }
}
