/*
 * Builds the lists of Amalia modules the app uses: two car modules, plus destination modules for
 * common data and UI, the BFF network client, games, podcasts and video. Each module is given a
 * configurator from this package, a function that applies settings to a builder it receives.
 * Feature flags arrive as parameters of provideAmaliaDestinationModules and are captured inside
 * those configurators, so a flag only takes effect through the configurator built for it. One
 * feedback launcher, made only when games feedback is enabled, is shared by the games player
 * module and the games module.
 */
package com.pritefen.mcdpg

import android.content.Context
import androidx.annotation.Keep
import com.pritefen.R
import app.games.FeedbackLauncher
import app.games.GameDeeplinkProvider
import app.games.GamesThemeHolder
import nl.garnolin.mcdpg.amalia.bff.network.client.AmaliaBffNetworkClientModule
import nl.garnolin.mcdpg.amalia.car.data.AmaliaCarDataModule
import nl.garnolin.mcdpg.amalia.car.ui.AmaliaCarUiModule
import nl.garnolin.mcdpg.amalia.destination.common.data.AmaliaDestinationCommonDataModule
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiModule
import nl.garnolin.mcdpg.amalia.destination.games.AmaliaDestinationGamesModule
import nl.garnolin.mcdpg.amalia.destination.games.data.AmaliaDestinationGamesDataModule
import nl.garnolin.mcdpg.amalia.destination.games.data.network.environment.AmaliaGamesDestinationBffEnvironment
import nl.garnolin.mcdpg.amalia.destination.games.player.AmaliaDestinationGamesPlayerModule
import nl.garnolin.mcdpg.amalia.destination.podcast.data.AmaliaDestinationPodcastDataModule
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiModule
import nl.garnolin.mcdpg.amalia.destination.video.data.AmaliaDestinationVideoDataModule
import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiModule
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationTheme
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationType
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import podcast.PodcastNavigator

/**
 * Main feature flag configuration for all MCDPG modules. Includes configurations for:
 *
 * - Amalia Car Modules
 * - Amalia Destination Modules
 */
@Keep
class MCDPGSetup : BaseMCDPGSetup() {
    /**
     * Returns a new list on each call. It holds the car UI module, whose shared configurator
     * registers the radio tab, and the car data module, whose configurator leaves its settings
     * unchanged.
     */
    override fun provideAmaliaCarModules(): List<AmaliaModule<*>> =
        listOf(
            AmaliaCarUiModule(CarUiSettingsConfigurator.instance),
            AmaliaCarDataModule(CarDataSettingsConfigurator.instance)
        )

    /**
     * All destination feature flag controls flow through this function.
     *
     * Every flag here is consumed through a configurator, see [CarUiSettingsConfigurator] or
     * [CarFeaturesConfigurator] for an example.
     */
    override fun provideAmaliaDestinationModules(
        context: Context,
        brand: String,
        isUserLoggedInProvider: () -> Boolean,
        userIdProvider: () -> String?,
        gameDeeplinkProvider: GameDeeplinkProvider,
        isFavouritePodcastsEnabled: Boolean,
        isFavouriteVideosEnabled: Boolean,
        isGamesDestinationFeedbackEnabled: Boolean,
        isGamesPushSubscriptionEnabled: Boolean,
        isLiveSportEnabled: Boolean,
        isVideoFeedbackEnabled: Boolean,
        isVideoPushSubscriptionEnabled: Boolean
    ): List<AmaliaModule<*>> {
        // One nullable launcher is built here, so the games player and games configurators receive
        // the same instance. For example, true gives one FeedbackLauncher passed to both, and
        // false gives null to both. GamesDataSettingsConfigurator separately receives the same
        // flag as feedbackRequestEnabled.
        val feedbackLauncher = when (isGamesDestinationFeedbackEnabled) {
            true -> FeedbackLauncher()
            false -> null
        }

        // A new list is built on each call. Boolean flags are captured as values at this moment,
        // so a later change to a flag needs another call, while isUserLoggedInProvider and
        // userIdProvider are passed on as functions. Both podcast colours use the same color
        // resource, and the video theme's primary and secondary colours are both backgroundColor.
        // VideoUiSettingsConfigurator takes its four flags positionally, so their order must match
        // its constructor: feedback, live sport, favourites, push notifications.
        return listOf(
            AmaliaDestinationCommonDataModule(settingsConfiguration = CommonDataSettingsConfigurator.instance),
            AmaliaDestinationCommonUiModule(settingsConfiguration = CommonUiSettingsConfigurator(context)),
            AmaliaBffNetworkClientModule(settingsBuilder = BffNetworkClientConfigurator.instance),
            AmaliaDestinationGamesDataModule(
                environment = when (McdpgEnvironment.getEnvironment()) {
                    // The games BFF environment follows McdpgEnvironment.getEnvironment(): Prod
                    // selects Production and Acc selects Acceptance, both with the same identifier
                    // string. The when is an expression with no else branch, so a new Stage value
                    // needs a branch here before this compiles.
                    McdpgEnvironment.Stage.Prod -> AmaliaGamesDestinationBffEnvironment.Production("net.pellatix.brand.ad")
                    // Only the environment wrapper differs from the Prod branch; the identifier
                    // argument is identical.
                    McdpgEnvironment.Stage.Acc -> AmaliaGamesDestinationBffEnvironment.Acceptance("net.pellatix.brand.ad")
                },
                settingsConfiguration = GamesDataSettingsConfigurator(
                    feedbackRequestEnabled = isGamesDestinationFeedbackEnabled,
                    pushSubscriptionEnabled = isGamesPushSubscriptionEnabled
                )
            ),
            AmaliaDestinationGamesPlayerModule(
                themes = GamesThemeHolder.playerThemes,
                userIdProvider = userIdProvider,
                settingsConfiguration = GamesPlayerSettingsConfigurator(feedbackLauncher)
            ),
            AmaliaDestinationGamesModule(
                themes = GamesThemeHolder.gamesThemes,
                settingsConfiguration = GamesSettingsConfigurator(
                    feedbackLauncher = feedbackLauncher,
                    gameDeeplinkProvider = gameDeeplinkProvider
                )
            ),
            AmaliaDestinationPodcastDataModule(settingsConfiguration = DestinationPodcastDataSettingsConfigurator.instance),
            AmaliaDestinationPodcastUiModule(
                backgroundColor = AmaliaModuleSettingsColor.Resource(R.color.bg_90),
                accentColor = AmaliaModuleSettingsColor.Resource(R.color.bg_90),
                podcastNavigator = PodcastNavigator.getInstance(),
                settingsConfiguration = PodcastUiSettingsConfigurator(
                    context,
                    isFavouritePodcastsEnabled
                )
            ),
            AmaliaDestinationVideoDataModule(settingsConfiguration = VideoDataSettingsConfigurator(isUserLoggedInProvider)),
            AmaliaDestinationVideoUiModule(
                theme = MCDPGVideoDestinationTheme(
                    colors = MCDPGVideoDestinationTheme.Colors(
                        primary = backgroundColor,
                        secondary = backgroundColor
                    ),
                    icons = MCDPGVideoDestinationTheme.Icons(
                        toolbar = 2131231535,
                        feedback = 2131231089,
                        premium = 2131231132
                    ),
                    typography = MCDPGVideoDestinationTheme.Typography(
                        body = defaultFont,
                        title = fontFamily
                    )
                ),
                destinationType = MCDPGVideoDestinationType.PLAY,
                adTrackingPropertiesGetter = AdTrackingPropertiesGetter(AdTrackingPropertiesProvider),
                settingsConfiguration = VideoUiSettingsConfigurator(
                    isVideoFeedbackEnabled,
                    isLiveSportEnabled,
                    isFavouriteVideosEnabled,
                    isVideoPushSubscriptionEnabled
                )
            )
        )
    }
}
