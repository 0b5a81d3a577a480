/*
 * Sealed base for the ad view models, each composing itself through ComposedView.
 */
package ad.banner.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal sealed class NativeAdViewModel {

    @Composable
    internal abstract fun ComposedView(modifier: Modifier)
}
