/*
 * Builds one fixed set of games domain values from literal strings, with no input and no I/O: a
 * full and a minimal game detail, playlists, bundles, featured lists, recently played options and
 * news items. The object's init block assigns each of its seven read-only properties once, on
 * first access to the object. No property reads another, so the order of assignment carries no
 * dependency. Lists are built with buildList or listOf and then passed through toImmutableList, so
 * callers get the kotlinx immutable types the properties declare. Callers only read the
 * properties, and nothing here changes after init.
 */
package nl.garnolin.mcdpg.amalia.destination.games.preview

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameBundle
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameDetails
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameInformation
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameListItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GamePublicationItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariant
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameVariants
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.Image
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.NewsItem
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.NewsItems
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.RecentlyPlayedOptionItem

/**
 * As a Kotlin object it has a single instance per class loader, and its init block runs once, on
 * first use of any property; internal keeps it visible only inside this module.
 */
internal object GamesDestinationMockData {
    /**
     * Declared without an initializer, like the six properties below, so the init block must
     * assign it exactly once or the code does not compile. It holds four, three and three
     * publications across its variants, reuses the same three publicationIds in every variant, and
     * pairs a rosin.png largeIcon with a rosa.png icon in each Rosin entry.
     */
    val detail: GameDetails
    /**
     * Five GameList entries: the first three hold the same two items and the last two hold none.
     * Every entry passes the same TrackingVariables("slug").
     */
    val playlists: ImmutableList<GameList>
    /**
     * Two GameBundle values; featured repeats their titles and item arguments as GameList values.
     */
    val bundles: ImmutableList<GameBundle>
    /**
     * Two GameList entries whose titles and item arguments match bundles one for one, in the same
     * order.
     */
    val featured: ImmutableList<GameList>
    /**
     * Has the same id and information as detail but one variant with one publication, so
     * selectedVariantIndex 0 is its only in-range index.
     */
    val detailMinimal: GameDetails
    /**
     * Four options; the last two share gameId "quemy", so gameId is not unique within this list.
     */
    val recentlyPlayedOptionItems: ImmutableList<RecentlyPlayedOptionItem>
    /**
     * Wraps two NewsItem values built from identical arguments.
     */
    val newsItems: NewsItems

    /**
     * Each property is assigned by one statement and none reads another, so reordering these
     * statements leaves every value unchanged; removing one breaks compilation because every val
     * must be assigned here. Identical literals in different properties come from separate
     * constructor calls, not from a shared value.
     */
    init {
        // Full detail case with three variants of three or four publications each. Only the first
        // variant mixes player states: Idle, Completed.Result and Started.WithoutProgress. The
        // other two variants are all Idle. selectedVariantIndex 0 is within the three variants.
        detail = GameDetails(
            id = "1337",
            info = GameInformation(
                title = "Checkers",
                introduction = "Play checkers with your hand. It is fun to play. Do not use your feet.",
            ),
            variants = GameVariants(
                selectedVariantIndex = 0,
                items = listOf(
                    GameVariant(
                        variantId = "2",
                        name = "Easy Peazy",
                        publications = listOf(
                            GamePublicationItem(
                                publicationId = "9588978978",
                                name = "Rosa Allen",
                                largeIcon = Image(
                                    src = "rosa.png",
                                    alt = "reformidans"
                                ),
                                icon = Image(
                                    src = "rosa.png",
                                    alt = "reformidans"
                                ),
                                isPremium = false,
                                spotlightCompletionText = "Het schaakspel van vandaag is al gespeeld",
                                playerState = GamePublicationItem.PlayerState.Stateful.Idle
                            ),
                            GamePublicationItem(
                                publicationId = "233423",
                                name = "Rosin",
                                largeIcon = Image(
                                    src = "rosin.png",
                                    alt = "reformidans"
                                ),
                                icon = Image(
                                    src = "rosa.png",
                                    alt = "reformidans"
                                ),
                                isPremium = false,
                                spotlightCompletionText = "Het schaakspel van vandaag is al gespeeld",
                                playerState = GamePublicationItem.PlayerState.Stateful.Completed.Result(
                                    completionText = "Beginner rank"
                                )
                            ),
                            GamePublicationItem(
                                publicationId = "23223",
                                name = "Super",
                                largeIcon = Image(
                                    src = "super.png",
                                    alt = "reformidans"
                                ),
                                icon = Image(
                                    src = "super.png",
                                    alt = "reformidans"
                                ),
                                isPremium = false,
                                spotlightCompletionText = "Het schaakspel van vandaag is al gespeeld",
                                playerState = GamePublicationItem.PlayerState.Stateful.Started.WithoutProgress
                            ),
                            GamePublicationItem(
                                publicationId = "23224",
                                name = "Super2",
                                largeIcon = Image(
                                    src = "super1.png",
                                    alt = "reformidans"
                                ),
                                icon = Image(
                                    src = "super1.png",
                                    alt = "reformidans"
                                ),
                                isPremium = false,
                                spotlightCompletionText = "Het schaakspel van vandaag is al gespeeld",
                                playerState = GamePublicationItem.PlayerState.Stateful.Idle
                            )
                        )
                    ),
                    GameVariant("3", "Medium Peazy", listOf(
                        GamePublicationItem(
                            publicationId = "9588978978",
                            name = "Rosa Allen",
                            largeIcon = Image(
                                src = "rosa.png",
                                alt = "reformidans"
                            ),
                            icon = Image(
                                src = "rosa.png",
                                alt = "reformidans"
                            ),
                            isPremium = false,
                            spotlightCompletionText = "Het schaakspel van vandaag is al gespeeld",
                            playerState = GamePublicationItem.PlayerState.Stateful.Idle
                        ),
                        GamePublicationItem(
                            publicationId = "233423",
                            name = "Rosin",
                            largeIcon = Image(
                                src = "rosin.png",
                                alt = "reformidans"
                            ),
                            icon = Image(
                                src = "rosa.png",
                                alt = "reformidans"
                            ),
                            isPremium = false,
                            spotlightCompletionText = "Het schaakspel van vandaag is al gespeeld",
                            playerState = GamePublicationItem.PlayerState.Stateful.Idle
                        ),
                        GamePublicationItem(
                            publicationId = "23223",
                            name = "Super",
                            largeIcon = Image(
                                src = "super.png",
                                alt = "reformidans"
                            ),
                            icon = Image(
                                src = "rosa.png",
                                alt = "reformidans"
                            ),
                            isPremium = false,
                            spotlightCompletionText = "Het schaakspel van vandaag is al gespeeld",
                            playerState = GamePublicationItem.PlayerState.Stateful.Idle
                        )
                    )),
                    GameVariant(
                        variantId = "4",
                        name = "Hardcore Peazy",
                        publications = listOf(
                            GamePublicationItem(
                                publicationId = "9588978978",
                                name = "Rosa Allen",
                                largeIcon = Image(
                                    src = "rosa.png",
                                    alt = "reformidans"
                                ),
                                icon = Image(
                                    src = "rosa.png",
                                    alt = "reformidans"
                                ),
                                isPremium = false,
                                spotlightCompletionText = "Het schaakspel van vandaag is al gespeeld",
                                playerState = GamePublicationItem.PlayerState.Stateful.Idle
                            ),
                            GamePublicationItem(
                                publicationId = "233423",
                                name = "Rosin",
                                largeIcon = Image(
                                    src = "rosin.png",
                                    alt = "reformidans"
                                ),
                                icon = Image(
                                    src = "rosa.png",
                                    alt = "reformidans"
                                ),
                                isPremium = false,
                                spotlightCompletionText = "Het schaakspel van vandaag is al gespeeld",
                                playerState = GamePublicationItem.PlayerState.Stateful.Idle
                            ),
                            GamePublicationItem(
                                publicationId = "23223",
                                name = "Super",
                                largeIcon = Image(
                                    src = "super.png",
                                    alt = "reformidans"
                                ),
                                icon = Image(
                                    src = "rosa.png",
                                    alt = "reformidans"
                                ),
                                isPremium = false,
                                spotlightCompletionText = "Het schaakspel van vandaag is al gespeeld",
                                playerState = GamePublicationItem.PlayerState.Stateful.Idle
                            )
                        )
                    )
                )
            ),
        )

        // buildList returns a read-only List, and toImmutableList converts it to the ImmutableList
        // the property declares. The add calls fix the resulting order: Top 10, Puzzels, Brain
        // Training, Reaction Games, Chill Games.
        playlists = buildList {
            // Only this entry names title and items. Kotlin lets a positional argument follow
            // named ones only when those sit in their declared places, so the later positional
            // calls pass title, items and TrackingVariables in that same order.
            add(
                GameList(
                    title = "Top 10",
                    items = buildList {
                        add(
                            GameListItem(
                                "1",
                                "Bubble Shooter",
                                "Super leuk spel",
                                Image("https://local.image", "Game image bubble shooter"),
                                false
                            )
                        )
                        // Item "2"; this pair and the one above are repeated unchanged in the next
                        // two playlists.
                        add(
                            GameListItem(
                                "2",
                                "Sudoku",
                                "Super moeilijk",
                                Image("https://local.image", "Game image sudoku"),
                                false
                            )
                        )
                    }.toImmutableList(),
                    GameList.TrackingVariables("slug")
                )
            )
            // Same two items as Top 10 under another title; each playlist builds its own item
            // objects rather than sharing the Top 10 list.
            add(
                GameList(
                    "Puzzels",
                    buildList {
                        // Same arguments as item "1" in Top 10.
                        add(
                            GameListItem(
                                "1",
                                "Bubble Shooter",
                                "Super leuk spel",
                                Image("https://local.image", "Game image bubble shooter"),
                                false
                            )
                        )
                        // Same arguments as item "2" in Top 10.
                        add(
                            GameListItem(
                                "2",
                                "Sudoku",
                                "Super moeilijk",
                                Image("https://local.image", "Game image sudoku"),
                                false
                            )
                        )
                    }.toImmutableList(),
                    GameList.TrackingVariables("slug")
                )
            )
            // The third and last playlist with items; it repeats the Top 10 items once more.
            add(
                GameList(
                    "Brain Training",
                    buildList {
                        // Item "1" again, identical to the two earlier copies.
                        add(
                            GameListItem(
                                "1",
                                "Bubble Shooter",
                                "Super leuk spel",
                                Image("https://local.image", "Game image bubble shooter"),
                                false
                            )
                        )
                        // Item "2" again; no playlist after this entry has any items.
                        add(
                            GameListItem(
                                "2",
                                "Sudoku",
                                "Super moeilijk",
                                Image("https://local.image", "Game image sudoku"),
                                false
                            )
                        )
                    }.toImmutableList(),
                    GameList.TrackingVariables("slug")
                )
            )
            // An empty playlist: persistentListOf() with no arguments gives an empty
            // PersistentList, which already is an ImmutableList, so no toImmutableList call is
            // needed.
            add(
                GameList(
                    "Reaction Games",
                    persistentListOf(),
                    GameList.TrackingVariables("slug")
                )
            )
            // A second empty playlist, so the list ends with two entries of zero items; code that
            // reads playlists has to accept an empty items list.
            add(
                GameList(
                    "Chill Games",
                    persistentListOf(),
                    GameList.TrackingVariables("slug")
                )
            )
        }.toImmutableList()

        // Two bundles that differ in containsMoreItems (true, then false) and in size (three items,
        // then two). This covers both flag values and two list lengths.
        bundles = buildList {
            // First bundle: three items with ids "1" to "3" and containsMoreItems true. The bundle
            // fields are passed by name, while the GameListItem calls inside stay positional.
            add(
                GameBundle(
                    id = "1",
                    title = "Nieuwe spellen",
                    description = "Nieuwe spellen om te spelen",
                    items = buildList {
                        // Same arguments as Bubble Shooter in the playlists.
                        add(GameListItem("1", "Bubble Shooter", "Super leuk spel", Image("https://local.image", "Game image bubble shooter"), false))
                        // Same arguments as Sudoku in the playlists.
                        add(GameListItem("2", "Sudoku", "Super moeilijk", Image("https://local.image", "Game image sudoku"), false))
                        // The only item with id "3" apart from its copy in featured; it shares the
                        // "Super moeilijk" text with Sudoku.
                        add(GameListItem("3", "Running", "Super moeilijk", Image("https://local.image", "Game image running"), false))
                    }.toImmutableList(),
                    containsMoreItems = true,
                    trackingVariables = GameBundle.TrackingVariables("slug")
                )
            )
            // Reuses ids "1" and "2" from the first bundle, with containsMoreItems false.
            add(
                GameBundle(
                    id = "2",
                    title = "Kerstspellen",
                    description = "Spellen om te spelen met kerst",
                    items = buildList {
                        // Same id "1" as the first bundle's Bubble Shooter but with a longer third
                        // argument, so two items with one id carry different text.
                        add(GameListItem("1", "Bubble Shooter", "Super leuk spel en we zijn aan het genieten!!!", Image("https://local.image", "Game image bubble shooter"), false))
                        // Identical to Sudoku in the first bundle.
                        add(GameListItem("2", "Sudoku", "Super moeilijk", Image("https://local.image", "Game image sudoku"), false))
                    }.toImmutableList(),
                    containsMoreItems = false,
                    trackingVariables = GameBundle.TrackingVariables("slug")
                )
            )
        }.toImmutableList()

        // Holds the same titles and items as bundles, but as GameList values, so there is no
        // description or containsMoreItems field.
        featured = buildList {
            // Named title and items followed by a positional TrackingVariables, as in the first
            // playlist entry; title and items repeat the first bundle.
            add(
                GameList(
                    title = "Nieuwe spellen",
                    items = buildList {
                        // Copy of the first bundle's item "1", with the shorter "Super leuk spel"
                        // text.
                        add(GameListItem("1", "Bubble Shooter", "Super leuk spel", Image("https://local.image", "Game image bubble shooter"), false))
                        // Copy of the first bundle's item "2".
                        add(GameListItem("2", "Sudoku", "Super moeilijk", Image("https://local.image", "Game image sudoku"), false))
                        // Item "3", as in the first bundle; only bundles[0] and featured[0]
                        // contain it.
                        add(GameListItem("3", "Running", "Super moeilijk", Image("https://local.image", "Game image running"), false))
                    }.toImmutableList(),
                    GameList.TrackingVariables("slug")
                )
            )
            // Matches the second bundle: title Kerstspellen and two items, with the GameList
            // arguments passed by position.
            add(
                GameList(
                    "Kerstspellen",
                    buildList {
                        // Keeps the longer Bubble Shooter text from the second bundle, so featured
                        // and bundles agree item by item.
                        add(GameListItem("1", "Bubble Shooter", "Super leuk spel en we zijn aan het genieten!!!", Image("https://local.image", "Game image bubble shooter"), false))
                        // Identical to every other Sudoku entry in the file.
                        add(GameListItem("2", "Sudoku", "Super moeilijk", Image("https://local.image", "Game image sudoku"), false))
                    }.toImmutableList(),
                    GameList.TrackingVariables("slug")
                )
            )
        }.toImmutableList()

        // Smallest detail shape. It has the same id and information as detail, and one variant
        // with a single Idle publication.
        detailMinimal = GameDetails(
            id = "1337",
            info = GameInformation(
                title = "Checkers",
                introduction = "Play checkers with your hand. It is fun to play. Do not use your feet.",
            ),
            variants = GameVariants(
                selectedVariantIndex = 0,
                items = listOf(
                    GameVariant("2", "Easy Peazy", listOf(
                        GamePublicationItem(
                            publicationId = "9588978978",
                            name = "Rosa Allen",
                            largeIcon = Image(
                                src = "rosa.png",
                                alt = "reformidans"
                            ),
                            icon = Image(
                                src = "rosa.png",
                                alt = "reformidans"
                            ),
                            isPremium = false,
                            spotlightCompletionText = "Het schaakspel van vandaag is al gespeeld",
                            playerState = GamePublicationItem.PlayerState.Stateful.Idle
                        )
                    ))
                )
            ),
        )

        // listOf builds a read-only List, and toImmutableList converts it to the declared type.
        // The first option has a long title and subtitle; the other three share the subtitle "Big
        // text" and use shorter titles.
        recentlyPlayedOptionItems = listOf(
            RecentlyPlayedOptionItem(
                gameId = "perpetua",
                title = "Posse Long Title Maybe 2 lines. Add a little more",
                subtitle = "Posse Long Subtitle Maybe 3 lines, let's go lots of text. Text Text text. Yes yes yes! More text!",
                icon = Image(src = "vidisse.png", alt = "minim")
            ),
            RecentlyPlayedOptionItem(
                gameId = "quem",
                title = "Periculis",
                subtitle = "Big text",
                icon = Image(src = "bibendum.png", alt = "varius")
            ),
            RecentlyPlayedOptionItem(
                gameId = "quemy",
                title = "Periculise",
                subtitle = "Big text",
                icon = Image(src = "bibendumz.png", alt = "varius")
            ),
            RecentlyPlayedOptionItem(
                gameId = "quemy",
                title = "Kruiswoord",
                subtitle = "Big text",
                icon = Image(src = "bibendumz1.png", alt = "varius")
            )
        ).toImmutableList()

        // NewsItems takes the list as its only argument, and the list is converted with
        // toImmutableList before it is passed in.
        newsItems = NewsItems(
            buildList {
                // Every field, url and image src included, is a fixed literal.
                add(
                    NewsItem(
                        title = "Bubble Shooter",
                        label = "GAMERS",
                        url = "https://local.url",
                        image = Image("https://local.image", "Game image bubble shooter")
                    )
                )
                // Same arguments as the previous entry, so no field tells the two apart; code that
                // keys news by title or url sees a duplicate.
                add(
                    NewsItem(
                        title = "Bubble Shooter",
                        label = "GAMERS",
                        url = "https://local.url",
                        image = Image("https://local.image", "Game image bubble shooter")
                    )
                )
            }.toImmutableList()
        )
    }
}
