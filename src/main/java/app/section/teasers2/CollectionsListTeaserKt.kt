/*
 * Renders a collection block: a header, an optional subtitle, a horizontal row of article teasers
 * and an optional "see all" button. CollectionsListTeaser lays these out in a column and hands the
 * article row to CollectionList, which shows every article in the compact layout format. Item taps
 * and the button tap reach the caller through two separate callbacks. The row's scroll state is
 * tied to a key built from the article titles.
 */
package app.section.teasers2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.compose.BrandSpecificAttributes
import app.section.teasers.SectionConfig
import app.teaser2.TeaserLayoutFormat
import app.navigation.ArticleTapEvent
import app.ui.components.Button
import app.ui.components.ButtonVariant
import app.ui.components.Header
import app.ui.components.IconType
import com.dallania.module.network.model.CollectionsAction
import com.zenvafen.core.model.data.ArticleItem
import ui.util.rememberSavableLazyListState

/**
 * Draws one CollectionTeaser per article in a horizontally scrolling row, padded and spaced 10dp
 * apart, and passes each item tap straight to onItemTap.
 */
@Composable
@Suppress("ktlint:standard:function-naming")
fun CollectionList(
    articlesList: List<ArticleItem>,
    sectionConfig: SectionConfig,
    onItemTap: (ArticleTapEvent) -> Unit,
) {
    // The scroll state is remembered per set of titles shown in the row
    val contentIdsList = articlesList.map { item -> item.title }
    // joinToString uses ", " as the separator, so titles ["A", "B"] become "A, B" and that
    // string's hash is the key. The same titles in the same order give the same key, while
    // reordered or changed titles give a new key. Two different lists can still share a key if
    // their hashes collide.
    val remKey = contentIdsList.joinToString().hashCode()
    val memoryLazyListState = rememberSavableLazyListState(remKey)

    LazyRow(
        contentPadding = PaddingValues(start = 10.dp, end = 10.dp, top = 10.dp, bottom = 0.dp),
        state = memoryLazyListState,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // With a null key, items are identified only by their position in the list.
        items(
            count = articlesList.size,
            key = null,
        ) { index ->
            val articleItem = articlesList[index]
            // Each teaser gets a copy of the section config with only the layout format set to
            // COMPACT, whatever format the caller passed.
            val updatedSectionConfig =
                sectionConfig.copy(
                    teaserLayoutFormat = TeaserLayoutFormat.COMPACT,
                )
            CollectionTeaser(
                article = articleItem,
                onItemTap = { navAttribute -> onItemTap(navAttribute) },
                sectionConfig = updatedSectionConfig,
            )
        }
    }
}

@Composable
@Suppress("ktlint:standard:function-naming")
fun CollectionsListTeaser(
    articleItems: List<ArticleItem>,
    title: String?,
    subtitle: String?,
    action: CollectionsAction?,
    sectionConfig: SectionConfig,
    onItemTap: (ArticleTapEvent) -> Unit,
    onSeeAllTap: (ArticleTapEvent) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null title is shown as an empty header rather than hiding the header.
        Header(
            font = BrandSpecificAttributes.getLiveTextStyle(),
            backgroundColor = colorResource(R.color.fg),
            title = title ?: "",
        )

        // The subtitle row, including its 10dp padding, is left out entirely when there is no
        // subtitle.
        if (subtitle != null) {
            Text(
                subtitle,
                modifier =
                    Modifier
                        .padding(horizontal = 10.dp, vertical = 10.dp),
                textAlign = TextAlign.Start,
                color = colorResource(R.color.fgDarker),
                fontSize = 14.sp,
                fontWeight = FontWeight.Light,
                fontFamily = FontFamily(BrandSpecificAttributes.font()),
            )
        }
        CollectionList(
            articlesList = articleItems,
            sectionConfig = sectionConfig,
            onItemTap = onItemTap,
        )
        // With no action, a 10dp spacer stands in for the button so the block still has bottom
        // spacing.
        if (action == null) {
            Spacer(modifier = Modifier.height(10.dp))
        } else {
            Box(
                modifier = Modifier.padding(10.dp).align(Alignment.CenterHorizontally),
                contentAlignment = Alignment.TopStart,
            ) {
                // The tap event carries a null first argument, plus the action's tracking events
                // and URI, and goes to onSeeAllTap rather than onItemTap.
                Button(
                    text = action.title,
                    variant = ButtonVariant.Secondary,
                    iconAfterText = true,
                    icon = IconType.ChevronRight,
                    onClick = {
                        onSeeAllTap(
                            ArticleTapEvent(
                                null,
                                action.trackingEvents,
                                action.uri,
                            ),
                        )
                    },
                )
            }
        }
    }
}
