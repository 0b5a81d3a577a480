/*
 * Renders a game's detail screen as one lazily built column: a header with the title, a
 * push-subscription control and the introduction, then an optional sticky tab row for the game's
 * variants, then a horizontal pager with one page of publications per variant. The tab row and the
 * pager get the same pager state, which is created from the selected variant index. Push actions
 * and publication taps are handed back to the caller through callbacks, while the push state is
 * only read. The skeleton flag is passed down to both header texts and to every publication item.
 * Four preview functions feed the screen fixed sample data for different push states and variant
 * counts.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.details

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.coachmark.AmaliaCoachMark
import nl.garnolin.mcdpg.amalia.common.compose.coachmark.AmaliaCoachMarkProperties
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.games.common.ListItemDivider
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.common.coachmark.toStyle
import nl.garnolin.mcdpg.amalia.destination.games.common.tabs.GamesDestinationTabRow
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameInformation
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariant
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image
import nl.garnolin.mcdpg.amalia.destination.games.feature.details.DetailsViewState.Details.Ready.PushState
import nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.GamePublicationListItem
import nl.garnolin.mcdpg.amalia.destination.games.feature.details.publication.GamePublicationSpotlight
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.push.PushThemeData

/**
 * Opt-in to the experimental foundation API covers stickyHeader and HorizontalPager used below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DetailsPageContentDetails(
    info: GameInformation,
    selectedVariantIndex: Int,
    variantItems: List<GameVariant>,
    pushState: PushState,
    onSubscribePush: () -> Unit,
    onUnsubscribePush: () -> Unit,
    onPublicationClick: (publicationId: String) -> Unit,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false
) {
    val themeData = LocalThemeData.current.material

    // The initial page is used only when the state is first remembered, so a later change of
    // selectedVariantIndex does not move the pager by itself. The page count lambda reads
    // variantItems.size, so with two variants and selectedVariantIndex 1 the pager opens on the
    // second variant, and with an empty list there are no pages.
    val variantPagerState = rememberPagerState(initialPage = selectedVariantIndex) { variantItems.size }

    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(themeData.colors.background),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header sits in the first lazy item, so it scrolls away while the sticky tab row
        // below can stay pinned.
        item {
            GameInfo(info, pushState, onSubscribePush, onUnsubscribePush, showAsSkeleton)
        }

        // Tabs appear only for two or more variants. A single variant still gets a pager page but
        // no tab row.
        if (variantItems.size > 1) {
            stickyHeader {
                // Tab titles come from each variant's name, so preview data shows "Variant A" and
                // "Variant B".
                GamesDestinationTabRow(
                    variantPagerState = variantPagerState,
                    items = variantItems,
                    titleProducer = { state -> state.name }
                )
            }
        }

        // The whole pager is a single lazy item, so every page's publications are composed inside
        // that item rather than as separate lazy rows. wrapContentHeight and Top alignment let the
        // item size to the page content, with pages of different heights aligned to their top
        // edge.
        item {
            HorizontalPager(
                modifier = Modifier.wrapContentHeight(),
                state = variantPagerState,
                verticalAlignment = Alignment.Top
            ) { page ->
                PublicationList(
                    variant = variantItems[page],
                    onPublicationClick = onPublicationClick,
                    showAsSkeleton = showAsSkeleton
                )
            }
        }

        // Trailing 25dp gap after the pager, at the bottom of the scrollable content.
        item {
            Spacer(modifier = Modifier.height(25.dp))
        }
    }
}

/**
 * Emits a spacer, the title row, the introduction and spacers as siblings, with no container of
 * its own. The push state decides what sits on each side of the title. The default for
 * showAsSkeleton is never used here, because the caller always passes it.
 */
@Composable
private fun GameInfo(info: GameInformation, state: PushState, onSubscribePush: () -> Unit, onUnsubscribePush: () -> Unit, showAsSkeleton: Boolean = false) {
    val stringProvider = LocalStringProvider.current
    val data = LocalThemeData.current
    val section = data.section

    Spacer(modifier = Modifier.size(20.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Placeholder that balances the push icon so the title stays centered
        if (state == PushState.Loading || state == PushState.Subscribed || state == PushState.Unsubscribed) {
            // The 48dp width matches the right-hand control in the same three states: the spinner
            // is 15 + 18 + 15 = 48dp wide. Any other state, such as Disabled, draws nothing on
            // either side, so the title stays centred alone.
            Box(modifier = Modifier.size(48.dp))
        }

        // Horizontal padding keeps a 5dp gap between the title and the controls on either side. In
        // skeleton mode the skeleton modifier gets a 50dp height and half the row width.
        Text(
            modifier = Modifier
                .padding(horizontal = 5.dp)
                .skeleton(
                    isVisible = showAsSkeleton,
                    modifier = Modifier
                        .height(50.dp)
                        .fillMaxWidth(0.5f)
                ),
            text = info.title,
            textAlign = TextAlign.Center,
            style = section.textStyles.title
        )

        // Each state maps to one action: Subscribed shows a button that calls onUnsubscribePush,
        // and Unsubscribed shows one that calls onSubscribePush. Loading shows a spinner that
        // cannot be tapped. The else branch covers every other state and draws nothing, which
        // matches the missing placeholder above.
        when (state) {
            PushState.Subscribed -> {
                PushIconButton(
                    onClick = onUnsubscribePush,
                    icon = data.push.icons.subscribed
                )
            }

            PushState.Unsubscribed -> {

                // The coach mark's look is taken from the theme's coach mark data, so this branch
                // has no colours of its own.
                val style = data.coachMark.toStyle()

                // The coach mark gets a fixed identifier string and a localized title and
                // description, looked up through the string provider each time this branch
                // recomposes.
                val properties = AmaliaCoachMarkProperties.Enabled(
                    "subscribe_game_push",
                    AmaliaCoachMarkProperties.Enabled.Text.Enriched(
                        stringProvider.getString(StringKey.Destination.Game.CoachMark.SubscribeGamePush.Title),
                        stringProvider.getString(StringKey.Destination.Game.CoachMark.SubscribeGamePush.Description)
                    )
                )

                // Only the subscribe button is wrapped in the coach mark, so the hint appears only
                // while the user is unsubscribed.
                AmaliaCoachMark(properties, style) {
                    PushIconButton(
                        onClick = onSubscribePush,
                        icon = data.push.icons.unsubscribed
                    )
                }
            }

            PushState.Loading -> {
                // The spinner uses the subscribed icon's colour, so the loading state matches the
                // icon shown once subscribing finishes.
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(15.dp)
                        .size(18.dp),
                    color = data.push.icons.subscribed.color,
                    strokeWidth = 2.dp
                )
            }

            else -> {
            }
        }
    }

    Spacer(modifier = Modifier.size(15.dp))

    // The introduction spans the width minus 20dp on each side. In skeleton mode the skeleton
    // modifier gets a 50dp height.
    Text(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .skeleton(
                isVisible = showAsSkeleton,
                modifier = Modifier.height(50.dp)
            ),
        text = info.introduction,
        textAlign = TextAlign.Center,
        style = section.textStyles.subtitle
    )

    Spacer(modifier = Modifier.size(10.dp))
}

/**
 * Two variants with three and two publications: the tab row appears and the first variant is
 * selected. Its first publication fills the spotlight, with a visible title, above two list items.
 * The Unsubscribed state shows the coach-marked subscribe button.
 */
@Composable
fun PreviewDetailsPageReadyContent(
    isDarkTheme: Boolean
) {
    PreviewRoot(isDarkTheme) {
        DetailsPageContentDetails(
            info = GameInformation(
                title = "The title",
                introduction = "The introduction"
            ),
            variantItems = listOf(
                GameVariant(
                    variantId = "1",
                    name = "Variant A",
                    publications = listOf(
                        GamePublicationItem(
                            publicationId = "1",
                            name = "Game #1.1",
                            icon = Image(src = "", alt = ""),
                            largeIcon = Image(src = "", alt = ""),
                            isPremium = false,
                            spotlightCompletionText = "It's just right that you came. We knew you would.",
                            playerState = GamePublicationItem.PlayerState.Stateful.Idle
                        ),
                        GamePublicationItem(
                            publicationId = "2",
                            name = "Game #1.2",
                            icon = Image(src = "", alt = ""),
                            largeIcon = Image(src = "", alt = ""),
                            isPremium = false,
                            spotlightCompletionText = "You always liked birthday parties.",
                            playerState = GamePublicationItem.PlayerState.Stateful.Idle
                        ),
                        GamePublicationItem(
                            publicationId = "3",
                            name = "Game #1.3",
                            icon = Image(src = "", alt = ""),
                            largeIcon = Image(src = "", alt = ""),
                            isPremium = false,
                            spotlightCompletionText = "Whatever happens from here on... it was good. Wasn't it?",
                            playerState = GamePublicationItem.PlayerState.Stateful.Idle
                        )
                    )
                ),
                GameVariant(
                    variantId = "2",
                    name = "Variant B",
                    publications = listOf(
                        GamePublicationItem(
                            publicationId = "10",
                            name = "Game #2.1",
                            icon = Image(src = "", alt = ""),
                            largeIcon = Image(src = "", alt = ""),
                            isPremium = false,
                            spotlightCompletionText = "Saturday morning. I'll be there at ten so you can steal my notes.",
                            playerState = GamePublicationItem.PlayerState.Stateful.Idle
                        ),
                        GamePublicationItem(
                            publicationId = "11",
                            name = "Game #2.2",
                            icon = Image(src = "", alt = ""),
                            largeIcon = Image(src = "", alt = ""),
                            isPremium = false,
                            spotlightCompletionText = "So, what are you doing with your life?",
                            playerState = GamePublicationItem.PlayerState.Stateful.Idle
                        )
                    )
                )
            ),
            pushState = PushState.Unsubscribed,
            onSubscribePush = {},
            onUnsubscribePush = {},
            selectedVariantIndex = 0,
            onPublicationClick = {}
        )
    }
}

/**
 * One variant with one publication: no tab row. The spotlight title is hidden because nothing
 * follows it, and the 300dp spacer replaces the list.
 */
@Composable
fun PreviewDetailsPageReadyContentSinglePublication(
    isDarkTheme: Boolean
) {
    PreviewRoot(isDarkTheme) {
        DetailsPageContentDetails(
            info = GameInformation(
                title = "The title",
                introduction = "The introduction"
            ),
            variantItems = listOf(
                GameVariant(
                    variantId = "1",
                    name = "Variant A",
                    publications = listOf(
                        GamePublicationItem(
                            publicationId = "1",
                            name = "Game #1.1",
                            icon = Image(src = "", alt = ""),
                            largeIcon = Image(src = "", alt = ""),
                            isPremium = false,
                            spotlightCompletionText = "It's just right that you came. We knew you would.",
                            playerState = GamePublicationItem.PlayerState.Stateful.Idle
                        )
                    )
                )
            ),
            pushState = PushState.Unsubscribed,
            onSubscribePush = {},
            onUnsubscribePush = {},
            selectedVariantIndex = 0,
            onPublicationClick = {}
        )
    }
}

/**
 * Loading push with an empty publication list: the spinner and its balancing placeholder frame the
 * title. The page shows only the 30dp and 300dp spacers.
 */
@Composable
fun PreviewDetailsPageReadyContentWithLoadingPush(
    isDarkTheme: Boolean
) {
    PreviewRoot(isDarkTheme) {
        DetailsPageContentDetails(
            info = GameInformation(
                title = "The title",
                introduction = "The introduction"
            ),
            variantItems = listOf(
                GameVariant(
                    variantId = "1",
                    name = "Variant A",
                    publications = emptyList()
                )
            ),
            pushState = PushState.Loading,
            onSubscribePush = {},
            onUnsubscribePush = {},
            selectedVariantIndex = 0,
            onPublicationClick = {}
        )
    }
}

/**
 * Disabled push falls into the empty else branch and gets no placeholder, so the title is centred
 * with nothing beside it.
 */
@Composable
fun PreviewDetailsPageReadyContentWithoutPush(
    isDarkTheme: Boolean
) {
    PreviewRoot(isDarkTheme) {
        DetailsPageContentDetails(
            info = GameInformation(
                title = "The title",
                introduction = "The introduction"
            ),
            variantItems = listOf(
                GameVariant(
                    variantId = "1",
                    name = "Variant A",
                    publications = emptyList()
                )
            ),
            pushState = PushState.Disabled,
            onSubscribePush = {},
            onUnsubscribePush = {},
            selectedVariantIndex = 0,
            onPublicationClick = {}
        )
    }
}

/**
 * Splits a variant's publications into a spotlight for the first one and a divided list for the
 * rest. For three publications, #1.1 goes to the spotlight and #1.2 and #1.3 form the list. A
 * divider goes above the list and another between the two items, but none after the last.
 */
@Composable
private fun PublicationList(
    variant: GameVariant,
    onPublicationClick: (publicationId: String) -> Unit,
    showAsSkeleton: Boolean = false
) {
    val publication = variant.publications.firstOrNull()
    // drop(1) gives an empty list for zero or one publication, so both cases skip the list branch
    // below.
    val otherPublications = variant.publications.drop(1)

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.size(30.dp))

        if (publication != null) {
            // The title shows only when at least one more publication follows the spotlight.
            GamePublicationSpotlight(
                publication = publication,
                isTitleVisible = otherPublications.isNotEmpty(),
                onPlayClick = { onPublicationClick(publication.publicationId) },
                showAsSkeleton = showAsSkeleton
            )

            Spacer(modifier = Modifier.size(25.dp))
        }

        // The list block starts with a divider, separating the spotlight from the remaining
        // publications.
        if (otherPublications.isNotEmpty()) {
            ListItemDivider()

            Spacer(modifier = Modifier.size(20.dp))

            // Each click reports that item's own publicationId, not the spotlight's, because the
            // lambda shadows the outer publication.
            otherPublications.forEach { publication ->
                GamePublicationListItem(
                    publication = publication,
                    onClick = { onPublicationClick(publication.publicationId) },
                    showAsSkeleton = showAsSkeleton
                )

                // Uses equality with the last element to drop the trailing divider. Any item equal
                // to the last one also gets no divider after it.
                if (publication != otherPublications.last()) {
                    ListItemDivider()
                }
            }
        } else {
            // With no list to show, a fixed 300dp gap fills its place, even when the spotlight
            // above is also missing.
            Spacer(modifier = Modifier.size(300.dp))
        }
    }
}

/**
 * The icon is loaded from the vector resource id in the theme data and tinted with the theme
 * colour. It carries no content description. Both the subscribe and unsubscribe buttons share the
 * "PushIconButton" test tag, so tests tell them apart only by the push state on screen.
 */
@Composable
private fun PushIconButton(
    onClick: () -> Unit,
    icon: PushThemeData.Icon
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.testTag("PushIconButton")
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(icon.icon),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = icon.color
        )
    }
}
