/*
 * Marks the teasers of all currently visible list rows as viewed, expanding each provider block by
 * its position in the list.
 */
package app.section

import androidx.compose.foundation.lazy.LazyListState
import app.article.model.TeaserProvider
import com.dallania.module.network.model.TeaserBlock

internal suspend fun VisibleTeasersCollector(
    index: Int,
    state: LazyListState,
    teasers: List<TeaserBlock>,
    viewModel: SectionViewModel
) {
    // Rows past the end of teasers or not TeaserProvider are skipped.
    viewModel.notifyTeasersViewed(
        state.layoutInfo.visibleItemsInfo
            .mapNotNull { teasers.getOrNull(it.index) as? TeaserProvider }
            .flatMap { it.getTeasers(teasers.indexOf(it as TeaserBlock)) }
    )
}
