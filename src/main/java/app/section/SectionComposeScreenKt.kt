/*
 * Renders a news section as a pull-to-refresh screen that picks one of three bodies from
 * SectionState: an error screen, a full loading screen, or a lazily built list of teaser blocks
 * under optional navigation pills. composeSectionScreen owns the refresh flag and the indicator.
 * composeArticlesList connects the list state to the view model for scroll reporting, jump-to-top
 * and visible-teaser tracking. showTooltip draws a dismissible hint above whichever body is shown,
 * and showBanner passes play teaser data to PlayTeaserCompose with the current window width class
 * and sends its clicks to the view model.
 */
package app.section

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import com.dallania.module.network.model.PlayTeaserData
import analytics2.registerPercentageListener
import app.ui.components.IconSize as AppIconSize
import app.ui.components.IconType as AppIconType
import app.ui.components.TypeIcon as AppIcon
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import app.soltetro.SolteTro
import app.teasers.play.PlayTeaserCompose
import android.app.Activity
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.platform.LocalContext
import shapes.TriangleShape
import app.section.teasers.SectionConfig
import typography.RegularFont
import ui.error.ErrorScreen
import ui.loading.LoadingScreen

/**
 * Chooses the body in a fixed priority: error wins over loading, and loading replaces the list
 * only when no content is present yet, so a refresh over existing content keeps the list visible.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun composeSectionScreen(
    stateUI: SectionState,
    onRefresh: () -> Unit,
    sectionUseCase: SectionViewModel,
    showItemSpacing: Boolean,
    requestLocationTrackingAuthorization: () -> Unit,
    alternativeTeasers: Boolean = false,
    showTooltip: Boolean = false,
    closeTooltip: () -> Unit,
    onScrollPercentageChange: (Int) -> Unit
) {
    // Set only by the pull gesture and cleared when loading ends, so the indicator stays hidden for
    // loads the user did not start by pulling.
    var userHasRefreshed by remember { mutableStateOf(false) }
    // Keyed on isLoading, so it reruns on every change and clears the flag in the first
    // composition where loading is false.
    LaunchedEffect(stateUI.isLoading) {
        if (!stateUI.isLoading) userHasRefreshed = false
    }

    // The indicator spins only over a list that is already shown. An empty list shows LoadingScreen
    // and an error shows ErrorScreen, so the spinner is suppressed in both cases.
    val showRefreshing =
        userHasRefreshed && stateUI.isLoading && stateUI.sectionContent.isNotEmpty() && !stateUI.isError

    // Marks the refresh as user-started before calling onRefresh, so the showRefreshing check
    // already passes once the resulting state reports isLoading. It does not check isLoading
    // itself.
    val refreshIfNotLoading = {
        userHasRefreshed = true
        onRefresh()
    }

    // The state is driven by showRefreshing rather than isLoading. For example, an initial load
    // leaves userHasRefreshed false, so showRefreshing is false and the indicator stays hidden.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = showRefreshing,
        onRefresh = refreshIfNotLoading
    )

    // clipToBounds keeps the indicator and the other children from drawing outside this box.
    Box(modifier = Modifier.pullRefresh(pullRefreshState).clipToBounds()) {
        when {
            stateUI.isError -> {
                // The retry button calls onRefresh directly without setting userHasRefreshed, so a
                // retry never shows the pull indicator. isError is assumed to come with a non-null
                // error, because the !! throws otherwise.
                ErrorScreen(
                    onButtonTap = { onRefresh() },
                    errorType = stateUI.error!!
                )
            }

            // For example, isLoading with five blocks already present fails this check and falls
            // through to the list.
            stateUI.isLoading && stateUI.sectionContent.isEmpty() -> {
                LoadingScreen()
            }

            else -> {
                // Also reached while loading when content is present, which is the only case where
                // the pull indicator can spin.
                composeArticlesList(
                    stateUI = stateUI,
                    viewModel = sectionUseCase,
                    showItemSpacing = showItemSpacing,
                    requestLocationTrackingAuthorization = requestLocationTrackingAuthorization,
                    alternativeTeasers = alternativeTeasers,
                    onScrollPercentageChange = onScrollPercentageChange
                )
            }
        }

        // Declared after the body, so it draws on top of it, centered at the top edge.
        PullRefreshIndicator(
            refreshing = showRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = colorResource(R.color.refresh_indicator)
        )
        // Called last inside the Box, so the tooltip is drawn above both the body and the
        // indicator.
        showTooltip(showTooltip, closeTooltip)
    }
}

/**
 * Builds a column of optional navigation pills above a lazy list of non-null teaser blocks, each
 * rendered through TeaserItemContent. One list state is shared by the scroll listener, the view
 * model's flow and the visible-teaser collector.
 */
@Composable
private fun composeArticlesList(
    stateUI: SectionState,
    viewModel: SectionViewModel,
    showItemSpacing: Boolean,
    requestLocationTrackingAuthorization: () -> Unit,
    alternativeTeasers: Boolean = false,
    onScrollPercentageChange: (Int) -> Unit,
) {
    // Created once per composition of this list and handed to every item as embedViewPool.
    val mcdpgEmbedViewPool = remember { MCDPGEmbedViewPool() }
    // Read from the view model once and kept, so later changes to those view model values do not
    // reach the items while this composable stays in composition.
    val sectionConfig = remember {
        SectionConfig(
            isLiveVideoEnabled = viewModel.isLiveVideoLabelEnabled(),
            isRegion = viewModel.isRegion,
            showTimeStamp = viewModel.showTimeStamp
        )
    }

    val coroutineScope = rememberCoroutineScope()
    val contentPadding = dimensionResource(R.dimen.default_margin)
    val navigationItems = stateUI.sectionNavigation
    Column {

        // The pill bar is left out entirely when the section has no navigation entries. A tapped
        // pill's attribute goes to openNewsSection.
        if (navigationItems.isNotEmpty()) {
            SolteTro(
                navigationData = navigationItems,
                onPillTapped = { attr -> viewModel.openNewsSection(attr) }
            )
        }

        // Null entries are dropped here, so the indexes used for keys, items and the
        // visible-teaser collector refer to this filtered list, not to sectionContent.
        val teaserBlocks = stateUI.sectionContent.filterNotNull()
        // The collector below is launched only once, so it reads the blocks through this holder to
        // see the latest recomposition's list instead of the one captured at launch.
        val currentTeaserBlocks by rememberUpdatedState(teaserBlocks)
        val lazyListState = rememberLazyListState()
        // Only the first value (the scroll percentage) is reported
        lazyListState.registerPercentageListener { percentage, _, _, _ ->
            onScrollPercentageChange(percentage)
        }
        // Runs once per list state. Each refresh the presenter sends jumps the list back to the top.
        LaunchedEffect(lazyListState) {
            // Collected in the effect's own scope, so it is cancelled when this composable leaves
            // composition. ScrollOnEmitEffect receives the list state and each emitted value.
            viewModel.flow
                .onEach { ScrollOnEmitEffect(lazyListState, it) }
                .launchIn(this)

            // Launched in coroutineScope rather than the effect's scope, so it lives as long as
            // the composable's remembered scope. VisibleTeasersCollector is called once per change
            // of the first visible index; for example, scrolling from index 2 to 3 and back gives
            // calls with 3 and then 2.
            snapshotFlow { lazyListState.firstVisibleItemIndex }
                .distinctUntilChanged()
                .onEach { VisibleTeasersCollector(it, lazyListState, currentTeaserBlocks, viewModel) }
                .launchIn(coroutineScope)
        }

        // Remembered without a key, so the spacing is fixed by showItemSpacing at first
        // composition: 10dp between items when true, 0dp otherwise.
        val itemSpacing = remember { (if (showItemSpacing) 10f else 0f).dp }

        // Items get default_margin on both sides and 100dp after the last one.
        LazyColumn(
            state = lazyListState,
            contentPadding = PaddingValues(start = contentPadding, end = contentPadding, bottom = 100.dp),
            verticalArrangement = Arrangement.spacedBy(itemSpacing)
        ) {
            // Keys must be unique within the list. The index keeps equal blocks apart, and a block
            // whose content changes gets a new key, which resets that item's state.
            items(
                count = teaserBlocks.size,
                key = { index -> "$index-${teaserBlocks[index].hashCode()}" }
            ) { index ->
                TeaserItemContent(
                    blocks = teaserBlocks,
                    showPadding = showItemSpacing,
                    teaserList = teaserBlocks,
                    isCompactLayout = alternativeTeasers,
                    config = sectionConfig,
                    viewModel = viewModel,
                    embedViewPool = mcdpgEmbedViewPool,
                    onButtonClick = requestLocationTrackingAuthorization,
                    state = stateUI
                ).invoke(this, index)
            }
        }
    }
}

/**
 * Draws a full-width column at the top of the parent Box: a centered arrow, then a body holding a
 * title with a close icon and a call-to-action text.
 */
@Composable
fun showTooltip(
    tooltipState: Boolean,
    closeTooltip: () -> Unit
) {
    // tooltipState only seeds this local flag at first composition. Later changes to the parameter
    // neither show nor hide the tooltip, and once hidden it stays hidden for the life of this
    // composition.
    var tooltipVisible by remember { mutableStateOf(tooltipState) }
    if (tooltipVisible) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Arrow above the tooltip body
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .clip(TriangleShape)
                    .background(colorResource(R.color.tooltip_background))
            )
            Box {
                // The body is inset 38dp on each side, while the 16dp arrow sits centered above
                // it.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 38.dp),
                    shape = RoundedCornerShape(5.dp),
                    color = colorResource(R.color.tooltip_background)
                ) {
                    Column {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // Tapping the title hides the tooltip locally but does not call
                            // closeTooltip, so the caller is not told.
                            Text(
                                text = stringResource(id = R.string.embedded_article_tooltip_title),
                                modifier = Modifier
                                    .padding(10.dp)
                                    .clickable { tooltipVisible = false },
                                style = TextStyle(
                                    color = colorResource(R.color.tooltip_text),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = FontFamily(RegularFont),
                                    lineHeight = 20.sp
                                )
                            )
                            AppIcon(
                                Modifier
                                    .padding(10.dp)
                                    .clickable {
                                        // Only the close icon both hides the tooltip and notifies
                                        // the caller through closeTooltip.
                                        tooltipVisible = false
                                        closeTooltip()
                                    },
                                AppIconType.XMark,
                                AppIconSize.Small,
                                "close tooltip icon",
                                Color.White
                            )
                        }
                        // Like the title, tapping this text only hides the tooltip locally.
                        Text(
                            text = stringResource(id = R.string.embedded_article_tooltip_cta),
                            modifier = Modifier
                                .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 10.dp)
                                .clickable { tooltipVisible = false },
                            style = TextStyle(
                                color = colorResource(R.color.tooltip_text),
                                fontSize = 16.sp,
                                fontFamily = FontFamily(RegularFont),
                                lineHeight = 20.sp
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * The width size class is computed from the Activity on each composition. The cast requires
 * LocalContext to be an Activity itself and throws ClassCastException for any other context, such
 * as a wrapper.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
internal fun showBanner(data: PlayTeaserData, collectionSize: Int, viewModel: SectionViewModel) {
    // Poster clicks pass their index and id to onPosterClick, and the see-more action passes the
    // show id to onBannerClick.
    PlayTeaserCompose(
        playTeaserData = data,
        widthSizeClass = calculateWindowSizeClass(LocalContext.current as Activity).widthSizeClass,
        onItemClick = { index, id ->
            viewModel.onPosterClick(index, id)
        },
        onSeeMoreClick = { showId ->
            viewModel.onBannerClick(showId)
        }
    )
}
