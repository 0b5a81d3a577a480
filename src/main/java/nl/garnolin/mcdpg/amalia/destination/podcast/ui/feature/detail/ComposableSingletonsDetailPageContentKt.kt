/*
 * Holds the composable lambdas of the podcast detail page as reusable values. Two are lazy-list
 * items: a load-more row, and a spacer with 50 dp bottom padding. The other two build a preview.
 * lambda_4 opens a Scaffold and passes it lambda_3, which takes the scaffold's inner padding and
 * renders DetailPageContent with mock items, empty favourites, the preview share info and empty
 * callbacks. Because the fields are vars and lambda_4 reads lambda_3 when it runs, replacing
 * lambda_3 changes what lambda_4 shows.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail

import H.Spacer
import H.SpacerModifiers
import I.LazyItemScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider.providers.PreviewItemsProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.amaliaPlatformSpacing
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.R
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.LoadMoreRow
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters

/**
 * Shared composable lambdas of the detail page content and its preview.
 */
internal object `ComposableSingletons$DetailPageContentKt` {
    // List item showing the "load more" row.
    internal var lambda_1: @Composable LazyItemScope.() -> Unit = {
        LoadMoreRow()
    }

    // List item adding space below the last section.
    internal var lambda_2: @Composable LazyItemScope.() -> Unit = {
        Spacer(SpacerModifiers.decorate(Modifier.padding(bottom = 50.dp).amaliaPlatformSpacing()))
    }

    // Preview content placed inside the scaffold, filled with mock data.
    internal var lambda_3: @Composable (PaddingValues) -> Unit = { innerPadding ->
        DetailPageContent(
            R.drawable.img_placeholder,
            PreviewItemsProvider(DetailMockData.detailPageItems),
            FavouritesParameters.EMPTY,
            previewShareInfo,
            true,
            false,
            {},
            {},
            {},
            Modifier.padding(innerPadding).fillMaxWidth(),
        )
    }

    /**
     * Wraps the preview in a Scaffold so that lambda_3 receives the scaffold's inner padding and
     * applies it before fillMaxWidth.
     */
    internal var lambda_4: @Composable () -> Unit = {
        Scaffold(content = lambda_3)
    }
}
