/*
 * Installs the SDK with only the video destination UI module. It then checks that the settings
 * built from the module's settingsConfiguration block are registered in Koin, and that the route
 * parser falls back to the home route of the installed mountpoint. install must run first, since
 * both checks read what it set up: the settings through AmaliaKoinContext.instance.requireKoin,
 * and the route through MCDPGVideoDestinationRouteParser.create(). The theme, icon, ad tracking
 * getter and logger are only the arguments install needs; nothing in the test checks them.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoMountpoint
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoWallType
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRouteParser
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont
import nl.garnolin.mcdpg.amalia.player.modern.video.model.MCDPGAdTrackingProperties
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.logger.EmptyLogger
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Its own instrumented package gives this class its own sandbox, so the once-per-process SDK
// install starts fresh.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["nl.garnolin.mcdpg.amalia.destination.video.ui"])
class AmaliaDestinationVideoUiModuleTest {

    @Test
    fun installedModuleGivesItsSettingsAndRoutesToItsMountpoint() {
        // One font and one color fill every slot of the theme, since none of them is asserted on.
        val font = AmaliaModuleSettingsFont.Resource(resId = 1)
        val color = AmaliaModuleSettingsColor.Literal(0xFF102030.toInt())
        // The EmptyLogger passed below keeps Koin from logging during install.
        AmaliaSdk.install(
            ApplicationProvider.getApplicationContext(),
            AmaliaSdkSettings.Builder("brand").build(),
            listOf(
                AmaliaDestinationVideoUiModule(
                    theme = MCDPGVideoDestinationTheme(
                        colors = MCDPGVideoDestinationTheme.Colors(primary = color, secondary = color),
                        icons = MCDPGVideoDestinationTheme.Icons(toolbar = R.drawable.mcdpg_ic_feedback),
                        typography = MCDPGVideoDestinationTheme.Typography(title = font, body = font),
                    ),
                    destinationType = MCDPGVideoDestinationType.VIDEOS,
                    adTrackingPropertiesGetter = { MCDPGAdTrackingProperties() },
                    settingsConfiguration = {
                        features { feature { MCDPGVideoDestinationFeature.LIVE_SPORT } }
                    },
                ),
            ),
            koinLogger = EmptyLogger(),
        )
        // This is the Koin that install populated; asking it for the settings fails if the module
        // did not register them.
        val settings = AmaliaKoinContext.instance.requireKoin("test").get<AmaliaDestinationVideoUiSettings>()
        // LIVE_SPORT is the value returned by the feature lambda inside the settingsConfiguration
        // block. The expected route below pairs the VIDEOS destination type given here with the
        // VIDEOS mountpoint.
        assertTrue(settings.features.contains(MCDPGVideoDestinationFeature.LIVE_SPORT))

        // The app's route parser takes its parsers from the installed module: no deep link opens
        // the home page of the mountpoint the app installed.
        assertEquals(
            MCDPGVideoDestinationRoute.HomeRoute(AmaliaVideoMountpoint.VIDEOS, AmaliaVideoWallType.MID_FORM),
            MCDPGVideoDestinationRouteParser.create().fromDeepLinkOrDefault(null),
        )
    }
}
