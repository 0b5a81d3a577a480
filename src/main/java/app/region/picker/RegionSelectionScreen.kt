/*
 * Renders a region picker driven entirely by a `RegionState` snapshot, with no local state: every
 * user action goes out through a callback, and changes come back only as a new `RegionState`.
 * `RegionSelectionScreen` wraps everything in a scaffold with a close toolbar and chooses between
 * the error, loading and content views. `RegionSelectionScreenContent` draws a search field bound
 * to `searchTerm`. Below it, the term selects one of three bodies: browse lists (recent,
 * highlighted and alphabetical regions), search results, or a no-results message.
 */
package app.region.picker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compact.SearchView
import app.compose.BrandSpecificAttributes
import app.region.RegionState
import com.pritefen.R
import ui.error.ErrorScreen
import ui.error.ErrorType
import ui.loading.LoadingScreen

/**
 * Entry composable for the picker; the three callbacks for region actions are passed through
 * unchanged to the content composable.
 */
@Composable
fun RegionSelectionScreen(
    onCloseButtonPressed: () -> Unit,
    removeFromRecentlySelected: (String) -> Unit,
    onRegionSelected: (String) -> Unit,
    onRegionReSelected: (String) -> Unit,
    regionsState: RegionState,
    onSearchFilter: (String) -> Unit,
    onErrorActionTap: () -> Unit,
) {
    Scaffold(
        topBar = {
            RegionPickerToolbar(onCloseButtonPressed)
        },
        backgroundColor = colorResource(R.color.themePrimary)
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Branch order matters: when `isError` and `loading` are both true, the error screen
            // wins and the loading indicator is never shown.
            when {
                regionsState.isError -> {
                    // A null `error` while `isError` is set falls back to a generic error type, so
                    // the screen always has something to render; the retry tap is forwarded to
                    // `onErrorActionTap`.
                    ErrorScreen(
                        onButtonTap = { onErrorActionTap() },
                        errorType = regionsState.error ?: ErrorType.GenericError()
                    )
                }
                regionsState.loading -> {
                    LoadingScreen()
                }
                else -> {
                    // Reached only when neither error nor loading is set; its children are emitted
                    // into the surrounding Column, so they stack from the top.
                    RegionSelectionScreenContent(
                        removeFromRecentlySelected = removeFromRecentlySelected,
                        onRegionSelected = onRegionSelected,
                        onRegionReSelected = onRegionReSelected,
                        regionsState = regionsState,
                        onSearchFilter = onSearchFilter
                    )
                }
            }
        }
    }
}

/**
 * Emits the search field and one body as siblings into the caller's layout rather than wrapping
 * them in a container of its own.
 */
@Composable
fun RegionSelectionScreenContent(
    removeFromRecentlySelected: (String) -> Unit,
    onRegionSelected: (String) -> Unit,
    onRegionReSelected: (String) -> Unit,
    regionsState: RegionState,
    onSearchFilter: (String) -> Unit,
) {
    // The same callback serves both submit and each text change, so filtering happens on every
    // keystroke. A null term is shown as an empty field.
    SearchView(
        onSearch = onSearchFilter,
        query = regionsState.searchTerm ?: "",
        onQueryChange = onSearchFilter,
        hint = stringResource(R.string.searchRegion),
    )
    
    // A null or blank term, for example " ", shows the browse lists. A non-blank term with results
    // shows the results. A non-blank term with no results falls to the message in the last branch.
    when {
        regionsState.searchTerm.isNullOrBlank() -> { // no search term
            val recentRegions = regionsState.recentRegionsList
            // The recent-regions card is left out entirely when the list is empty, rather than
            // shown with only its header.
            if (recentRegions.isNotEmpty()) {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                        .padding(top = 10.dp),
                    color = colorResource(R.color.themeSecondary),
                    shape = RoundedCornerShape(5.dp),
                ) {
                    LazyColumn(Modifier.fillMaxWidth()) {
                        // This list's header item comes from `footerItemLambda`, while the
                        // search-results list uses `headerItemLambda` under the same key. That is
                        // fine because keys only need to be unique within one LazyColumn.
                        item(key = "searchHeader", content = RegionSelectionComposables.footerItemLambda)
                        items(recentRegions) { region ->
                            Column {
                                // Recent entries are flagged as recently selected, take their
                                // selected state from `region.active`, and report taps through
                                // `onRegionReSelected` rather than `onRegionSelected`.
                                RegionItem(
                                    regionName = region.name,
                                    regionKey = region.key,
                                    isRecentlySelected = true,
                                    isSelected = region.active,
                                    isPinned = false,
                                    removeFromRecentlySelected = removeFromRecentlySelected,
                                    onRegionSelected = onRegionReSelected
                                )
                                // A divider follows every entry, including the last one.
                                Divider(color = colorResource(R.color.themeLineColorDark))
                            }
                        }
                    }
                }
            }
            
            // Each highlighted region gets its own rounded card, composed eagerly rather than
            // lazily. These cards are marked pinned and report taps through `onRegionSelected`.
            regionsState.highlightedRegionsList.forEach { region ->
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                        .padding(top = 10.dp),
                    color = colorResource(R.color.themeSecondary),
                    shape = RoundedCornerShape(5.dp),
                ) {
                    RegionItem(
                        regionName = region.name,
                        regionKey = region.key,
                        isSelected = region.active,
                        isPinned = true,
                        removeFromRecentlySelected = removeFromRecentlySelected,
                        onRegionSelected = onRegionSelected
                    )
                }
            }

            // The alphabetical list comes last and takes the remaining height.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp)
                    .padding(top = 10.dp),
                color = colorResource(R.color.themeSecondary),
                shape = RoundedCornerShape(5.dp),
            ) {
                // The test tag lets UI tests find this list.
                LazyColumn(Modifier.fillMaxHeight().testTag("unselectedRegionList")) {
                    // Each group renders its `title` as a letter divider, followed by all of its
                    // regions in a plain Column, so a whole group is composed as one lazy item.
                    items(regionsState.unselectedRegionsList) {
                        Column {
                            RegionAlphabeticDivider(newKey = it.title)
                            Divider(color = colorResource(R.color.themeLineColorDark))
                            // Unlike the other lists, selection here comes from comparing keys
                            // with `activeRegion`. When `activeRegion` is null, the comparison is
                            // against null, so no region with a non-null key is marked selected.
                            it.regions.forEach { region ->
                                RegionItem(
                                    regionName = region.name,
                                    regionKey = region.key,
                                    isSelected = region.key == regionsState.activeRegion?.key,
                                    isPinned = false,
                                    removeFromRecentlySelected = removeFromRecentlySelected,
                                    onRegionSelected = onRegionSelected
                                )
                                Divider(color = colorResource(R.color.themeLineColorDark))
                            }
                        }
                    }
                }
            }
        }
        // Search results report taps through `onRegionReSelected` and pass the current term as
        // `highlightPrefix`.
        regionsState.searchResultsList.isNotEmpty() -> {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp)
                    .padding(top = 10.dp),
                color = colorResource(R.color.themeSecondary),
                shape = RoundedCornerShape(5.dp),
            ) {
                LazyColumn(Modifier.fillMaxWidth()) {
                    item(key = "searchHeader", content = RegionSelectionComposables.headerItemLambda)
                    items(regionsState.searchResultsList) {
                        Column {
                            RegionItem(
                                regionName = it.name,
                                regionKey = it.key,
                                isRecentlySelected = false,
                                isSelected = it.active,
                                isPinned = false,
                                removeFromRecentlySelected = removeFromRecentlySelected,
                                onRegionSelected = onRegionReSelected,
                                highlightPrefix = regionsState.searchTerm
                            )
                            Divider(color = colorResource(R.color.themeLineColorDark))
                        }
                    }
                }
            }
        }
        else -> {
            // Reached only with a non-blank term and an empty result list. The message is centred
            // and limited to one line, with an ellipsis when it overflows.
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                val errorText = stringResource(R.string.error)
                val contentColor = colorResource(R.color.themePrimaryLight)
                Text(
                    text = errorText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = contentColor,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(BrandSpecificAttributes.liveTextStyle),
                        textAlign = TextAlign.Center,
                        lineHeight = 18.sp
                    )
                )
            }
        }
    }
}
