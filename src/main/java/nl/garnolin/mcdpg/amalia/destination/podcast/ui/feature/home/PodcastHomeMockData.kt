/*
 * Builds fixed sample content for the podcast home page. One album, one highlight and a shared
 * episode are repeated into each section type, and two hero series fill a hero block. A short list
 * at the end combines three of the sections. Every value is created once, when the object is first
 * accessed. The album and highlight sections therefore repeat references to a single instance
 * instead of holding distinct items.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationAlbum
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHeroSeries
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHighlight
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.CommonMockData
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite

internal object PodcastHomeMockData {

    /**
     * Reused from the common sample set, and the bookmark and continue-listening sections derive
     * copies of it that differ only in usage.
     */
    val episode = CommonMockData.episode
    /**
     * Every album in the grid and list sections is this same instance, so all of their entries
     * share id "1".
     */
    val album = AmaliaPodcastDestinationAlbum(
        id = "1",
        name = AmaliaLoremIpsum.short,
        episodeCountText = "10 afleveringen",
        imageUrl = "https://images.example/imgix/e2515164eb7055bcc73e4a1194d6dbb8.jpg",
    )

    val highlight = AmaliaPodcastDestinationHighlight(
        id = "1",
        name = AmaliaLoremIpsum.short,
        description = AmaliaLoremIpsum.long,
        imageUrl = "https://images.example/imgix/e2515164eb7055bcc73e4a1194d6dbb8.jpg",
    )

    /**
     * Holds sixteen entries, twice the eight used by the other lists: (0 until 16) yields indices
     * 0 to 15, and each index maps to the same album.
     */
    val albumGrid = AmaliaPodcastDestinationHomePageSection.AlbumGrid(
        "Ontdekken",
        (0 until 16).map { album },
    )
    val albumList = AmaliaPodcastDestinationHomePageSection.AlbumList(
        "Ontdekken",
        (0 until 8).map { album },
    )
    /**
     * copy keeps every field of the shared episode and only swaps usage, so each of the eight
     * entries is an equal but separate object tagged as a bookmark.
     */
    val bookmarks = AmaliaPodcastDestinationHomePageSection.Bookmarks(
        "Mijn lijst",
        (0 until 8).map { episode.copy(usage = AmaliaPodcastDestinationEpisode.Usage.BOOKMARK) },
    )
    /**
     * Same pattern as bookmarks, but tagged for continue listening, so the two sections differ
     * only in their heading and usage value.
     */
    val continueListening = AmaliaPodcastDestinationHomePageSection.ContinueListening(
        "Verder luisteren",
        (0 until 8).map { episode.copy(usage = AmaliaPodcastDestinationEpisode.Usage.CONTINUE_LISTENING) },
    )
    val episodeList = AmaliaPodcastDestinationHomePageSection.EpisodeList(
        "Nieuwe afleveringen",
        (0 until 8).map { episode },
    )
    /**
     * Both lists are built identically: eight favourites with ids "0" to "7".
     */
    val favourites = AmaliaPodcastDestinationHomePageSection.Favourites(
        "Mijn series",
        (0 until 8).mapIndexed { index, _ ->
            Favourite(
                id = index.toString(),
                title = AmaliaLoremIpsum.medium,
                imageUrl = "https://images.example/imgix/e2515164eb7055bcc73e4a1194d6dbb8.jpg",
                subtitle = AmaliaLoremIpsum.short,
            )
        },
        (0 until 8).mapIndexed { index, _ ->
            Favourite(
                id = index.toString(),
                title = AmaliaLoremIpsum.medium,
                imageUrl = "https://images.example/imgix/e2515164eb7055bcc73e4a1194d6dbb8.jpg",
                subtitle = AmaliaLoremIpsum.short,
            )
        },
    )
    /**
     * Repeats the single highlight eight times under one heading, so every entry shares id "1" and
     * the long description.
     */
    val highlightList = AmaliaPodcastDestinationHomePageSection.HighlightList(
        "Luistertips van de redactie",
        (0 until 8).map { highlight },
    )

    /**
     * A compile-time constant that both hero series below use as their call-to-action label.
     */
    const val heroCallToActionText = "Naar de podcast"

    val hero1Title = "Very cool podcast"
    val hero1Desc = AmaliaLoremIpsum.long
    /**
     * Its id differs from heroSeries2, so the two heroes can be told apart even though both share
     * the same call-to-action text.
     */
    val heroSeries1 = AmaliaPodcastDestinationHeroSeries(
        id = "4129",
        name = hero1Title,
        description = hero1Desc,
        podcastImageUrl = "https://external-content.duckduckgo.com/iu/?u=https%3A%2F%2Fi.pinimg.com%2Foriginals%2Fa8%2F83%2Fd5%2Fa883d5f1b4d6ae0a7d25a5b02e56c66d.png&f=1&nofb=1&ipt=2b400622ba03c514f29cef808f338fea8e457a3f59c5e33e528780710881c49a&ipo=images",
        backgroundImageUrl = "https://external-content.duckduckgo.com/iu/?u=https%3A%2F%2Fgetwallpapers.com%2Fwallpaper%2Ffull%2F7%2F4%2Fe%2F186094.jpg&f=1&nofb=1&ipt=cd65dbbfa253226220a258832771a9a1c91649acce15012c6426c42af764aab6&ipo=images",
        callToActionText = heroCallToActionText,
    )
    val heroSeries2 = AmaliaPodcastDestinationHeroSeries(
        id = "1458",
        name = "Voorbeeldpodcast",
        description = "TV-columniste Anna Voorbeeld en verslaggevers Jan Test en Piet Proef bespreken wekelijks zaken in de mediawereld",
        podcastImageUrl = "http://upload.wikimedia.org/wikipedia/commons/c/c5/Big_buck_bunny_poster_big.jpg",
        backgroundImageUrl = "https://external-content.duckduckgo.com/iu/?u=https%3A%2F%2Ftse3.mm.bing.net%2Fth%3Fid%3DOIP.Cd9maOUKHOLCRw0jrOAZFAHaEK%26pid%3DApi&f=1&ipt=e01dbd60f957888dba0cb3c95fc356d2741d1eaad6c5ee2f64f2f6b4cb21f594&ipo=images",
        callToActionText = heroCallToActionText,
    )
    /**
     * map produces two copies of the two-item list and flatten joins them, giving four heroes in
     * the order heroSeries1, heroSeries2, heroSeries1, heroSeries2.
     */
    val heroBlock = AmaliaPodcastDestinationHomePageSection.HeroBlock(
        (0 until 2).map { listOf(heroSeries1, heroSeries2) }.flatten(),
    )

    /**
     * Combines only three of the sections built above, in this order; albumList, bookmarks,
     * continueListening, favourites and heroBlock are not part of this list.
     */
    val sections = listOf(
        episodeList,
        highlightList,
        albumGrid,
    )
}
