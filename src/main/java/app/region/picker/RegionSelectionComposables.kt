/*
 * Two lazy-list item lambdas, each rendering RegionSelectHeader with a different string resource:
 * a region-selection title and a main-countries divider label.
 */
package app.region.picker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R

object RegionSelectionComposables {
    /**
     * The LazyItemScope receiver lets each lambda be passed directly as the content of a lazy list
     * item.
     */
    val headerItemLambda: @Composable LazyItemScope.() -> Unit = {
        RegionSelectHeader(
            stringResource(R.string.select_your_region_title)
        )
    }
    val footerItemLambda: @Composable LazyItemScope.() -> Unit = {
        RegionSelectHeader(
            stringResource(R.string.select_your_region_divider_main_countries_label)
        )
    }
}
