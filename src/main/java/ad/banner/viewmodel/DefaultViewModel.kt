/*
 * Renders nothing: its ComposedView emits no UI and ignores both the passed modifier and the
 * stored model.
 */
package ad.banner.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import be.pellatix.advertising.banner.privivan.model.NativeAdModel

internal class DefaultViewModel(
    private val nativeAdModel: NativeAdModel.Default,
) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(modifier: Modifier) {}
}
