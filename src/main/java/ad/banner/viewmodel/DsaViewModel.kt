/*
 * Adds click reporting to another ad view, built by the content factory, when both a DSA config
 * and a privacy link are present.
 */
package ad.banner.viewmodel

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import be.pellatix.advertising.banner.privivan.model.DSAConfig
import be.pellatix.advertising.banner.privivan.model.NativeAdModel
import kotlinx.coroutines.launch

internal class DsaViewModel(
    private val nativeAdModel: NativeAdModel.DSA,
    private val clickHandler: suspend (clickType: Int?) -> Unit,
    private val privacyLink: String?,
    private val dsa: DSAConfig?,
    private val content: () -> NativeAdViewModel
) : NativeAdViewModel() {

    @Composable
    override fun ComposedView(modifier: Modifier) {
        dsa?.let {
            // If dsa is null or the link is null, empty or blank, nothing is rendered, not even
            // the wrapped content.
            if (!privacyLink.isNullOrBlank()) {
                val coroutineScope = rememberCoroutineScope()
                content().run {
                    ComposedView(
                        modifier.then(Modifier.clickable {
                            // The click callback cannot suspend, so the handler runs in a
                            // composition-scoped coroutine that is cancelled once this view leaves
                            // composition.
                            coroutineScope.launch {
                                clickHandler(null)
                            }
                        })
                    )
                }
            }
        }
    }
}
