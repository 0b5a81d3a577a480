/*
 * Renders an empty Spacer whose size comes only from the modifier the caller passes, such as the
 * weight a row gives it.
 */
package ad.banner.viewmodel

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import be.pellatix.advertising.banner.privivan.model.NativeAdModel

internal class SpaceViewModel(
    private val nativeAdModel: NativeAdModel.Space
) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(modifier: Modifier) {
        Spacer(modifier)
    }
}
