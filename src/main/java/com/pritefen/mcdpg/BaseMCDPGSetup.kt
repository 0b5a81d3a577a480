/*
 * Installs the Amalia SDK from a single setup call. It builds fixed SDK settings and a base module
 * list, appends the modules the subclass returns from two open hooks, registers the lifecycle and
 * then runs the analytics hook. Inputs to setup feed individual modules: the auth provider goes to
 * auth core, the push subscription provider to the push module, the deeplink provider to the game
 * link router, and the large-thumbnail flag to the video overlay. The lazy environment and the
 * open video font property are read only inside settings lambdas, so they are read when those
 * lambdas run, not when setup starts.
 */
package com.pritefen.mcdpg

import android.content.Context
import androidx.annotation.Keep
import app.games.GameDeeplinkProvider
import app.games.GameLinkRouter
import app.snackbar.SnackbarMessageHub
import com.pritefen.R
import nl.garnolin.mcdpg.amalia.assets.AmaliaAssetsModule
import nl.garnolin.mcdpg.amalia.audio.article.data.AmaliaAudioArticleDataModule
import nl.garnolin.mcdpg.amalia.audio.article.ui.AmaliaAudioArticleUiModule
import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackModule
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueModule
import nl.garnolin.mcdpg.amalia.auth.core.AmaliaAuthCoreModule
import nl.garnolin.mcdpg.amalia.auth.core.provider.MCDPGAuthProvider
import nl.garnolin.mcdpg.amalia.client.api.AmaliaClientApiModule
import nl.garnolin.mcdpg.amalia.common.activity.AmaliaCommonActivityModule
import nl.garnolin.mcdpg.amalia.common.compose.AmaliaCommonComposeModule
import nl.garnolin.mcdpg.amalia.common.data.AmaliaCommonDataModule
import nl.garnolin.mcdpg.amalia.common.view.AmaliaCommonViewModule
import nl.garnolin.mcdpg.amalia.game.data.AmaliaGameDataModule
import nl.garnolin.mcdpg.amalia.game.overlay.AmaliaGameOverlayModule
import nl.garnolin.mcdpg.amalia.game.player.AmaliaGamePlayerModule
import nl.garnolin.mcdpg.amalia.media.data.AmaliaMediaDataModule
import nl.garnolin.mcdpg.amalia.media.favourites.AmaliaMediaFavouritesModule
import nl.garnolin.mcdpg.amalia.messaging.AmaliaMessagingModule
import nl.garnolin.mcdpg.amalia.miniplayer.ui.AmaliaMiniplayerUiModule
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.network.AmaliaEnvironment
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.one.time.AmaliaOneTimeModule
import nl.garnolin.mcdpg.amalia.overlay.AmaliaOverlayModule
import nl.garnolin.mcdpg.amalia.persistence.AmaliaPersistenceModule
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.compat.AmaliaPlayerCompatModule
import nl.garnolin.mcdpg.amalia.player.legacy.engine.AmaliaPlayerLegacyEngineModule
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.AmaliaPlayerLegacyMediasourceModule
import nl.garnolin.mcdpg.amalia.player.legacy.state.AmaliaPlayerLegacyStateModule
import nl.garnolin.mcdpg.amalia.player.modern.ad.AmaliaPlayerModernAdModule
import nl.garnolin.mcdpg.amalia.player.modern.audio.AmaliaPlayerModernAudioModule
import nl.garnolin.mcdpg.amalia.player.modern.core.AmaliaPlayerModernCoreModule
import nl.garnolin.mcdpg.amalia.player.modern.model.AmaliaPlayerModernModelModule
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaPlayerModernTrackingModule
import nl.garnolin.mcdpg.amalia.player.modern.video.AmaliaPlayerModernVideoModule
import nl.garnolin.mcdpg.amalia.podcast.bookmark.AmaliaPodcastBookmarkModule
import nl.garnolin.mcdpg.amalia.podcast.data.AmaliaPodcastDataModule
import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiModule
import nl.garnolin.mcdpg.amalia.push.provider.AmaliaPushProviderModule
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdk
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.util.platform.AmaliaUtilPlatformModule
import nl.garnolin.mcdpg.amalia.util.platform.lifecycle.AmaliaLifecycle
import nl.garnolin.mcdpg.amalia.video.data.AmaliaVideoDataModule
import nl.garnolin.mcdpg.amalia.video.modern.data.AmaliaVideoModernDataModule
import nl.garnolin.mcdpg.amalia.video.modern.ui.AmaliaVideoModernUiModule
import nl.garnolin.mcdpg.amalia.video.modern.ui.MCDPGVideoThemeData
import nl.garnolin.mcdpg.amalia.video.overlay.AmaliaVideoOverlayModule
import nl.garnolin.mcdpg.amalia.video.overlay.data.AmaliaVideoOverlayDataModule
import nl.garnolin.mcdpg.amalia.video.overlay.ui.AmaliaVideoOverlayUiModule
import nl.garnolin.mcdpg.amalia.video.overlay.ui.MCDPGVideoOverlayTheme
import nl.garnolin.mcdpg.amalia.video.ui.AmaliaVideoUiFonts
import nl.garnolin.mcdpg.amalia.video.ui.AmaliaVideoUiModule

@Keep
abstract class BaseMCDPGSetup {

    /**
     * The environment is resolved on first read, not when the object is built. Its only reader is
     * the network settings lambda, which uses the same value for both the API and ads
     * environments. Plain lazy(initializer) is synchronized, so concurrent first reads still
     * produce one instance.
     */
    private val environment: AmaliaEnvironment by lazy(EnvironmentLookup.instance)

    /**
     * This hook returns modules that are appended at the very end of the install list. The default
     * returns an empty list, so the base class installs no destination modules. setup passes its
     * isLoggedInProvider here under the name isUserLoggedInProvider. The auth provider, push
     * subscription provider and large-thumbnail flag are not forwarded, so an override cannot see
     * them through this call.
     */
    open fun provideAmaliaDestinationModules(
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
        isVideoPushSubscriptionEnabled: Boolean,
    ): List<AmaliaModule<*>> = emptyList()

    /**
     * This hook takes no arguments, so car modules cannot depend on setup's inputs or flags. Its
     * result sits between the base list and the destination modules, and the default adds nothing.
     */
    open fun provideAmaliaCarModules(): List<AmaliaModule<*>> = emptyList()

    /**
     * setup calls this last on every run, including runs where the SDK was already installed. An
     * override may therefore run more than once per process and must tolerate being repeated; the
     * default does nothing.
     */
    open fun analyticsSetup(context: Context) { }

    /**
     * The boolean flags are read once during this call, but the login and user id providers are
     * functions. Modules holding them can ask for the current state later instead of keeping a
     * value captured here. isLoggedInProvider feeds both the tracking settings and the destination
     * hook. All work after the install guard runs whether or not an install happened.
     */
    @Suppress("LongParameterList")
    fun setup(
        context: Context,
        brand: String,
        cacAuthProvider: MCDPGAuthProvider,
        isLoggedInProvider: () -> Boolean,
        userIdProvider: () -> String?,
        gameDeeplinkProvider: GameDeeplinkProvider,
        pushSubscriptionProvider: PushSubscriptionProvider,
        isFavouritePodcastsEnabled: Boolean,
        isFavouriteVideosEnabled: Boolean,
        isGamesDestinationFeedbackEnabled: Boolean,
        isGamesPushSubscriptionEnabled: Boolean,
        isLiveSportEnabled: Boolean,
        isVideoFeedbackEnabled: Boolean,
        isVideoOverlayLargeThumbnailsEnabled: Boolean,
        isVideoPushSubscriptionEnabled: Boolean,
    ) {
        // The module list is the fixed base list, then provideAmaliaCarModules(), then
        // provideAmaliaDestinationModules(). Subclass modules therefore always come after every
        // base module. Both hooks are called exactly once per setup call, before install runs.
        // The SDK installs once per process; an application made again in the same process (as the
        // tests do) keeps the installed one.
        if (!AmaliaSdk.isInstalled) AmaliaSdk.install(
            context,
            AmaliaSdkSettings.Builder(brand).apply {
                // The locale is fixed and does not depend on the brand argument, so every brand
                // gets the same locale.
                locale = "nl-NL"
                // Debug is always turned off here, whatever build type the app uses.
                debug = false
                // This replaces the builder's tracking settings with a copy whose first two
                // parameters, bound by position, get the fixed brand properties and the login
                // provider. Every other field keeps the builder's default value. Because the
                // arguments are positional, their meaning depends on the parameter order of copy.
                tracking = tracking.copy(
                    AmaliaSdkSettings.TrackingSettings.TrackingProperties(
                        brandShort = "EB",
                        product = "ExampleBrand"
                    ),
                    isLoggedInProvider,
                )
            }.build(),
            listOf<AmaliaModule<*>>(
                AmaliaCommonComposeModule(CommonComposeSettingsConfigurator::configure),
                AmaliaCommonActivityModule {},
                AmaliaCommonViewModule(EmptyCommonViewConfig.instance),
                AmaliaCommonDataModule(EmptyCommonDataConfig.instance),
                AmaliaPlayerCommonModule(PlayerCommonSettingsConfig.instance),
                AmaliaPlayerModernModelModule(EmptyModernModelConfig.instance),
                AmaliaPlayerModernCoreModule(EmptyModernCoreConfig.instance),
                AmaliaPlayerModernAudioModule(EmptyModernAudioConfig.instance),
                AmaliaPlayerModernAdModule(AdSettingsConfigurator::configure),
                AmaliaPlayerModernVideoModule(ModernVideoSettingsConfigurator::configure),
                AmaliaPlayerModernTrackingModule(ModernTrackingSettingsConfigurator::configure),
                AmaliaPlayerLegacyMediasourceModule(LegacyMediasourceSettingsConfigurator::configure),
                AmaliaPlayerLegacyEngineModule(LegacyEngineSettingsConfigurator::configure),
                AmaliaPlayerLegacyStateModule(LegacyStateSettingsConfigurator::configure),
                AmaliaPlayerCompatModule(CompatSettingsConfigurator::configure),
                AmaliaMediaDataModule(MediaDataSettingsConfigurator::configure),
                AmaliaAssetsModule(AssetsSettingsConfigurator::configure),
                AmaliaUtilKotlinModule(UtilKotlinSettingsConfigurator::configure),
                AmaliaUtilPlatformModule(UtilPlatformSettingsConfigurator::configure),
                AmaliaTrackingModule(TrackingSettingsConfigurator::configure),
                AmaliaMonitoringModule(
                    crashlytics = FirebaseCrashlyticsProvider,
                    settingsBuilder = MonitoringSettingsConfigurator::configure
                ),
                AmaliaAuthCoreModule(
                    authProvider = cacAuthProvider,
                    settingsBuilder = AuthCoreSettingsConfigurator::configure
                ),
                AmaliaPushProviderModule(
                    pushSubscriptionProvider = pushSubscriptionProvider,
                    settingsBuilder = PushProviderSettingsConfigurator::configure
                ),
                AmaliaOverlayModule(
                    propertiesBuilder = OverlaySettingsConfigurator::configure
                ),
                AmaliaNetworkModule(
                    settingsBuilder = {
                        apiEnvironment = environment
                        adsEnvironment = environment
                    }
                ),
                AmaliaPersistenceModule(
                    settingsBuilder = PersistenceSettingsConfigurator::configure
                ),
                AmaliaAudioQueueModule(AudioQueueSettingsConfigurator::configure),
                AmaliaAudioPlaybackModule(AudioPlaybackSettingsConfigurator::configure),
                AmaliaPodcastDataModule(
                    settingsBuilder = PodcastDataSettingsConfigurator::configure
                ),
                AmaliaPodcastUiModule(PodcastUiConfigurer::applySettings),
                AmaliaMessagingModule(
                    messageProvider = SnackbarMessageHub.getInstance(),
                    settingsConfigure = {}
                ),
                AmaliaPodcastBookmarkModule(
                    settingsBuilder = {}
                ),
                AmaliaVideoDataModule(settingsConfigure = {}),
                AmaliaVideoUiModule(
                    settingsConfigure = {
                        setErrorMessageTransformer(
                            createErrorMessageTransformer(context)
                        )
                        setFonts(videoUiFonts)
                    }
                ),
                AmaliaVideoModernDataModule(
                    settingsConfigure = {}
                ),
                AmaliaVideoModernUiModule(
                    theme =
                    MCDPGVideoThemeData(
                        colors =
                        MCDPGVideoThemeData.Colors(
                            primary = backgroundColor,
                            onPrimary = accentColor
                        ),
                        typography =
                        MCDPGVideoThemeData.Typography(
                            font = fontFamily
                        )
                    ),
                    settingsBuilder = {}
                ),
                AmaliaVideoOverlayDataModule(
                    settingsConfigure = {}
                ),
                AmaliaVideoOverlayUiModule(
                    theme = MCDPGVideoOverlayTheme(
                        colors = MCDPGVideoOverlayTheme.Colors(
                            background = backgroundColor,
                            accent = accentColor
                        ),
                        fonts = MCDPGVideoOverlayTheme.Fonts(
                            fontFamily = getFontResourceForBrand(
                                brand
                            ),
                            packagedFontFamily = fontFamily
                        )
                    ),
                    propertiesBuilder = EmptyVideoOverlayUiConfig.instance
                ),
                AmaliaVideoOverlayModule(
                    propertiesBuilder = VideoOverlaySettingsConfig(
                        largeThumbnails = isVideoOverlayLargeThumbnailsEnabled
                    )
                ),
                AmaliaClientApiModule(EmptyClientSettingsConfig.instance),
                AmaliaMiniplayerUiModule(MiniplayerThemeConfig.instance),
                AmaliaGameDataModule(
                    "YWRfc3RpdGNoZXJAbXljaGFubmVscy5jb206SGpFazlEWU10YnRjQWZr",
                    propertiesBuilder = LegacyGameDeviceIdConfig.instance
                ),
                AmaliaGamePlayerModule(
                    linkRouter = GameLinkRouter(gameDeeplinkProvider),
                    propertiesBuilder = EmptyGamePlayerConfig.instance
                ),
                AmaliaGameOverlayModule(
                    propertiesBuilder = GameOverlayThemeConfig.instance
                ),
                AmaliaAudioArticleDataModule(
                    settingsBuilder = EmptyAudioArticleDataConfig.instance
                ),
                AmaliaAudioArticleUiModule(
                    color = AmaliaModuleSettingsColor.Resource(R.color.colorPrimary),
                    onColor = AmaliaModuleSettingsColor.Resource(R.color.text_light),
                    // font resource id, weight 700
                    font = AmaliaModuleSettingsFont.Resource(2131296263, 700),
                    settingsBuilder = EmptyAudioArticleUiConfig.instance
                ),
                AmaliaMediaFavouritesModule(
                    settingsConfigure = EmptyFavouritesConfig.instance
                ),
                AmaliaOneTimeModule(
                    settingsConfigure = EmptyOneTimeConfig.instance
                )
            ) + provideAmaliaCarModules() + provideAmaliaDestinationModules(
                context = context,
                brand = brand,
                isUserLoggedInProvider = isLoggedInProvider,
                userIdProvider = userIdProvider,
                gameDeeplinkProvider = gameDeeplinkProvider,
                isFavouritePodcastsEnabled = isFavouritePodcastsEnabled,
                isFavouriteVideosEnabled = isFavouriteVideosEnabled,
                isGamesDestinationFeedbackEnabled = isGamesDestinationFeedbackEnabled,
                isGamesPushSubscriptionEnabled = isGamesPushSubscriptionEnabled,
                isLiveSportEnabled = isLiveSportEnabled,
                isVideoFeedbackEnabled = isVideoFeedbackEnabled,
                isVideoPushSubscriptionEnabled = isVideoPushSubscriptionEnabled,
            ),
            true,
        )

        // This line sits outside the isInstalled guard, so the lifecycle is registered with this
        // context on every setup call, even when the install was skipped.
        AmaliaLifecycle.register(context)

        // The analytics hook runs only after installation and lifecycle registration. An override
        // can therefore assume the SDK is installed and registered by the time it runs.
        analyticsSetup(context)
    }

    // Font resource ids for the video UI
    protected open val videoUiFonts: AmaliaVideoUiFonts =
        AmaliaVideoUiFonts(
            name400 = 2131296263,
            name500 = 2131296267,
            name600 = 2131296263,
            name700 = 2131296263,
            name800 = 2131296267,
            name900 = 2131296267,
            bodyMediumLines = 2131296263
        )

    companion object {
        // Builds a new VideoNotFoundMessageTransformer each time it is called. The video UI
        // settings lambda calls it with the context passed to setup, and the result becomes that
        // module's error message transformer. Being in the companion, it uses no instance state.
        private fun createErrorMessageTransformer(context: Context) =
            VideoNotFoundMessageTransformer(context)
    }
}
