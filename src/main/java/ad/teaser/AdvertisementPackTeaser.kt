/*
 * Lays out an advertisement pack as a padded grid with two ads per row, and renders each ad
 * through AdItem with a divider and spacing below it. Each ad's hashCode is its slot key in the
 * shared AdViewModel state. The error check here and the loading inside AdItem therefore refer to
 * the same entry, and ads whose slot holds an AdError are left out.
 */
package ad.teaser

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import ads.AdViewModel
import ads.banner2.AdState2.AdError
import com.dallania.module.network.model.ADTeaser
import com.dallania.module.network.model.AdvertisementPack

@Composable
fun AdvertisementPackTeaser(item: AdvertisementPack, adContext: Context, adViewModel: AdViewModel = viewModel()) {
    val ads = item.nonNullAds
    val rowItems = mutableListOf<List<ADTeaser>>()

    // Two ads per row
    for (i in ads.indices step 2) {
        // minOf keeps the last chunk in bounds: 5 ads give the rows [0,1], [2,3] and [4].
        val row = ads.subList(i, minOf(i + 2, ads.size))
        rowItems.add(row)
    }

    Column(
        modifier = Modifier.padding(10.dp)
    ) {
        rowItems.forEach { row ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                row.forEach { ad ->
                    val adState by adViewModel.adState.collectAsState()
                    // When an ad's slot is an AdError, its Box is left out, so the other ad in
                    // that row takes the whole row width through its weight.
                    if (adState.ads[ad.hashCode()] !is AdError) {
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.Center
                        ) {
                            Column {
                                // A missing config becomes an empty map. The hashCode passed as
                                // the position must match the key checked above.
                                AdItem(adContext, ad.config ?: emptyMap(), ad.hashCode())
                                Divider(color = colorResource(id = 2131100043))
                                Spacer(modifier = Modifier.fillMaxWidth().height(10.dp))
                            }
                        }
                    }
                }
            }
        }
    }
}
