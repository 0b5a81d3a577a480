/*
 * Renders one ad slot inside a promo banner as a fixed 280 by 172 dp grey box, looking up the
 * slot's state in the shared AdViewModel by the teaser's hash code.
 */
package app.promobanner

import android.content.Context
import ad.teaser.AdItem
import ads.AdViewModel
import ads.banner2.AdState2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dallania.module.network.model.ADTeaser

@Composable
fun PromoAdItem(
    item: ADTeaser,
    adContext: Context,
    adViewModel: AdViewModel = viewModel()
) {
    val adState by adViewModel.adState.collectAsState()
    // Ads are keyed by item.hashCode(), the same key passed to AdItem below, so the state looked
    // up here is the one AdItem fills.
    val adResult = adState.ads[item.hashCode()]

    // A null entry still renders the box; only a recorded AdError hides the slot entirely.
    if (adResult !is AdState2.AdError) {
        Box(
            modifier = Modifier
                .width(280.dp)
                .height(172.dp)
                .background(colorResource(R.color.grey_light))
        ) {
            AdItem(adContext, item.config ?: emptyMap(), item.hashCode(), adViewModel)
        }
    }
}
