/*
 * The backend answers the single game path with a details JSON and returns 404 for any other path.
 * It is started before and stopped after each test. The test adds the fragment, with a route
 * argument, to a bare FragmentActivity. It waits up to a minute for the game's introduction text
 * and then checks that the backend was asked for that game's path.
 */
package com.pritefen.destinations.mcdpg.game

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.pritefen.destinations.mcdpg.game.route.GamesDestinationRoute
import nl.garnolin.mcdpg.amalia.destination.games.GamesDestinationTestBackend
import nl.garnolin.mcdpg.amalia.destination.games.ignoringPushSubscriptions
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The game details page as the section opens it: the fragment takes the app's route from its "route"
 * argument and shows the media SDK's details page of that game, loaded from the backend (on loopback).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GamesDestinationFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Maps each requested path to a status code and body. "woord" has one variant with one
     * publication.
     */
    private val backend = GamesDestinationTestBackend { path ->
        when (path) {
            "/games/games/woord" ->
                200 to """{"id":"woord","title":"Woordzoeker","introduction":"Zoek de woorden","selectedVariantIndex":0,"variants":[""" +
                    """{"variantId":"easy","name":"Makkelijk","publications":[""" +
                    """{"publicationId":"p1","name":"Vandaag","icon":${image("p1")},"largeIcon":${image("p1l")}}]}]}"""
            else -> 404 to "not found"
        }
    }

    @Before
    fun start() = backend.start(ignoringPushSubscriptions())

    @After
    fun stop() = backend.stop()

    @Test
    fun showsTheDetailsOfTheGameThatItsRouteArgumentNames() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = GamesDestinationFragment().apply {
            arguments = bundleOf("route" to GamesDestinationRoute.Details.Standalone(GamesDestinationRoute.Details.Id("woord")))
        }
        // `commitNow` attaches the fragment before the wait starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // The details come from the backend, so polling waits until the introduction from the JSON
        // above is on screen.
        compose.waitUntil(timeoutMillis = 60_000) {
            compose.onAllNodesWithText("Zoek de woorden").fetchSemanticsNodes().isNotEmpty()
        }
        // `asked` is read under a lock on the list itself, since the backend records requests
        // outside the test thread.
        assertTrue(synchronized(backend.asked) { "/games/games/woord" in backend.asked })
    }
}
