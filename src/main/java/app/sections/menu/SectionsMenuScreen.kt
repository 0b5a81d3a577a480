/*
 * Renders the sections menu screen: a toolbar wraps a body chosen from the view model's UI state,
 * which is an error screen with retry, a loading screen or the menu list. The list turns each menu
 * entry into a simple row or a container block according to its type, with spacers at the top and
 * bottom. Taps travel upward through callbacks. Rows and highlighted items report a deep link URI,
 * a title and tracking info, which the screen passes to the view model together with the deep link
 * handler. The container's show-all button passes the whole container to the view model together
 * with the NavController.
 */
package app.sections.menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import app.compose.BrandSpecificAttributes
import app.di2.DeepLinkHandler
import app.sections.menu.SectionsMenuViewModel.SectionsMenuResult
import app.theming.ThemeManager
import com.pritefen.toolbar.Toolbar
import app.ui.components.Button
import app.ui.components.ButtonVariant
import app.ui.components.Divider2
import app.ui.components.IconSize
import app.ui.components.IconType
import app.ui.components.TypeIcon
import com.dallania.module.network.model.SectionMenuContainerItem
import com.dallania.module.network.model.SectionMenuSimpleItem
import com.dallania.module.network.model.SectionsMenuType
import com.dallania.module.network.model.TrackingInfo
import ui.error.ErrorScreen
import ui.loading.LoadingScreen

/**
 * Draws one container entry: a divider, an uppercase heading, a tappable row for each highlighted
 * item, and a full-width secondary button at the end.
 */
@Composable
private fun SectionsMenuContainerItem(
    item: SectionMenuContainerItem,
    onItemClicked: (deepLinkUri: String, title: String?, trackingInfo: TrackingInfo?) -> Unit,
    onShowAllButtonClicked: (SectionMenuContainerItem) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The divider comes before the heading, so each container is set apart from whatever entry
        // precedes it.
        Divider2(modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp))
        // A null title shows as empty text rather than being skipped, so the heading's padding and
        // spacing are kept.
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = item.title?.uppercase() ?: "",
            color = colorResource(R.color.hris_text_primary_ff666666),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(BrandSpecificAttributes.getLiveTextStyle()),
            lineHeight = 16.sp
        )
        Spacer(modifier = Modifier.height(6.dp))
        // The index is used only to decide whether a divider follows the row.
        item.highlightedItems.forEachIndexed { index, highlightedItem ->
            Column(
                modifier = Modifier
                    .clickable {
                        // A missing URI is passed on as an empty string, while the title and
                        // tracking info stay nullable.
                        onItemClicked(highlightedItem.uri ?: "", highlightedItem.title, highlightedItem.trackingInfo)
                    }
            ) {
                // The 44 dp minimum height keeps each row the same tappable height even when the
                // title is short.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .defaultMinSize(minHeight = 44.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
                        text = highlightedItem.title ?: "",
                        color = colorResource(R.color.branding_content_toggle_on_on_surface_true_ff000000),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 16.sp
                    )
                    TypeIcon(
                        type = IconType.ChevronRight,
                        iconSize = IconSize.XSmall,
                        tint = colorResource(R.color.hris_icon_tertiary_ffb2b2b2)
                    )
                }
                // Divider between highlighted items, none after the last one
                if (index < item.highlightedItems.lastIndex) {
                    Divider2(modifier = Modifier.padding(horizontal = 16.dp))
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // A tap hands over the whole container item, not just its button, so the receiver can read
        // the container's contents.
        Button(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            text = item.showAllButton?.text,
            variant = ButtonVariant.Secondary,
            fullWidth = true,
            onClick = { onShowAllButtonClicked(item) }
        )
    }
}

/**
 * Builds the scrollable list from the success data, mapping each entry to a composable by its
 * type.
 */
@Composable
private fun SectionsMenuContent(
    data: SectionsMenuResult.Success,
    onItemClicked: (deepLinkUri: String, title: String?, trackingInfo: TrackingInfo?) -> Unit,
    onShowAllButtonClicked: (SectionMenuContainerItem) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // Remembering the list state keeps the scroll position across recompositions.
        val listState = rememberLazyListState()
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState
        ) {
            item {
                Spacer(modifier = Modifier.height(12.dp))
            }
            // Each menu entry becomes at most one lazy item, in the order the data lists them.
            for (menuItem in data.menu) {
                // The raw type is compared with the enum's value. Entries that match neither
                // SIMPLE nor CONTAINER add no item and are silently left out of the list.
                when (menuItem.type) {
                    // The conversion to the typed item runs inside the item lambda, so it happens
                    // when that row is composed.
                    SectionsMenuType.SIMPLE.value -> item {
                        SectionsMenuSimpleItem(
                            item = menuItem.toSimpleItem(),
                            onItemClicked = onItemClicked
                        )
                    }
                    SectionsMenuType.CONTAINER.value -> item {
                        SectionsMenuContainerItem(
                            item = menuItem.toContainerItem(),
                            onItemClicked = onItemClicked,
                            onShowAllButtonClicked = onShowAllButtonClicked
                        )
                    }
                }
            }
            // Leaves 50 dp of empty space after the last entry.
            item {
                Spacer(modifier = Modifier.height(50.dp))
            }
        }
    }
}

/**
 * Entry point for the screen. It needs the deep link handler and NavController only to forward
 * them to the view model when a tap happens.
 */
@Composable
fun SectionsMenuScreen(
    sectionsMenuViewModel: SectionsMenuViewModel,
    deepLinkHandler: DeepLinkHandler,
    navigateBackAction: () -> Unit,
    navController: NavController
) {
    Toolbar(
        title = stringResource(R.string.title_section_menu),
        onBack = navigateBackAction
    ) {
        // The state is collected here, inside the toolbar content, so a new emission recomposes
        // only the body and not the toolbar.
        val collectAsState = sectionsMenuViewModel.uiState.collectAsState()
        // The body is chosen from the data field of the current state. The else branch draws
        // nothing for any other value.
        when (val result = collectAsState.value.data) {
            is SectionsMenuResult.Error -> {
                // Retrying calls refresh on the view model. The result's error is passed on to
                // decide which kind of error is shown.
                ErrorScreen(
                    onButtonTap = { sectionsMenuViewModel.refresh() },
                    errorType = result.error
                )
            }
            SectionsMenuResult.Loading -> {
                LoadingScreen()
            }
            is SectionsMenuResult.Success -> {
                // These lambdas turn the content's callbacks into view model calls. Each call adds
                // the handler or NavController, which the content composables never hold.
                SectionsMenuContent(
                    data = result,
                    onItemClicked = { deepLinkUri, title, trackingInfo ->
                        sectionsMenuViewModel.openDeepLink(deepLinkHandler, deepLinkUri, title, trackingInfo)
                    },
                    onShowAllButtonClicked = { item ->
                        sectionsMenuViewModel.navigateToSectionContainer(
                            containerItem = item,
                            navController = navController
                        )
                    }
                )
            }
            else -> {}
        }
    }
}

/**
 * Draws one simple entry: an icon, a fixed gap and a single-line title, and the whole row opens
 * the entry's link.
 */
@Composable
private fun SectionsMenuSimpleItem(
    item: SectionMenuSimpleItem,
    onItemClicked: (deepLinkUri: String, title: String?, tracking: TrackingInfo?) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Clickable is applied before padding, so the tap area covers the padded region
                // and not only the icon and text.
                onItemClicked(item.url ?: "", item.title, item.trackingInfo)
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val context = LocalContext.current
        // The icon URL is picked from the dark-mode flag at composition time. Coil shows the same
        // placeholder drawable while loading, on failure, and when the URL is null. The SVG
        // decoder lets vector icons load alongside bitmaps.
        val model = ImageRequest.Builder(context)
            .data(item.getIconUrl(ThemeManager.isDarkModeEnabled()))
            .placeholder(R.drawable.bg_thumbnail_placeholder_eeeeee)
            .error(R.drawable.bg_thumbnail_placeholder_eeeeee)
            .fallback(R.drawable.bg_thumbnail_placeholder_eeeeee)
            .decoderFactory(SvgDecoder.Factory())
            .build()
        // The icon is 24 dp wide, at most 20 dp high, and scales to fill the width. This keeps the titles of
        // different rows aligned after the fixed 20 dp spacer.
        AsyncImage(
            model = model,
            contentDescription = item.title,
            modifier = Modifier
                .heightIn(max = 20.dp)
                .width(24.dp),
            contentScale = ContentScale.FillWidth
        )
        // This fixed gap, together with the fixed icon width, puts every title at the same
        // horizontal offset.
        Spacer(modifier = Modifier.width(20.dp))
        // Long titles are cut to one line with an ellipsis, so every simple row keeps the same
        // height.
        Text(
            text = item.title ?: "",
            color = colorResource(R.color.hris_text_secondary_ff333333),
            fontSize = 16.sp,
            fontWeight = FontWeight(600),
            lineHeight = 22.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
