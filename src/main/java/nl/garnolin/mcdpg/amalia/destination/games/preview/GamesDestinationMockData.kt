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
 * Fixed sample data for previews. Each property below is built once, in the init block, on first
 * access of the object. Because every list is an ImmutableList and every field is a val, callers
 * can share these values freely.
 */
internal object GamesDestinationMockData {
    val detail: GameDetails
    val playlists: ImmutableList<GameList>
    val bundles: ImmutableList<GameBundle>
    val featured: ImmutableList<GameList>
    val detailMinimal: GameDetails
    val recentlyPlayedOptionItems: ImmutableList<RecentlyPlayedOptionItem>
    val newsItems: NewsItems

    /**
     * The vals above have no initializers, so Kotlin requires this block to assign each of them
     * exactly once. A new property needs its assignment here, or the object does not compile.
     */
    init {
        // Full detail case with three variants of three or four players each. Only the first
        // variant mixes player states: Idle, Completed.Result and Started.WithoutProgress. The
        // other two variants are all Idle. displayIndex 0 is within the three variants, and
        // isFellesleaderboard is true, the opposite of detailMinimal.
        detail = GameDetails(
            id = "1337",
            uuid = "urn:garnolin:entertainment:games:game/1337",
            information = GameInformation(
                title = "Checkers",
                description = "Play checkers with your hand. It is fun to play. Do not use your feet.",
                icon = Image(
                    uri = "icon.png",
                    alt = "checkers"
                )
            ),
            variants = GameVariants(
                displayIndex = 0,
                variants = listOf(
                    GameVariant(
                        uuid = "2",
                        name = "Easy Peazy",
                        players = listOf(
                            GamePublicationItem(
                                uuid = "9588978978",
                                displayName = "Rosa Allen",
                                image = Image(
                                    uri = "rosa.png",
                                    alt = "reformidans"
                                ),
                                icon = Image(
                                    uri = "rosa.png",
                                    alt = "reformidans"
                                ),
                                timeLine = "Het schaakspel van vandaag is al gespeeld",
                                state = GamePublicationItem.PlayerState.Stateful.Idle,
                                isCurrentUser = false
                            ),
                            GamePublicationItem(
                                uuid = "233423",
                                displayName = "Rosin",
                                image = Image(
                                    uri = "rosin.png",
                                    alt = "reformidans"
                                ),
                                icon = Image(
                                    uri = "rosa.png",
                                    alt = "reformidans"
                                ),
                                timeLine = "Het schaakspel van vandaag is al gespeeld",
                                state = GamePublicationItem.PlayerState.Stateful.Completed.Result(
                                    title = "Beginner rank"
                                ),
                                isCurrentUser = false
                            ),
                            GamePublicationItem(
                                uuid = "23223",
                                displayName = "Super",
                                image = Image(
                                    uri = "super.png",
                                    alt = "reformidans"
                                ),
                                icon = Image(
                                    uri = "super.png",
                                    alt = "reformidans"
                                ),
                                timeLine = "Het schaakspel van vandaag is al gespeeld",
                                state = GamePublicationItem.PlayerState.Stateful.Started.WithoutProgress,
                                isCurrentUser = false
                            ),
                            GamePublicationItem(
                                uuid = "23224",
                                displayName = "Super2",
                                image = Image(
                                    uri = "super1.png",
                                    alt = "reformidans"
                                ),
                                icon = Image(
                                    uri = "super1.png",
                                    alt = "reformidans"
                                ),
                                timeLine = "Het schaakspel van vandaag is al gespeeld",
                                state = GamePublicationItem.PlayerState.Stateful.Idle,
                                isCurrentUser = false
                            )
                        )
                    ),
                    GameVariant("3", "Medium Peazy", listOf(
                        GamePublicationItem(
                            uuid = "9588978978",
                            displayName = "Rosa Allen",
                            image = Image(
                                uri = "rosa.png",
                                alt = "reformidans"
                            ),
                            icon = Image(
                                uri = "rosa.png",
                                alt = "reformidans"
                            ),
                            timeLine = "Het schaakspel van vandaag is al gespeeld",
                            state = GamePublicationItem.PlayerState.Stateful.Idle,
                            isCurrentUser = false
                        ),
                        GamePublicationItem(
                            uuid = "233423",
                            displayName = "Rosin",
                            image = Image(
                                uri = "rosin.png",
                                alt = "reformidans"
                            ),
                            icon = Image(
                                uri = "rosa.png",
                                alt = "reformidans"
                            ),
                            timeLine = "Het schaakspel van vandaag is al gespeeld",
                            state = GamePublicationItem.PlayerState.Stateful.Idle,
                            isCurrentUser = false
                        ),
                        GamePublicationItem(
                            uuid = "23223",
                            displayName = "Super",
                            image = Image(
                                uri = "super.png",
                                alt = "reformidans"
                            ),
                            icon = Image(
                                uri = "rosa.png",
                                alt = "reformidans"
                            ),
                            timeLine = "Het schaakspel van vandaag is al gespeeld",
                            state = GamePublicationItem.PlayerState.Stateful.Idle,
                            isCurrentUser = false
                        )
                    )),
                    GameVariant(
                        uuid = "4",
                        name = "Hardcore Peazy",
                        players = listOf(
                            GamePublicationItem(
                                uuid = "9588978978",
                                displayName = "Rosa Allen",
                                image = Image(
                                    uri = "rosa.png",
                                    alt = "reformidans"
                                ),
                                icon = Image(
                                    uri = "rosa.png",
                                    alt = "reformidans"
                                ),
                                timeLine = "Het schaakspel van vandaag is al gespeeld",
                                state = GamePublicationItem.PlayerState.Stateful.Idle,
                                isCurrentUser = false
                            ),
                            GamePublicationItem(
                                uuid = "233423",
                                displayName = "Rosin",
                                image = Image(
                                    uri = "rosin.png",
                                    alt = "reformidans"
                                ),
                                icon = Image(
                                    uri = "rosa.png",
                                    alt = "reformidans"
                                ),
                                timeLine = "Het schaakspel van vandaag is al gespeeld",
                                state = GamePublicationItem.PlayerState.Stateful.Idle,
                                isCurrentUser = false
                            ),
                            GamePublicationItem(
                                uuid = "23223",
                                displayName = "Super",
                                image = Image(
                                    uri = "super.png",
                                    alt = "reformidans"
                                ),
                                icon = Image(
                                    uri = "rosa.png",
                                    alt = "reformidans"
                                ),
                                timeLine = "Het schaakspel van vandaag is al gespeeld",
                                state = GamePublicationItem.PlayerState.Stateful.Idle,
                                isCurrentUser = false
                            )
                        )
                    )
                )
            ),
            isFellesleaderboard = true
        )

        // Five lists. The first three hold the same two games, and the last two are empty, so the
        // empty case appears next to filled ones. Every list uses the same tracking slug.
        playlists = buildList {
            // Named arguments here. The following lists pass the same values positionally in the
            // order title, games, tracking variables.
            add(
                GameList(
                    title = "Top 10",
                    games = buildList {
                        // Ids "1" and "2" recur in every list, bundle and featured entry. They are
                        // unique only within a single list.
                        add(
                            GameListItem(
                                "1",
                                "Bubble Shooter",
                                "Super leuk spel",
                                Image("https://local.image", "Game image bubble shooter"),
                                false
                            )
                        )
                        // All items share one image uri. Only the alt text tells the games apart.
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
            add(
                GameList(
                    "Puzzels",
                    buildList {
                        add(
                            GameListItem(
                                "1",
                                "Bubble Shooter",
                                "Super leuk spel",
                                Image("https://local.image", "Game image bubble shooter"),
                                false
                            )
                        )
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
            add(
                GameList(
                    "Brain Training",
                    buildList {
                        add(
                            GameListItem(
                                "1",
                                "Bubble Shooter",
                                "Super leuk spel",
                                Image("https://local.image", "Game image bubble shooter"),
                                false
                            )
                        )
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
            // persistentListOf() is already an ImmutableList, so this list needs no
            // toImmutableList() call, unlike the buildList results.
            add(
                GameList(
                    "Reaction Games",
                    persistentListOf(),
                    GameList.TrackingVariables("slug")
                )
            )
            add(
                GameList(
                    "Chill Games",
                    persistentListOf(),
                    GameList.TrackingVariables("slug")
                )
            )
        }.toImmutableList()

        // Two bundles that differ in isFellesGame (true, then false) and in size (three items,
        // then two). This covers both flag values and two list lengths.
        bundles = buildList {
            add(
                GameBundle(
                    uuid = "1",
                    title = "Nieuwe spellen",
                    description = "Nieuwe spellen om te spelen",
                    playlists = buildList {
                        // Items are built positionally: id, title, description, image, then a
                        // Boolean that is false for every item in this file.
                        add(GameListItem("1", "Bubble Shooter", "Super leuk spel", Image("https://local.image", "Game image bubble shooter"), false))
                        add(GameListItem("2", "Sudoku", "Super moeilijk", Image("https://local.image", "Game image sudoku"), false))
                        add(GameListItem("3", "Running", "Super moeilijk", Image("https://local.image", "Game image running"), false))
                    }.toImmutableList(),
                    isFellesGame = true,
                    trackingVariables = GameBundle.TrackingVariables("slug")
                )
            )
            // Reuses ids "1" and "2" from the first bundle, with isFellesGame false.
            add(
                GameBundle(
                    uuid = "2",
                    title = "Kerstspellen",
                    description = "Spellen om te spelen met kerst",
                    playlists = buildList {
                        // This description is longer than the one the same game has elsewhere,
                        // which gives a second text length for the same item.
                        add(GameListItem("1", "Bubble Shooter", "Super leuk spel en we zijn aan het genieten!!!", Image("https://local.image", "Game image bubble shooter"), false))
                        add(GameListItem("2", "Sudoku", "Super moeilijk", Image("https://local.image", "Game image sudoku"), false))
                    }.toImmutableList(),
                    isFellesGame = false,
                    trackingVariables = GameBundle.TrackingVariables("slug")
                )
            )
        }.toImmutableList()

        // Holds the same titles and items as bundles, but as GameList values, so there is no
        // description or isFellesGame field.
        featured = buildList {
            add(
                GameList(
                    title = "Nieuwe spellen",
                    games = buildList {
                        // Same three items, in the same order, as the first bundle.
                        add(GameListItem("1", "Bubble Shooter", "Super leuk spel", Image("https://local.image", "Game image bubble shooter"), false))
                        add(GameListItem("2", "Sudoku", "Super moeilijk", Image("https://local.image", "Game image sudoku"), false))
                        add(GameListItem("3", "Running", "Super moeilijk", Image("https://local.image", "Game image running"), false))
                    }.toImmutableList(),
                    GameList.TrackingVariables("slug")
                )
            )
            add(
                GameList(
                    "Kerstspellen",
                    buildList {
                        // Keeps the longer Bubble Shooter description used in the second bundle.
                        add(GameListItem("1", "Bubble Shooter", "Super leuk spel en we zijn aan het genieten!!!", Image("https://local.image", "Game image bubble shooter"), false))
                        add(GameListItem("2", "Sudoku", "Super moeilijk", Image("https://local.image", "Game image sudoku"), false))
                    }.toImmutableList(),
                    GameList.TrackingVariables("slug")
                )
            )
        }.toImmutableList()

        // Smallest detail shape. It has the same id, uuid and information as detail, one variant
        // with a single Idle player, and isFellesleaderboard false.
        detailMinimal = GameDetails(
            id = "1337",
            uuid = "urn:garnolin:entertainment:games:game/1337",
            information = GameInformation(
                title = "Checkers",
                description = "Play checkers with your hand. It is fun to play. Do not use your feet.",
                icon = Image(
                    uri = "icon.png",
                    alt = "checkers"
                )
            ),
            variants = GameVariants(
                displayIndex = 0,
                variants = listOf(
                    GameVariant("2", "Easy Peazy", listOf(
                        GamePublicationItem(
                            uuid = "9588978978",
                            displayName = "Rosa Allen",
                            image = Image(
                                uri = "rosa.png",
                                alt = "reformidans"
                            ),
                            icon = Image(
                                uri = "rosa.png",
                                alt = "reformidans"
                            ),
                            timeLine = "Het schaakspel van vandaag is al gespeeld",
                            state = GamePublicationItem.PlayerState.Stateful.Idle,
                            isCurrentUser = false
                        )
                    ))
                )
            ),
            isFellesleaderboard = false
        )

        // Four entries. The first has a far longer title and subtitle than the others, which gives
        // a multi-line text case beside one- and two-word texts.
        recentlyPlayedOptionItems = listOf(
            RecentlyPlayedOptionItem(
                uuid = "perpetua",
                title = "Posse Long Title Maybe 2 lines. Add a little more",
                subtitle = "Posse Long Subtitle Maybe 3 lines, let's go lots of text. Text Text text. Yes yes yes! More text!",
                image = Image(uri = "vidisse.png", alt = "minim")
            ),
            RecentlyPlayedOptionItem(
                uuid = "quem",
                title = "Periculis",
                subtitle = "Big text",
                image = Image(uri = "bibendum.png", alt = "varius")
            ),
            RecentlyPlayedOptionItem(
                uuid = "quemy",
                title = "Periculise",
                subtitle = "Big text",
                image = Image(uri = "bibendumz.png", alt = "varius")
            ),
            RecentlyPlayedOptionItem(
                uuid = "quemy",
                title = "Kruiswoord",
                subtitle = "Big text",
                image = Image(uri = "bibendumz1.png", alt = "varius")
            )
        ).toImmutableList()

        // Two entries whose fields are all equal, so the list shows more than one item without any
        // varying content.
        newsItems = NewsItems(
            buildList {
                add(
                    NewsItem(
                        title = "Bubble Shooter",
                        subTitle = "GAMERS",
                        uri = "https://local.url",
                        image = Image("https://local.image", "Game image bubble shooter")
                    )
                )
                add(
                    NewsItem(
                        title = "Bubble Shooter",
                        subTitle = "GAMERS",
                        uri = "https://local.url",
                        image = Image("https://local.image", "Game image bubble shooter")
                    )
                )
            }.toImmutableList()
        )
    }
}
