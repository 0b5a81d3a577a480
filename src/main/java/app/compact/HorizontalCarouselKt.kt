/*
 * Renders a horizontally scrolling row of teasers, each 150 dp wide, and tells the caller the
 * index of the last visible item each time that index changes. A snapshot flow reads the list
 * state's layout info. Each teaser is drawn by showGenericTeaser, with its location adjusted to
 * match the rest of the list.
 */
package app.compact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.ArticleTapEvent
import app.section.teasers.SectionConfig
import app.teaser2.showGenericTeaser
import com.zenvafen.core.model.data.ArticleItem
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.util.rememberSavableLazyListState

@Composable
fun HorizontalCarousel(
    list: List<ArticleItem>,
    onTeaserItemTap: (ArticleTapEvent) -> Unit,
    onLastIndexUpdated: (Int) -> Unit,
    sectionConfig: SectionConfig
) {
    // The key is the hash of all titles joined with the default ", " separator, with null titles
    // counted as empty, so lists with the same titles in the same order give the same key.
    val listState = rememberSavableLazyListState(list.joinToString { it.title.orEmpty() }.hashCode())
    val itemWidth = 150.dp
    val hasLocation = list.any { it.location != null }

    LaunchedEffect(listState) {
        // Emits 0 when no item is visible, for example when the list is empty.
        // distinctUntilChanged keeps the callback from firing while scrolling leaves the same item
        // last.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .distinctUntilChanged()
            .onEach { onLastIndexUpdated(it) }
            .launchIn(this)
    }

    LazyRow(
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        contentPadding = PaddingValues(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 0.dp)
    ) {
        items(list) { item ->
            Box(
                modifier = Modifier
                    .width(itemWidth)
                    .fillMaxHeight(),
                contentAlignment = Alignment.TopStart,
            ) {
                showGenericTeaser(
                    article = item.copy(location = item.location ?: if (hasLocation) "" else null),
                    onItemTap = onTeaserItemTap,
                    sectionConfig = sectionConfig
                )
            }
        }
    }
}
