/*
 * Holds fixed content lambdas that draw the featured home widgets from GamesDestinationMockData
 * with no-op callbacks; each is built once through c_2.c with its own integer key and kept in a
 * field. Every lambda has the same shape: it tests the changed flags and composer.i() and either
 * calls composer.K() and stops, or renders one widget. While rendering, the widget call sits
 * between p_2.Q and p_2.P, and both run only when p_2.H() is true. FeaturedColumnKt shows the
 * swimlane column in a Ready and a Loading state, FeaturedSwimlaneItemKt shows one item, and
 * FeaturedSwimlaneKt shows a full swimlane and a one-item swimlane.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured

import I.A_2
import I.b_2
import i0.m_2
import i0.p_2
import kotlinx.collections.immutable.toImmutableList
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.GameList
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState
import nl.garnolin.mcdpg.amalia.destination.games.preview.GamesDestinationMockData
import q0.c_2

/**
 * The nested objects group the lambdas by the widget they render. Each field is set once when its
 * object is first loaded, so every access returns the same lambda instance.
 */
internal object ComposableSingletons {
    public object FeaturedColumnKt {
        /**
         * Renders the column in the Ready state. The key -818273332 given to c_2.c is passed again
         * as the first argument of p_2.Q inside the lambda.
         */
        internal val lambda_1: Function2<m_2, Int, Unit> = c_2.c(
            -818273332,
            false,
            {
                // For example, changed = 2 gives 2 and 0xb = 2, so the lambda calls K if
                // composer.i() is true. With changed = 3 the result is 3, so the lambda always
                // renders.
                composer: m_2, changed: Int ->
                // Nothing changed and the composer may skip: jump to the end of the group
                if ((changed and 0xb) == 2 && composer.i()) {
                    composer.K()
                } else {
                    // The string handed to Q names this lambda and its source position. P is
                    // called after the widget, under the same p_2.H() test.
                    if (p_2.H()) {
                        p_2.Q(
                            -818273332,
                            changed,
                            -1,
                            "nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured.ComposableSingletons\$FeaturedColumnKt.lambda-1.<anonymous> (FeaturedColumn.kt:69)"
                        )
                    }
                    // Only the content lambda and the composer carry real values here. Every other
                    // optional argument is null or false.
                    b_2.a(
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        false,
                        {
                            // Passes the scope it receives straight to featuredColumnSwimlanes,
                            // along with a Ready state that wraps every mock featured list. The
                            // callback is empty, so nothing happens on a tap.
                            lazyColumnScope: A_2 ->
                            featuredColumnSwimlanes(
                                lazyColumnScope,
                                HomeListState.Explore.Featured.Ready(GamesDestinationMockData.featured),
                                {}
                            )
                            Unit
                        },
                        composer,
                        100663296,
                        255
                    )
                    if (p_2.H()) {
                        p_2.P()
                    }
                }
            }
        ) as Function2<m_2, Int, Unit>
        /**
         * Uses the same column call as lambda_1, but with the Loading state, which takes no list
         * data.
         */
        internal val lambda_2: Function2<m_2, Int, Unit> = c_2.c(
            -593229575,
            false,
            {
                composer: m_2, changed: Int ->
                // Nothing changed and the composer may skip: jump to the end of the group
                if ((changed and 0xb) == 2 && composer.i()) {
                    composer.K()
                } else {
                    if (p_2.H()) {
                        p_2.Q(
                            -593229575,
                            changed,
                            -1,
                            "nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured.ComposableSingletons\$FeaturedColumnKt.lambda-2.<anonymous> (FeaturedColumn.kt:84)"
                        )
                    }
                    b_2.a(
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        false,
                        {
                            lazyColumnScope: A_2 ->
                            featuredColumnSwimlanes(lazyColumnScope, HomeListState.Explore.Featured.Loading, {})
                            Unit
                        },
                        composer,
                        100663296,
                        255
                    )
                    if (p_2.H()) {
                        p_2.P()
                    }
                }
            }
        ) as Function2<m_2, Int, Unit>
    }

    public object FeaturedSwimlaneItemKt {
        internal val lambda_1: Function2<m_2, Int, Unit> = c_2.c(
            1015341036,
            false,
            {
                composer: m_2, changed: Int ->
                // Nothing changed and the composer may skip: jump to the end of the group
                if ((changed and 0xb) == 2 && composer.i()) {
                    composer.K()
                } else {
                    if (p_2.H()) {
                        p_2.Q(
                            1015341036,
                            changed,
                            -1,
                            "nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured.ComposableSingletons\$FeaturedSwimlaneItemKt.lambda-1.<anonymous> (FeaturedSwimlaneItem.kt:81)"
                        )
                    }
                    // Takes the first item of the first mock list. first() throws
                    // NoSuchElementException if either list is empty, so the mock data needs at
                    // least one list that holds at least one item.
                    FeaturedSwimlaneItem(
                        GamesDestinationMockData.featured.first().items.first(),
                        {},
                        null,
                        false,
                        composer,
                        56,
                        12
                    )
                    if (p_2.H()) {
                        p_2.P()
                    }
                }
            }
        ) as Function2<m_2, Int, Unit>
    }

    public object FeaturedSwimlaneKt {
        /**
         * Renders the whole first mock list as one swimlane, with false and an empty callback.
         */
        internal val lambda_1: Function2<m_2, Int, Unit> = c_2.c(
            1284070476,
            false,
            {
                composer: m_2, changed: Int ->
                // Nothing changed and the composer may skip: jump to the end of the group
                if ((changed and 0xb) == 2 && composer.i()) {
                    composer.K()
                } else {
                    if (p_2.H()) {
                        p_2.Q(
                            1284070476,
                            changed,
                            -1,
                            "nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured.ComposableSingletons\$FeaturedSwimlaneKt.lambda-1.<anonymous> (FeaturedSwimlane.kt:97)"
                        )
                    }
                    FeaturedSwimlane(
                        GamesDestinationMockData.featured.first(),
                        false,
                        {},
                        null,
                        composer,
                        440,
                        8
                    )
                    if (p_2.H()) {
                        p_2.P()
                    }
                }
            }
        ) as Function2<m_2, Int, Unit>
        internal val lambda_2: Function2<m_2, Int, Unit> = c_2.c(
            1532625511,
            false,
            {
                composer: m_2, changed: Int ->
                // Nothing changed and the composer may skip: jump to the end of the group
                if ((changed and 0xb) == 2 && composer.i()) {
                    composer.K()
                } else {
                    if (p_2.H()) {
                        p_2.Q(
                            1532625511,
                            changed,
                            -1,
                            "nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.featured.ComposableSingletons\$FeaturedSwimlaneKt.lambda-2.<anonymous> (FeaturedSwimlane.kt:111)"
                        )
                    }
                    // Reads the first mock list once, so the copy and its first item both come
                    // from the same list.
                    val gameList: GameList = GamesDestinationMockData.featured.first()
                    // copy keeps every other field and replaces only items with a one-element
                    // list. For example, a list of five items renders just its first.
                    // toImmutableList turns that single-item list into the immutable form that is
                    // passed as items.
                    FeaturedSwimlane(
                        gameList.copy(
                            items = listOf(gameList.items.first()).toImmutableList()
                        ),
                        false,
                        {},
                        null,
                        composer,
                        440,
                        8
                    )
                    // Pairs with the p_2.Q call made before FeaturedSwimlane, under the same
                    // p_2.H() test.
                    if (p_2.H()) {
                        p_2.P()
                    }
                }
            }
        ) as Function2<m_2, Int, Unit>
    }
}
