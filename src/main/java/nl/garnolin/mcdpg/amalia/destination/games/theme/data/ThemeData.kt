package nl.garnolin.mcdpg.amalia.destination.games.theme.data

import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.vector.ImageVector
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.carouselchip.CarouselChipsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.coachmark.CoachMarkThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.cta.CtaThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.dialog.DialogThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.divider.DividerThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.dynamictouchpoint.DynamicBundleThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.gameitem.GameItemThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.gamestate.GameStateThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeFeaturedThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeNewsItemsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomePlaylistsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeRecentlyPlayedThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.list.HomeShortBundlesThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.material.MaterialThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.BundlePageThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.page.DetailPageThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.push.PushThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.section.SectionThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.skeleton.SkeletonThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.spotlight.SpotlightThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.tab.TabsThemeData
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.toolbar.ToolbarThemeData

/**
 * Everything that the games destination's composables read from [LocalThemeData]: one entry a
 * component, built by [ThemeDataFactory] from the host app's light or dark theme.
 */
@Immutable
data class ThemeData internal constructor(
    internal val toolbar: ToolbarThemeData,
    internal val tabs: TabsThemeData,
    internal val material: MaterialThemeData,
    internal val gameItem: GameItemThemeData,
    internal val homeRecentlyPlayed: HomeRecentlyPlayedThemeData,
    internal val cta: CtaThemeData,
    internal val divider: DividerThemeData,
    internal val skeleton: SkeletonThemeData,
    internal val gameState: GameStateThemeData,
    internal val carouselChips: CarouselChipsThemeData,
    internal val spotlight: SpotlightThemeData,
    internal val section: SectionThemeData,
    internal val dialog: DialogThemeData,
    internal val homePlaylists: HomePlaylistsThemeData,
    internal val homeNewsItems: HomeNewsItemsThemeData,
    internal val homeFeatured: HomeFeaturedThemeData,
    internal val detailPage: DetailPageThemeData,
    internal val homeGameBundles: HomeShortBundlesThemeData,
    internal val bundlePage: BundlePageThemeData,
    internal val push: PushThemeData,
    internal val dynamicBundle: DynamicBundleThemeData,
    internal val coachMark: CoachMarkThemeData,
    internal val icons: Icons = Icons(),
) {
    /** The icons that the destination draws whatever the host's theme: the dialogs' close icon. */
    data class Icons(
        val closeNoTail: ImageVector = androidx.compose.material.icons.Icons.Filled.Close,
    )
}
