/*
 * Renders an ad teaser as a promo ad item and passes the view model's ad context along with it.
 */
package app.section

import androidx.compose.runtime.Composable
import app.promobanner.PromoAdItem
import com.dallania.module.network.model.ADTeaser

internal class AdTeaserContent(private val viewModel: SectionViewModel) {
    @Composable
    operator fun invoke(ad: ADTeaser) {
        PromoAdItem(
            item = ad,
            adContext = viewModel.adContext
        )
    }
}
