/*
 * Draws a container ad element: the box model's border, corner radius, colours, padding and size
 * become one modifier chain added to the caller's modifier, and each child view model from the
 * content function is composed inside CustomBox. Equality and hashing both use the model and the
 * content function, so the two stay consistent.
 */
package ad.banner.viewmodel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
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
import unnamed.CustomBox

internal class BoxViewModel(
    private val nativeAdModel: NativeAdModel.Box,
    val content: () -> List<Pair<NativeAdViewModel, NativeAdModel>>
) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(modifier: Modifier) {
        // The corner radius is truncated to whole dp and then converted to pixels for
        // RoundedCornerShape; for example, a radius of 8.6 at density 2 gives 8dp, which is 16px.
        val imageSize = LocalDensity.current.run { nativeAdModel.cornerRadius.toInt().dp.toPx() }
        // Padding comes before the size modifiers, so a set width sizes the area inside the
        // padding. With no width, the box fills the available width.
        CustomBox(modifier = modifier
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
                ?: Modifier)) {
            // Content is called again on each composition. Children get a plain Modifier, so any
            // weight in their models is ignored here.
            content().forEach {
                it.first.ComposedView(Modifier)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoxViewModel) return false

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
        return "BoxViewModel(nativeAdModel=$nativeAdModel, content=$content)"
    }
}
