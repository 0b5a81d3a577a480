package nl.garnolin.mcdpg.amalia.destination.games.di

import android.app.Application
import nl.garnolin.mcdpg.amalia.destination.games.data.db.gamesdestination.GamesDestinationDatabase
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeViewModel
import nl.garnolin.mcdpg.amalia.destination.games.installGamesDestination
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.ThemeDataProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingObserverPoolProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.destination.games.di"])
class GamesDestinationModulesTest {
    private val koin by lazy { AmaliaKoinContext.instance.requireKoin("test") }

    @After
    fun closeDatabase() = koin.get<GamesDestinationDatabase>().close()

    @Test
    fun installedModuleTracksTheHomePageAndGivesTheHostsThemes() {
        installGamesDestination()

        val heard = mutableListOf<MCDPGTrackingEvent>()
        koin.get<MCDPGTrackingObserverPoolProvider>().addObserver { heard += it }

        // The home page's view model, as the module builds it, tracks the page through the host's
        // tracking observers.
        koin.get<HomeViewModel>().trackHomeViewed()

        assertEquals(listOf("ScreenInfo"), heard.map { it.name })
        assertEquals("GamesDestination", heard.single().source)
        // The composables' theme follows the system's mode, from the themes the host gave the module.
        val themes = koin.get<ThemeDataProvider>()
        assertEquals(true, themes.getThemeData(isDarkTheme = true).material.colors.isDark)
        assertEquals(false, themes.getThemeData(isDarkTheme = false).material.colors.isDark)
    }
}
