/*
 * Lays out ad elements side by side: the row model's border, corner radius, colours, padding and
 * size become a modifier chain on a Row, and children from the content function are placed from
 * the start. Space elements stretch with weight 1, while each other child is aligned vertically as
 * the row model says and is weighted only if its own model gives a weight.
 */
package ad.banner.viewmodel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import be.pellatix.advertising.banner.privivan.model.VerticalAlignment

internal class RowViewModel(
    private val nativeAdModel: NativeAdModel.Row,
    private val content: () -> List<Pair<NativeAdViewModel, NativeAdModel>>
) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(modifier: Modifier) {
        // The radius is truncated to whole dp and then converted to pixels, because
        // RoundedCornerShape with a Float takes pixels.
        val imageSize = LocalDensity.current.run { nativeAdModel.cornerRadius.toInt().dp.toPx() }
        val alignment = nativeAdModel.verticalAlignment
        // This when has no else branch, so it must cover every VerticalAlignment value. The result
        // is applied to each non-space child and overrides the Row's Top default for that child.
        val verticalAlignment = when (alignment) {
            VerticalAlignment.top -> Alignment.Top
            VerticalAlignment.center -> Alignment.CenterVertically
            VerticalAlignment.bottom -> Alignment.Bottom
        }
        Row(
            modifier
                .border(
                    nativeAdModel.borderWidth.dp,
                    buildColor(nativeAdModel.borderColor),
                    RoundedCornerShape(imageSize)
                )
                .clip(RoundedCornerShape(imageSize))
                .background(buildColor(nativeAdModel.backgroundColor))
                .padding(
                    start = nativeAdModel.padding.start.dp,
                    top = nativeAdModel.padding.top.dp,
                    end = nativeAdModel.padding.end.dp,
                    bottom = nativeAdModel.padding.bottom.dp
                )
                .then(nativeAdModel.width?.let { Modifier.width(it.toInt().dp) }
                    ?: Modifier.fillMaxWidth())
                .then(nativeAdModel.height?.let { Modifier.height(it.toInt().dp) }
                    ?: Modifier),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The destructured nativeAdModel is the child's model and shadows the row's own
            // property inside this loop.
            content().forEach { (viewModel, nativeAdModel) ->
                if (viewModel is SpaceViewModel) {
                    // Each space gets weight 1 and shares the leftover width with the other
                    // weighted children; for example, 120dp left over with only two spaces
                    // weighted gives each space 60dp.
                    viewModel.ComposedView(Modifier.weight(1F))
                } else {
                    viewModel.ComposedView(
                        Modifier.align(verticalAlignment).then(
                            nativeAdModel.weight?.let {
                                // The weight is converted to Float. A child with weight 2 next to
                                // a space takes twice the space's share of the free width.
                                Modifier.weight(it.toFloat())
                            } ?: Modifier
                        ))
                }
            }
        }
    }

    /**
     * Rows are equal only for an equal model and an equal content function, and hashCode combines
     * the same two fields with 31.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RowViewModel) return false

        if (nativeAdModel != other.nativeAdModel) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        var result = nativeAdModel.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String {
        return "RowViewModel(nativeAdModel=$nativeAdModel, content=$content)"
    }
}
