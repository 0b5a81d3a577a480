/*
 * Renders an article search screen in Compose: a query field on top, then one body chosen from the
 * SearchState flags. SearchArticlesList owns the field text in saveable state and only reports
 * submissions upward, so the caller must update SearchState with error, loading, launched and
 * results. Before a search is launched, the field gets focus and top searches are shown. Tapping
 * one fills the field, submits it with launch true and drops focus. After a launch, the results
 * list shows an optional header, tappable region rows and compact article teasers.
 */
package app.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compact.CompactItemWithDivider
import app.compact.SearchView
import app.compose.BrandSpecificAttributes
import app.compose.compactTeaserTitleTextStyle
import app.section.teasers.SectionConfig
import app.teaser2.TeaserLayoutFormat
import app.ui.components.Divider2
import app.ui.components.IconSize
import app.ui.components.IconType
import app.ui.components.TypeIcon
import ui.error.ErrorScreen
import ui.loading.LoadingScreen

@Composable
private fun ArticleSearchResultsList(state: SearchState, onItemTap: ArticleTap, navigateToTheRegion: (regionName: String) -> Unit) {
    LazyColumn {
        // The header row is emitted only when searchQuery is non-null.
        state.searchQuery?.let {
            item {
                Text(
                    stringResource(R.string.top_articles),
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 15.dp),
                    fontSize = 16.sp,
                    color = colorResource(id = R.color.content_text),
                    fontFamily = FontFamily(BrandSpecificAttributes.boldFont)
                )
            }
        }

        // A region whose name is null renders nothing, not even its divider.
        items(
            state.regions,
            itemContent = { regionItemItem ->
                regionItemItem.name?.let { name ->
                    Divider2(Modifier.padding(horizontal = 10.dp))
                    RegionPromoResult(name, onRegionClick = navigateToTheRegion)
                }
            }
        )
        // This item is always emitted, but it draws a divider only when articles follow,
        // separating the region rows from the teasers.
        item {
            if (state.searchContent.isNotEmpty()) {
                Divider2(Modifier.padding(horizontal = 10.dp))
            }
        }
        // Each result is converted to a teaser item and drawn in the COMPACT layout with its own
        // divider.
        items(state.searchContent, itemContent = { item ->
            CompactItemWithDivider(
                item = item.toTeaserItem(),
                onItemTap = onItemTap,
                sectionConfig = SectionConfig(teaserLayoutFormat = TeaserLayoutFormat.COMPACT)
            )
        })
    }
}

@Composable
private fun ArticleSearchView(modifier: Modifier = Modifier, onSubmit: (String) -> Unit,  query: String,  onQueryChange: (String) -> Unit,) {
    // Wraps SearchView only to supply the article-specific hint text.
    SearchView(modifier = modifier, onSearch = onSubmit, query = query, onQueryChange = onQueryChange, hint = stringResource(id = R.string.search_articles))
}

@Composable
private fun EmptySearchView() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(id = R.string.not_found_articles),
            style = TextStyle(color = Color.Gray, fontSize = 18.sp),
        )
    }

}

@Composable
private fun RegionPromoResult(name: String, onRegionClick: (name: String) -> Unit) {
    // The whole row is the click target and passes the region name back unchanged.
    Row(
        modifier = Modifier
            .padding(10.dp)
            .clickable { onRegionClick(name) }
    ) {
        Box(modifier = Modifier
            .height(50.dp)
            .width(50.dp)
            .clip(CircleShape)
            .background(colorResource(id = R.color.artitle_bg))
            .align(Alignment.CenterVertically)
        ) {
            TypeIcon(
                type = IconType.Mappin,
                iconSize = IconSize.Large,
                modifier = Modifier.align(Alignment.Center),
                tint = colorResource(id = R.color.accent)

            )
        }
        // weight(1f) gives this column the width left over by the circle and the chevron, which
        // keeps the chevron at the row's end.
        Column(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .weight(1f)
                .align(Alignment.CenterVertically)
        ) {
            Text(
                text = name,
                fontSize = 16.sp,
                lineHeight = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = compactTeaserTitleTextStyle()
            )
            Text(
                text = stringResource(id = R.string.search_todays_news),
                fontSize = 14.sp,
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = TextStyle(
                    color = colorResource(id = R.color.content_text),
                    fontSize = 14.sp,
                    lineHeight = 24.sp
                )
            )
        }
        TypeIcon(
            type = IconType.ChevronRight,
            iconSize = IconSize.Small,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(10.dp),
            tint = colorResource(id = R.color.darkText)
        )
    }
}

@Composable
fun SearchArticlesList(state: SearchState, onErrorActionTap: (query: String?) -> Unit, onItemTap: ArticleTap, onQuerySubmit: (query: String, launch: Boolean) -> Unit, navigateToTheRegion: (name: String) -> Unit) {
    // The requester is remembered so the same instance stays attached to the search field across
    // recompositions.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    Column {
        // rememberSaveable keeps the typed text across configuration changes. Destructuring yields
        // the current value and its setter.
        val (query, setQuery) = rememberSaveable { mutableStateOf("") }
        // The lambda is keyed on onQuerySubmit so it stays stable between recompositions.
        // Submitting from the field passes launch false, while top-search taps pass true.
        val onSubmit = remember(onQuerySubmit)  {
            { query: String ->
                onQuerySubmit(query, false)
            }
        }
        ArticleSearchView(modifier = Modifier.focusRequester(focusRequester), onSubmit = onSubmit, query = query, onQueryChange = setQuery)

        // The checks run in a fixed order: error, loading, launched with no articles, not
        // launched, then results. error!! requires error to be non-null whenever isError is true,
        // or it throws.
        if (state.isError) {
            // Retry reports the field's current text, which is the value the lambda was keyed on.
            ErrorScreen( onButtonTap = remember(query, onErrorActionTap) {  { onErrorActionTap(query) } }, errorType = state.error!!)
        } else if (state.loading) {
            LoadingScreen()
        } else if (state.searchContent.isEmpty() && state.launched) {
            EmptySearchView()
        }
        else if (!state.launched)  {
            // Focus is requested each time this branch enters composition, for example on first
            // open.
            ShowKeyboard(focusRequester)
            TopSearchResults(topSearchResults = state.topSearchResults) {
                // The field is filled first, so it shows the tapped term. clearFocus(true) then
                // forces focus off the field, which lets the keyboard close.
                setQuery(it)
                onQuerySubmit(it, true)
                focusManager.clearFocus(true)
            }
        }
        else {
            ArticleSearchResultsList(state, onItemTap, navigateToTheRegion = navigateToTheRegion)
        }
    }
}
@Composable
fun ShowKeyboard(focusRequester: FocusRequester) {
    // Keyed on Unit, the effect runs once per entry into composition and after the focusRequester
    // modifier is attached. Leaving this branch and returning requests focus again.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}
